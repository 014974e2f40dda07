/*
 * Shows every weapon in alphabetical order with an icon and damage text from weaps.json in the
 * app's private files, scrolls to the weapon named in the arguments, and opens the release screen
 * for a tapped row. onCreateView loads the JSON, maps each alphabetical name to its index in the
 * weapons resource array, and uses that index to read the JSON "damage" and "icon" arrays.
 * onActivityCreated runs after it and relies on list and selectedIndex being set.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenmerio.com.pttips.R;
import com.fenmerio.com.pttips.customweapadapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class damage extends Fragment {
    ListView list;
    JSONObject json;
    String weapon;
    String value;
    int releasedWeapons;
    /**
     * Index of the argument weapon in weapalpha, or -1 when absent; the header shifts the list row
     * up by one.
     */
    int selectedIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);
        list = rootView.findViewById(R.id.list);
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));
        TextView helptext3 = rootView.findViewById(R.id.textView80);
        helptext3.setText(R.string.dam_help);
        Bundle bundle = this.getArguments();
        // Arguments must be set; without "weap" the default text is looked up like any other name.
        weapon = bundle.getString("weap", "Select Weapon");
        String[] weapalpha = getResources().getStringArray(R.array.weapalpha);
        String[] weapons = getResources().getStringArray(R.array.weapons);
        releasedWeapons = weapons.length;
        selectedIndex = Arrays.asList(weapalpha).indexOf(weapon);
        // Parallel to weapalpha: damage[i] and id[i] belong to the weapon named weapalpha[i].
        String[] damage = new String[releasedWeapons];
        Integer[] id = new Integer[releasedWeapons];
        Arrays.fill(damage, "");
        Arrays.fill(id, 0);
        json = null;
        try {
            // If the file can't be read or parsed json is left empty, and every row keeps the
            // empty damage and 0 icon filled in above.
            String text = loadJSONFromAsset();
            json = text != null ? new JSONObject(text) : new JSONObject();
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        for (int i = 0; i < releasedWeapons; i++) {
            String value = weapalpha[i];
            // The JSON arrays follow the weapons order, not the alphabetical one; an unmatched
            // name gives -1.
            int weapnum = Arrays.asList(weapons).indexOf(value);
            try {
                // optString gives "" for an out-of-range index such as -1, so that row shows no
                // damage; a missing key throws and keeps the defaults.
                damage[i] = Objects.requireNonNull(json.getJSONArray("damage")).optString(weapnum);
                String imgval = Objects.requireNonNull(json.getJSONArray("icon")).optString(weapnum);
                // Turns the stored icon name into a drawable id; an empty or unknown name yields
                // 0.
                id[i] = getResources().getIdentifier(imgval, "drawable", "com.fenmerio.com.pttips");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        customweapadapter adapter = new customweapadapter(getActivity(), id, weapalpha, damage);
        list.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Example: weap at weapalpha index 4 selects list position 5; an unmatched weap gives -1 +
        // 1 = 0, the header.
        list.setSelection(selectedIndex+1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and starts nothing.
                if (position > 0) {
                    final Intent intent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle = new Bundle();
                    Bundle bundle1 = new Bundle();
                    bundle.putInt("index", 2);
                    // Same order the adapter shows, so position 3 sends weapalpha[2].
                    String[] weapals = getResources().getStringArray(R.array.weapalpha);
                    //noinspection ConstantConditions
                    value = weapals[position - 1];
                    bundle1.putString("value",value);
                    intent.putExtras(bundle);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads weaps.json from the app's private files, not assets, as UTF-8; returns null on any
     * IOException so the caller falls back to an empty object.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            FileInputStream is;
            is = Objects.requireNonNull(getActivity()).openFileInput("weaps.json");
            // The buffer is sized from available() and filled by one read.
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
