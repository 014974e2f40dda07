/*
 * Lists twenty-four zapping weapons under a header. Labels and icons come from a weaps.json file
 * in the app's private storage, matched by each name's position in R.array.weapons. onCreateView
 * inflates the layout and works out which row the "weap" argument selects. onActivityCreated then
 * parses the JSON into obj, fills newitems and imgid row by row, and attaches the adapter and a
 * click handler that launches the "release" action. getextra depends on the weaptype field set in
 * the loop just before each call.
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

public class zap extends Fragment {
    JSONObject obj;
    ListView list;
    String[] itemname = {"Airburst","Battery",
            "Electric Putty", "Energy Spike", "Fire Hose",
            "Flying Discs", "Icicles", "Laser Strike", "Nanobots",
            "Party Popper", "Phaser", "Pin Cushion",
            "Plasma Orb", "Power Grid", "Power Washer", "Shock Wave",
            "Snow Cone","Static Ball","Sticker Shock","Super Zapper",
            "Tesla Coil","Thor's Hammer","Vacuum Cannon","Zapper"    };
    String value;
    String weaponName;
    int selectedIndex;
    String[] newitems;
    String weaptype;
    /**
     * The key matched against each "type=extra" segment to build the label suffix.
     */
    String finaltype="Zapping";

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_aa, container, false);
        list = rootView.findViewById(R.id.list);
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);
        TextView textView = rootView.findViewById(R.id.textView80);
        textView.setText(R.string.zap_help);
        weaponName =  this.getArguments().getString("weap", itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weaponName);
        return rootView;
    }

    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] allweaps = getResources().getStringArray(R.array.weapons);
        Integer[] imgid = new Integer[itemname.length];
        newitems = new String[itemname.length];
        obj = null;
        String json = loadJSONFromAsset();
        try {
            // A null read is replaced by "{}", so obj is never null. An empty object makes
            // getJSONArray throw, and the per-row catch handles that.
            obj = new JSONObject(json != null ? json : "{}");
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error also falls back to an empty object, so the loop still runs and every
            // row gets the defaults.
            obj = new JSONObject();
        }
        for (int i=0; i<itemname.length; i++){
            // The position in allweaps is the index used into both JSON arrays, and it is -1 for a
            // name not in the resource.
            int index = Arrays.asList(allweaps).indexOf(itemname[i]);
            // The bare name and icon 0 are set before the try, so a lookup that throws still
            // leaves a usable row.
            newitems[i] = itemname[i];
            imgid[i] = 0;
            try {
                // Sets the field that getextra reads, so it must come before that call.
                weaptype = obj.getJSONArray("typeextra").optString(index);
                newitems[i] = itemname[i] + getextra(finaltype);
                String icon = obj.getJSONArray("icon").optString(index);
                // getIdentifier yields 0 if no drawable matches the icon name.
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
                    // Position 0 is the header, so position 24 maps to itemname[23], "Zapper". The
                    // bare name is sent, not the label.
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
            // Opens the file from internal storage. If it is absent, the IOException path returns
            // null, which the caller turns into "{}".
            FileInputStream is = getActivity().openFileInput("weaps.json");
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
        // Example: "Zapping=3/Shock" contains "Zapping" and no "**Zapping", so it yields "  (3)".
        // A weaptype without "Zapping", or with "**Zapping", yields "".
        if(weaptype.contains(this.finaltype) && !weaptype.contains("**"+ this.finaltype)){
            final String[] types = weaptype.split("/");
            // Without a break, the last segment containing the type wins.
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
