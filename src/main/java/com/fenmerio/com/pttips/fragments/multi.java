/*
 * Shows the multi-projectile weapon list: each fixed name, plus an optional bracketed value and an
 * icon taken from a JSON file, and it opens the release screen for a tapped weapon. onCreateView
 * adds a header row to the list and records which entry to scroll to. onActivityCreated runs later
 * in the fragment lifecycle. It reads weaps.json, finds each name in the weapons resource array to
 * get its JSON index, and fills the adapter. getextra reads the weaptype field, so it must run
 * right after that field is set for the same weapon.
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

public class multi extends Fragment {

    String value;
    String weaptype;
    /**
     * Marker looked for in each weapon's typeextra string; getextra adds a suffix only when it
     * appears without a leading "**".
     */
    String finaltype = "Multi-Projectile";
    /**
     * Row labels, one per itemname entry at the same index; a label is the name plus any suffix.
     */
    String[] newitems;
    ListView list;
    int selectedPosition;
    String weaponName;

    JSONObject obj;

    /**
     * Fixed names shown here; their order sets the row order and the index used when a row is
     * tapped.
     */
    String[] itemname = {
            "3 Shot",
            "5 Shot",
            "10 Shot",
            "Acid Bombs",
            "Ambush",
            "Auto Turrets",
            "Badger",
            "Bubble Gun",
            "Buckshot",
            "Bump Rockets",
            "Carpet Bomb",
            "Chalk Dust",
            "Char",
            "Drillers",
            "Electric Putty",
            "Firefight",
            "Fizz Bombs",
            "Flamethrower",
            "Flea Circus",
            "Flying Discs",
            "Flying Wall",
            "Golden Bullet",
            "Gyro Glue",
            "Gyrobots",
            "Hot Coals",
            "Lodestones",
            "Magic Beans",
            "Magnablobs",
            "Meteor Shower",
            "Minigun",
            "Molten Plastic",
            "Mystery Bombs",
            "Paintball Gun",
            "Potholes",
            "Pounder",
            "Rebound Lasers",
            "Robot Blimps",
            "Roman Candle",
            "Six Shooter",
            "Slingshot",
            "Snowballs",
            "Snowblower",
            "Solar Flare",
            "Sticks 'n Stones",
            "Stinger",
            "Streamers",
            "Stun Gun",
            "Super Retreat",
            "Super Tracer",
            "Tommy Gun",
            "Tracer",
            "Trench",
            "Twist Rockets",
            "Warp Missiles",
            "Water Balloons",

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_aa, container, false);
        list = v.findViewById(R.id.list);
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);

        TextView textView = v.findViewById(R.id.textView80);
        textView.setText(R.string.multi_help);

        Bundle bundle = getArguments();
        // The optional "weap" key names the weapon to scroll to, and the first name is used
        // without it; the arguments bundle itself must be set.
        weaponName = bundle.getString("weap", itemname[0]);
        // indexOf gives -1 for a name not in itemname, and that later scrolls to position 0, the
        // header.
        selectedPosition = Arrays.asList(itemname).indexOf(weaponName);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] weaps = getResources().getStringArray(R.array.weapons);

        Integer[] weapicon = new Integer[itemname.length];
        newitems = new String[itemname.length];
        // Cleared so that a missing or unparsable file makes the loop fall back to bare names and
        // icon 0.
        obj = null;

        try{
            String json = loadJSONFromAsset();
            if (json != null) {
                obj = new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < itemname.length; i++) {
            // Index of this name in the resource array, used for every JSON array; -1 if absent,
            // in which case optString returns an empty string and the row gets no suffix.
            int j = Arrays.asList(weaps).indexOf(itemname[i]);

            if (obj == null) {
                newitems[i] = itemname[i];
                weapicon[i] = 0;
                continue;
            }

            try {
                // Stored in the field that getextra reads, so this assignment must precede the
                // call.
                weaptype = obj.getJSONArray("typeextra").optString(j);
                newitems[i] = itemname[i] + getextra(finaltype);
                String iconname = obj.getJSONArray("icon").optString(j);
                int iconid = getResources().getIdentifier(iconname, "drawable", "com.fenmerio.com.pttips");
                // getIdentifier yields 0 when no drawable has that name.
                weapicon[i] = iconid;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        customadapter adapter = new customadapter(getActivity(), weapicon, newitems);
        list.setAdapter(adapter);
        // The +1 skips the header row; "Badger", at index 6, is list position 7.
        list.setSelection(selectedPosition + 1);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header; other positions are shifted down by one to index
                // itemname, so the bare name is sent without its suffix.
                if (position > 0) {
                    Intent finalintent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle1 = new Bundle();
                    Bundle bundle2 = new Bundle();
                    // The extras from both bundles are merged into the intent: index 2 and the
                    // weapon name.
                    bundle1.putInt("index", 2);
                    value = itemname[position - 1];
                    bundle2.putString("value", value);
                    finalintent.putExtras(bundle1);
                    finalintent.putExtras(bundle2);
                    startActivity(finalintent);
                }
            }
        });
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {

            // openFileInput reads from the app's private files directory, not from packaged
            // assets, so the file must already have been written there; otherwise the IOException
            // path returns null.
            FileInputStream is = getActivity().openFileInput("weaps.json");

            // The buffer is sized from available() and filled by a single read.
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
     * Builds "  (value)" from weaptype: it splits on "/", and the last segment containing type has
     * "type=" removed and is wrapped. For example, "A/Multi-Projectile=3" gives "  (3)". Returns
     * "" when the marker is absent or preceded by "**".
     */
    public String getextra(String type) {
        String textviewstring;
        if(weaptype.contains(finaltype) && !weaptype.contains("**" + finaltype)) {
            textviewstring = "";
            String[] typearray = weaptype.split("/");
            for(int j = 0; j < typearray.length; j++) {
                if(typearray[j].contains(type)) {
                    textviewstring = "  (" + typearray[j].replace(type + "=", "") + ")";
                }
            }
        }
        else {
            textviewstring = "";
        }
        return textviewstring;
    }
}
