/*
 * Lists digging items under a header, marking those whose JSON "typeextra" entry contains
 * "Digging=Caving" with a "(Caving)" suffix and taking icons from the JSON "icon" array.
 * onCreateView inflates the list and finds the argument item; onActivityCreated then reads
 * weaps.json from private files, builds the labels and icon ids, attaches the adapter, scrolls,
 * and wires taps to the release screen. Labels and icons are matched to JSON entries through each
 * name's index in the weapons resource array.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenmerio.com.pttips.R;
import com.fenmerio.com.pttips.customadapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class digging extends Fragment {
    ListView list;
    /**
     * Display labels, parallel to itemname; they may carry the suffix, while taps still send the
     * plain itemname entry.
     */
    String[] newitems;
    JSONObject json;
    String weapon;
    String value;
    int selectedIndex;
    /**
     * Fixed order of the list; entry i becomes row i + 1 after the header.
     */
    String[] itemname = {
            "Blast Off",
            "Bouncy Tunnel",
            "Breakout",
            "Bulldozer",
            "Buzzsaw",
            "Cavern",
            "Crackdown",
            "Digger",
            "Dirt Mover",
            "Earth Mover",
            "Elevator",
            "Excavator",
            "Evac",
            "Fire Hose",
            "Flying Digger",
            "Flywheel",
            "Fracture",
            "Funnel",
            "Ion Cannon",
            "Island",
            "Knockback",
            "Laser Net",
            "Lucky Shot",
            "Magnet",
            "Mineshaft",
            "Mountain Mover",
            "Mower",
            "Retreat",
            "Shelter",
            "Showdown",
            "Shredder",
            "Sinker",
            "Spike Pit",
            "Steamroller",
            "Super Magnet",
            "Super Retreat",
            "Tractor Beam",
            "Trench",
            "Tunnel",
            "Vacuum Cannon",
            "Well Digger"
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));
        TextView helptext2 = (TextView) rootView.findViewById(R.id.textView80);
        helptext2.setText(R.string.digging_help);
        Bundle bundle = this.getArguments();
        // Arguments must be set; without "weap" the first item is selected.
        weapon = bundle.getString("weap", itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weapon);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] weapnamestowrite = getResources().getStringArray(R.array.weapons);
        Integer[] id = new Integer[itemname.length];
        newitems = new String[itemname.length];
        json = null;
        try {
            // A missing or unparsable file leaves json empty, so items show plain names without icons.
            String data = loadJSONFromAsset();
            json = new JSONObject(data != null ? data : "{}");
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        for (int i = 0; i < itemname.length; i++) {
            String value = itemname[i];
            // JSON arrays follow the weapons resource order; a name missing there gives -1, for
            // which optString returns "" so no suffix or icon follows.
            int weapnum = Arrays.asList(weapnamestowrite).indexOf(value);
            try {
                // Example: if the "typeextra" text for "Tunnel" contains the marker, its label
                // becomes "Tunnel  (Caving)".
                if (Objects.requireNonNull(json.getJSONArray("typeextra")).optString(weapnum).contains("Digging=Caving")) {
                    newitems[i] = itemname[i] + "  (Caving)";
                } else {
                    newitems[i] = itemname[i];
                }
                // getIdentifier gives 0 for an empty or unknown drawable name.
                String imgval = Objects.requireNonNull(json.getJSONArray("icon")).optString(weapnum);
                id[i] = getResources().getIdentifier(imgval, "drawable", "com.fenmerio.com.pttips");
            } catch (JSONException e) {
                // A missing "typeextra" or "icon" array lands here, so the row drops any suffix
                // already set and shows no icon.
                e.printStackTrace();
                newitems[i] = itemname[i];
                id[i] = 0;
            }

        }
        customadapter adapter = new customadapter(getActivity(), id, newitems);
        list.setAdapter(adapter);
        // Header offset: "Cavern" at index 5 selects position 6; an unmatched name gives 0, the
        // header.
        list.setSelection(selectedIndex + 1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    final Intent intent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle = new Bundle();
                    Bundle bundle1 = new Bundle();
                    bundle.putInt("index", 2);
                    // Uses itemname rather than newitems so the name sent carries no "(Caving)"
                    // suffix.
                    value = itemname[position - 1];
                    bundle1.putString("value", value);
                    intent.putExtras(bundle);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads weaps.json from the app's private files as UTF-8, sizing the buffer from available()
     * and reading once; returns null on IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            FileInputStream is;
            is = Objects.requireNonNull(getActivity()).openFileInput("weaps.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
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
