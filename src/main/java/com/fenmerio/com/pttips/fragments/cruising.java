/*
 * Lists the weapons in itemname with drawables from a JSON file in private app storage, appending
 * to each name the value that its "typeextra" entry gives for "Cruising". onCreateView sets up the
 * list, header text and starting index; onActivityCreated reads the file and, per name, stores the
 * typeextra entry in the weaptype field before calling getextra, which reads that field. If the
 * file cannot be read or parsed, onActivityCreated returns early and the list gets no adapter or
 * click handler. Taps start the "com.fenmerio.com.pttips.release" action with the plain name.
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class cruising extends Fragment {

    JSONObject obj = null;

    String[] newitems;

    String[] itemname = {"Ambush",
            "Black Forest",
            "Boomerang",
            "Bulldozer",
            "Buzzbots",
            "Cruball",
            "Cruiser",
            "Energy Spike",
            "Firecracker",
            "Frostbite",
            "Mega Cruiser",
            "Rapids",
            "Scorcher",
            "Space Cannon",
            "Sparkatron",
            "Stampede",
            "Star Cruiser",
            "Tidal Wave",
            "Tornado",
            "Whirlwind",
            "Wiggle Worm"
    };


    ListView list;
    String selectedWeapon;
    int selectedIndex;
    String value;
    /**
     * Shared between the loop in onActivityCreated and getextra: it must hold the current row's
     * typeextra entry before getextra is called.
     */
    String weaptype;

    /**
     * Key looked up inside typeextra entries; both the presence check and the value extraction in
     * getextra use it.
     */
    String finaltype = "Cruising";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_aa, container, false);
        list=(ListView) view.findViewById(R.id.list);
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);
        TextView headerText=(TextView)view.findViewById(R.id.textView80);
        headerText.setText(R.string.cruising_help);
        Bundle args = getArguments();
        // A missing "weap" key falls back to "Ambush", the first name.
        selectedWeapon = args.getString("weap",itemname[0]);
        List<String> itemlist = Arrays.asList(itemname);
        selectedIndex = itemlist.indexOf(selectedWeapon);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The JSON arrays are indexed by a name's position in this resource array.
        String[] weaps = getResources().getStringArray(R.array.weapons);

        Integer[] imgid = new Integer[itemname.length];

        newitems = new String[itemname.length];

        obj = null;
        try {
            String json = loadJSONFromAsset();
            if (json != null) {
                obj = new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Leaves the list without an adapter or click handler when no JSON data is available.
        if (obj == null) {
            return;
        }

        for (int i = 0; i < itemname .length; i++) {
            // A name not in weaps gives -1, for which optString returns "", and getextra then adds
            // nothing.
            int index = Arrays.asList(weaps).indexOf(itemname[i]);
            try {
                weaptype = obj.getJSONArray("typeextra").optString(index);
                // Relies on weaptype being set just above for this same row.
                newitems[i] = itemname[i] + getextra(finaltype);
                String icon = (obj.getJSONArray("icon").optString(index));
                imgid[i] = getResources().getIdentifier(icon, "drawable", "com.fenmerio.com.pttips");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }





        customadapter adapter=new customadapter(getActivity(), imgid, newitems);
        list.setAdapter(adapter);
        // Adds one for the header row; -1 lands on the header itself.
        list.setSelection(selectedIndex+1);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position,long id) {
                if (position > 0) {
                    Intent d = new Intent("com.fenmerio.com.pttips.release");
                    Bundle b = new Bundle();
                    Bundle b1 = new Bundle();
                    b.putInt("index", 2);
                    // Position minus one undoes the header offset; the name is sent without its
                    // suffix.
                    value = itemname[position - 1];
                    b1.putString("value", value);
                    d.putExtras(b);
                    d.putExtras(b1);
                    startActivity(d);
                }

            }
        });
    }

    /**
     * Reads weaps.json from the app's private files directory, not from assets, as UTF-8; returns
     * null on any IOException, such as a missing file.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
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

    /**
     * Returns a suffix "  (value)" taken from the "/"-separated weaptype, or "" when weaptype
     * lacks finaltype; for example "Blast=Caving/Cruising=Slow" splits into two parts, the second
     * contains "Cruising", and stripping "Cruising=" leaves "  (Slow)".
     */
    public String getextra(String type) {
        String finaltext = "";
        // An entry containing "**Cruising" gets no suffix even if it also contains "Cruising=".
        if(weaptype.contains(finaltype) && !weaptype.contains("**"+finaltype)) {
            String[] typeextra = weaptype.split("/");
            for (int k = 0; k < typeextra.length; k++) {
                // Every part containing the type overwrites finaltext, so with several matches the
                // last one wins.
                if (typeextra[k].contains(type)) {
                    String temptext = typeextra[k].replace(type + "=", "");
                    finaltext = "  (" + temptext + ")";
                }
            }
            return finaltext;
        }
        else
        {
            return "";
        }

    }


}
