/*
 * Lists weapons by one of five ratings chosen with the "rank" argument, showing each weapon's
 * value from weaps.json beside its name and icon, and opens the release screen for a tapped
 * weapon. onCreateView does all the loading. rank picks the help text and the JSON array, and each
 * weapon's value and icon are read at its index in the weapons resource array. Entries are then
 * grouped by status in statuses order, following weapalpha order inside each group.
 * onActivityCreated runs later and applies the scroll and click handler using the result array
 * built here.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenmerio.com.pttips.R;
import com.fenmerio.com.pttips.customweapadapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class pro extends Fragment {

    ListView list;
    String weaponName;
    int selectedPosition;
    String value;

    /**
     * JSON array name picked by rank; its entries line up by index with the weapons resource
     * array.
     */
    String jsonKey;
    int helpId;
    /**
     * Rating string for each weapon, at the same index as weapname.
     */
    String[] weappara;
    Integer[] weapicon;
    int releasedWeapons;
    String[] weapname;
    /**
     * Names in display order, read by the click handler; stays null if loading stops early.
     */
    String[] result;
    JSONObject obj;

    /**
     * Values 0 to 4 select pro, gro, rub, glu or win; any other value leaves helpId 0 and jsonKey
     * unset.
     */
    int rank;
    /**
     * Only weapons whose value equals one of these strings are listed. Others are left out of
     * result.
     */
    String[] statuses = {"GOOD", "YES", "BAD", "NO"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_aa, container, false);
        list = v.findViewById(R.id.list);
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);

        Bundle bundle = getArguments();
        weaponName = bundle.getString("weap", "Select Weapon");
        rank = bundle.getInt("rank", 0);

        switch (rank) {
            case 0: {
                helpId = R.string.pro_help;
                jsonKey = "pro";
                break;
            }
            case 1: {
                helpId = R.string.gro_help;
                jsonKey = "gro";
                break;
            }
            case 2: {
                helpId = R.string.rub_help;
                jsonKey = "rub";
                break;
            }
            case 3: {
                helpId = R.string.glu_help;
                jsonKey = "glu";
                break;
            }
            case 4: {
                // For this rank, the negative statuses are grouped first.
                String[] int_se_nos = {"BAD", "NO", "GOOD", "YES"};
                statuses = int_se_nos;
                helpId = R.string.win_help;
                jsonKey = "win";
                break;
            }
        }

        TextView textView = v.findViewById(R.id.textView80);
        textView.setText(helpId);

        weapname = getResources().getStringArray(R.array.weapons);
        releasedWeapons = weapname.length;

        obj = null;

        try {
            String json = loadJSONFromAsset("weaps.json");
            // Without the file no adapter is set, so the list shows only its header.
            if (json == null) {
                return v;
            }
            obj = new JSONObject(json);
            weapicon = new Integer[weapname.length];
            weappara = new String[weapname.length];
            // Value and icon are read at the weapon's index.
            for (int i = 0; i < weapname.length; i++) {
                weappara[i] = obj.getJSONArray(jsonKey).optString(i);
                String iconname = obj.getJSONArray("icon").optString(i);
                int iconid = getResources().getIdentifier(iconname, "drawable", "com.fenmerio.com.pttips");
                weapicon[i] = iconid;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "failed1", Toast.LENGTH_SHORT).show();
            return v;
        }


        result = new String[releasedWeapons];
        String[] paralist = new String[releasedWeapons];
        Integer[] weaponicons = new Integer[releasedWeapons];
        int count = 0;

        String[] wea = getResources().getStringArray(R.array.weapalpha);
        // Each pass collects the weapons matching one status. With GOOD, YES, BAD, NO and values
        // A=BAD, B=GOOD, C=NO, the result is B, A, C; a weapon with any other value is dropped.
        for (int k = 0; k < statuses.length; k++) {
            for (int l = 0; l < weapname.length; l++) {
                // Maps a weapalpha position to its weapname index; weapalpha is read up to
                // weapname's length.
                int i = Arrays.asList(weapname).indexOf(wea[l]);
                if (statuses[k].equals(weappara[i])) {
                    result[count] = weapname[i];
                    paralist[count] = weappara[i];
                    weaponicons[count] = weapicon[i];
                    count++;
                }
            }
        }

        // Trims the arrays to the matched count so that the adapter sees no null rows.
        result = Arrays.copyOf(result, count);
        paralist = Arrays.copyOf(paralist, count);
        weaponicons = Arrays.copyOf(weaponicons, count);

        customweapadapter adapter = new customweapadapter(getActivity(), weaponicons, result, paralist);
        list.setAdapter(adapter);

        try {
            // -1 when weaponName is not listed, which scrolls to the header.
            selectedPosition = Arrays.asList(result).indexOf(weaponName);
        } catch (Exception n) {
            selectedPosition = releasedWeapons;
        }

        return v;
    }

    /**
     * Reads the named file from the app's private files directory, sizing the buffer from
     * available() and filling it with one read; returns null on any IOException.
     */
    public String loadJSONFromAsset(final String fileName) {
        String json = null;
        try {

            FileInputStream is = getActivity().openFileInput(fileName);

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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The +1 skips the header row.
        list.setSelection(selectedPosition + 1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    Intent finalintent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle1 = new Bundle();
                    Bundle bundle2 = new Bundle();
                    bundle1.putInt("index", 2);
                    // Reads from result because rows follow the grouped order, not weapname order.
                    value = result[position - 1];
                    bundle2.putString("value", value);
                    finalintent.putExtras(bundle1);
                    finalintent.putExtras(bundle2);
                    startActivity(finalintent);
                }

            }
        });
    }
}
