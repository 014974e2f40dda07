/*
 * Lists fourteen worm-type weapons whose labels and icons come from a weaps.json file in the app's
 * private storage. Each name is looked up by its position in the R.array.weapons resource, and
 * that position indexes the JSON arrays "typeextra" and "icon". onCreateView inflates the views
 * and finds the row to scroll to. onActivityCreated loads and parses the file, builds the labels
 * and icon ids, then binds the adapter and click handler. getextra reads the weaptype field, which
 * the loop sets just before each call.
 */
package com.fenmerio.com.pttips.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenmerio.com.pttips.R;
import com.fenmerio.com.pttips.customadapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class wormt extends Fragment {
    JSONObject obj;
    ListView list;
    String[] itemname = {"Ant Farm","Blender",
            "Bunker Buster", "Cauldron", "Cluster Bombs",
            "Drillers", "Gummy Worms", "Homing Worm", "Hot Foot",
            "Mudslide", "Pop Rocket", "Robotic Worm",
            "Wiggle Worm", "Worm"};
    String value;
    String weaponName;
    int selectedIndex;
    String[] newitems;
    String weaptype;
    /**
     * The type key looked for inside each weaptype string, for example in "Worm=..." segments.
     */
    String finaltype="Worm";

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_aa, container, false);
        list = rootView.findViewById(R.id.list);
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);
        TextView textView = rootView.findViewById(R.id.textView80);
        textView.setText(R.string.wormt_help);
        weaponName =  this.getArguments().getString("weap", itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weaponName);
        return rootView;
    }

    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order of this resource array decides which JSON array entry belongs to each name.
        String[] allweaps = getResources().getStringArray(R.array.weapons);
        Integer[] imgid = new Integer[itemname.length];
        newitems = new String[itemname.length];
        obj = null;
        // A missing file or a parse error leaves obj null, which makes the loop below fall back to
        // bare names.
        try {
            String json = loadJSONFromAsset();
            if (json != null) {
                obj = new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i=0; i<itemname.length; i++){
            // A name absent from allweaps gives -1. optString then returns a default value instead
            // of throwing.
            int index = Arrays.asList(allweaps).indexOf(itemname[i]);
            // With no JSON, every row shows only its name and gets icon id 0.
            if (obj == null) {
                newitems[i] = itemname[i];
                imgid[i] = 0;
                continue;
            }
            try {
                // weaptype has to be assigned here, before getextra, because getextra reads the
                // field, not an argument.
                weaptype = obj.getJSONArray("typeextra").optString(index);
                newitems[i] = itemname[i] + getextra(finaltype);
                String icon = obj.getJSONArray("icon").optString(index);
                // getIdentifier returns 0 when no drawable has that name.
                imgid[i]=getResources().getIdentifier(icon, "drawable", "com.fenmerio.com.pttips");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        customadapter adapter = new customadapter(getActivity(), imgid, newitems);
        list.setAdapter(adapter);
        list.setSelection(selectedIndex+1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if(position>0){
                    Intent i = new Intent("com.fenmerio.com.pttips.release");
                    Bundle extras1 = new Bundle(); Bundle extras2 = new Bundle();
                    extras1.putInt("index",2);
                    // Sends the bare itemname entry, not the label with its extra suffix.
                    value = itemname[position-1];
                    extras2.putString("value",value);
                    i.putExtras(extras1); i.putExtras(extras2);
                    startActivity(i);
        }
            }
        });
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            // Reads from the app's internal files directory, not from bundled assets. A missing
            // file raises an IOException, and the method returns null.
            FileInputStream is = getActivity().openFileInput("weaps.json");
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    // Picks the "type=extra" entry for the given type out of the "/"-separated weaptype
    public String getextra(String finaltype){
        String ff = "";
        // Example: a weaptype of "Worm=x2/Fire" contains "Worm" and no "**Worm". Splitting gives
        // "Worm=x2" and "Fire", and the result is "  (x2)". Any "**Worm" makes the result empty.
        if(weaptype.contains(this.finaltype) && !weaptype.contains("**"+ this.finaltype)){
            final String[] types = weaptype.split("/");
            // There is no break, so if several segments contain the type, the last one decides the
            // result.
            for (int a = 0; a < types.length; a++) {
                if(types[a].contains(finaltype)) {
                    ff = types[a];
                    ff = "  (" + ff.replace(finaltype + "=", "") + ")";
                }
            }
        }
        else{ff = "";}
        return ff;
    }
}
