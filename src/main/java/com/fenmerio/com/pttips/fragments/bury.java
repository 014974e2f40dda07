/*
 * Lists the weapons in itemname with labels and drawables looked up in a JSON file held in the
 * app's private storage, marking some as "(Hanging Dirt)". Each name's position in R.array.weapons
 * indexes the JSON arrays "typeextra" and "icon". onCreateView sets up the list, header text,
 * starting index and a banner ad; onActivityCreated, which must follow it, reads the file, builds
 * the display names and image ids, then attaches the adapter and a click handler that starts the
 * "com.fenmerio.com.pttips.release" action with the plain name.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenmerio.com.pttips.R;
import com.fenmerio.com.pttips.customadapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class bury extends Fragment {

    /**
     * Holds the parsed file; cleared at the start of onActivityCreated and still null if reading
     * or parsing fails.
     */
    JSONObject obj = null;

    /**
     * Display labels, parallel to itemname; only these carry the suffix, since clicks read
     * itemname.
     */
    String[] newitems;

    String[] itemname = {"Ant Farm",
            "Avalanche",
            "Badger",
            "Barbed Wire",
            "Beach Ball",
            "Big Dirtball",
            "Black Forest",
            "Blackout",
            "Blockade",
            "Bonfire",
            "Bouncy Blocker",
            "Bubble Blast",
            "Bubble Wrap",
            "Bushwhack",
            "Carbon Crawler",
            "Cruball",
            "Dirt Slinger",
            "Dirtball",
            "Dome Protect",
            "Electric Putty",
            "Fire in the Hole",
            "Foundation",
            "Freeze Ray",
            "Frostbite",
            "Glacier",
            "Glitter Gun",
            "Gummy Worms",
            "Hedge",
            "Ice Crush",
            "Icicles",
            "Liquid Nitrogen",
            "Lock Box",
            "Lollipop",
            "Magic Wall",
            "Magnablobs",
            "Mud Pie",
            "Mudslide",
            "Paintball Gun",
            "Pedestal",
            "Plasma Orb",
            "Quicksand",
            "Rainbow Dirt",
            "Rockslide",
            "Sand Storm",
            "Sandstone",
            "Slammer",
            "Slime Ball",
            "Snow Cone",
            "Snowballs",
            "Snowblower",
            "Snowdrift",
            "Tar Ball",
            "Volcano",
            "Web"

    };


    ListView list;
    String selectedWeapon;
    int selectedIndex;
    String value;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_aa, container, false);
        list=(ListView) view.findViewById(R.id.list);
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);
        TextView headerText=(TextView)view.findViewById(R.id.textView80);
        headerText.setText(R.string.bury_help);
        Bundle args = getArguments();
        // A missing "weap" key falls back to "Ant Farm", the first name.
        selectedWeapon = args.getString("weap",itemname[0]);
        List<String> itemlist = Arrays.asList(itemname);
        selectedIndex = itemlist.indexOf(selectedWeapon);

        //AdView
        AdView adView = (AdView) view.findViewById(R.id.adViewlist);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Indexes in the JSON arrays follow this resource array's order, which can differ from
        // itemname's.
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

        for (int i = 0; i < itemname .length; i++) {
            // -1 when the name is not in weaps; the lookups below then yield "" and an image id of
            // 0.
            int index = Arrays.asList(weaps).indexOf(itemname[i]);
            // With no JSON data every row keeps its bare name and gets image id 0.
            if (obj == null) {
                newitems[i] = itemname[i];
                imgid[i] = 0;
                continue;
            }
            try {
                String weaptype = obj.getJSONArray("typeextra").optString(index);
                // Matches "Hanging" anywhere in the entry, not a particular key, so any entry
                // containing that word turns for example "Mudslide" into "Mudslide  (Hanging
                // Dirt)".
                if (weaptype.contains("Hanging")) {
                    newitems[i] = itemname[i] + "  (Hanging Dirt)";
                } else {
                    newitems[i] = itemname[i];
                }
                String icon = (obj.getJSONArray("icon").optString(index));
                // Returns 0 when the drawable name from "icon" matches no drawable in this
                // package.
                imgid[i] = getResources().getIdentifier(icon, "drawable", "com.fenmerio.com.pttips");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        customadapter adapter=new customadapter(getActivity(), imgid, newitems);
        list.setAdapter(adapter);
        // The header shifts every row down by one; a name not found (-1) selects position 0.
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
                    // Position 1 maps to itemname[0], "Ant Farm"; the suffixed label is not sent.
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
     * Reads weaps.json from the app's private files directory, not from assets, as UTF-8 text;
     * returns null after printing any IOException, such as a missing file.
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



}
