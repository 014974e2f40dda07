/*
 * Builds a weapon list ranked by one stat, which the 'rank' argument chooses and which is read
 * from a JSON file in the app's private storage. onCreateView picks the stat key and the order of
 * the group labels, then reads each weapon's value and icon name. For non-admin users in rank 4 it
 * turns the raw numbers into TOP/HIGH/NORMAL/LOW. It then groups the weapons by label and feeds
 * names, labels and icons to the adapter. onActivityCreated scrolls to the weapon named in 'weap'
 * and sends the tapped name to the 'com.fenmerio.com.pttips.release' activity.
 */
package com.fenmerio.com.pttips.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class kick extends Fragment {

    int k, m, y;
    ListView list;

    String w, mUsername, load, value;

    int txt, releasedWeapons;
    Double pref, rat, diff;

    String[] weapname, weappara;
    /**
     * Group labels in display order; weapons are listed group by group in this order, and ranks 3
     * and 4 replace it.
     */
    String[] result, reqd = {"HUGE", "LARGE", "BIG", "MEDIUM", "SMALL", "LOW", "TINY", "NONE"};
    Integer[] weapicon;

    JSONObject obj1;


    public kick() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);


        list = (ListView) rootView.findViewById(R.id.list);

        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);

        Bundle bundle = getArguments();
        w = bundle.getString("weap", "Select Weapon");
        m = bundle.getInt("rank", 0);

        y = 0;

        // Ranks 0 to 4 each pick the help text and the JSON array key; only rank 4 sets y, which
        // enables the level conversion below.
        switch (m) {
            case 0:
                txt = R.string.rad_help;
                load = "rad";
                break;

            case 1:
                txt = R.string.kick_help;
                load = "kick";
                break;

            case 2:
                txt = R.string.spr_help;
                load = "spr";
                break;

            case 3:
                reqd = new String[]{"YES", "NO"};
                txt = R.string.ran_help;
                load = "ran";
                break;

            case 4:
                y=1;

                SharedPreferences mPreferences = getActivity().getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
                mUsername = mPreferences.getString("username", "z");

                // The admin view groups by the raw numeric strings, so a weapon whose value is not
                // in this list gets no row.
                if (mUsername.equals("SampleAdmin"))
                {
                    reqd = new String[]{"100", "98", "96", "95", "94", "93", "92", "91", "90", "89", "88", "87",
                            "86", "84", "83", "81", "80", "78", "77", "76", "75", "74", "73", "72", "71", "70", "69",
                            "68", "66", "65", "64", "63", "62", "60", "56", "55", "53", "52", "51", "50", "49", "48",
                            "47", "46", "45", "43", "42", "41", "40", "39", "38", "37", "36", "35", "34", "33", "32",
                            "31", "30", "29", "28", "27", "26", "25", "24", "23", "22", "21", "20", "18", "13", "10"};
                }
                else {
                    reqd = new String[]{"TOP", "HIGH", "NORMAL", "LOW"};
                }

                txt = R.string.cpu_help;
                load = "cpx";
                break;
        }

        TextView myAwesomeTextView = (TextView) rootView.findViewById(R.id.textView80);
        myAwesomeTextView.setText(txt);

        weapname = getResources().getStringArray(R.array.weapons);

        releasedWeapons = weapname.length;

        obj1 = null;

        try {
            // Entry i of 'icon', 'mainrat' and the stat array all describe weapname[i], so the
            // file must follow the order of the weapons resource array.
            obj1 = new JSONObject(loadJSONFromAsset("weaps.json"));


            weapicon = new Integer[weapname.length];

            weappara = new String[weapname.length];


            for (int i = 0; i < weapname.length; i++) {
                // optString gives an empty string past the end of the array, so such a weapon
                // matches no label; getIdentifier gives 0 for an icon name with no drawable.
                weappara[i] = obj1.getJSONArray(load).optString(i);
                weapicon[i] = getResources().getIdentifier(obj1.getJSONArray("icon").optString(i), "drawable", "com.fenmerio.com.pttips");

            }

            if ((y == 1) && (!mUsername.equals("SampleAdmin"))) {
                for (int i = 0; i < weapname.length; i++) {
                    rat = Double.parseDouble(obj1.getJSONArray("mainrat").optString(i)) + 1;
                    pref = Double.parseDouble(weappara[i]);
                    // Compares a base rating (mainrat + 1) with the stat divided by 10. A sum
                    // above 15 is TOP, a gap above 2 is LOW when the rating leads and HIGH when
                    // the stat leads, and anything else is NORMAL. For mainrat 5 and stat 90, rat
                    // = 6 and 9 - 6 = 3 gives HIGH; for mainrat 8 and stat 80, 9 + 8 = 17 gives
                    // TOP.
                    if ((rat + (pref / 10)) > 15) {
                        weappara[i] = "TOP";
                    } else {
                        if (rat > (pref / 10)) {
                            diff = rat - (pref / 10);
                            if (diff > 2) {
                                weappara[i] = "LOW";

                            } else

                                weappara[i] = "NORMAL";

                        } else if ((pref / 10) > rat) {
                            diff = (pref / 10) - rat;
                            if (diff > 2) {
                                weappara[i] = "HIGH";
                            } else

                                weappara[i] = "NORMAL";

                        } else weappara[i] = "NORMAL";
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The number is appended to the string, so the toast reads 'failed1'.
            Toast.makeText(getActivity(), "failed" + 1, Toast.LENGTH_SHORT).show();
        }


        //create new empty arrays for the new sorted list
        result = new String[releasedWeapons];
        String[] iteme = new String[releasedWeapons];
        Integer[] imgid = new Integer[releasedWeapons];

        String[] alpha = getResources().getStringArray(R.array.weapalpha);


        final int[] count = {0};

        // For each label in reqd order, walks the names in weapalpha order, finds each one's index
        // in weapname and appends the weapon when its value equals the label. The rows end up
        // grouped by label and follow weapalpha order inside each group. count is the next free
        // slot, and slots past it stay null.
        for (int j = 0; j < reqd.length; j++) {
            for (int i = 0; i < weapname.length; i++) {
                int indexValue = Arrays.asList(weapname).indexOf(alpha[i]);
                if (reqd[j].equals(weappara[indexValue])) {
                    result[count[0]] = weapname[indexValue];
                    iteme[count[0]] = weappara[indexValue];
                    imgid[count[0]] = weapicon[indexValue];
                    count[0]++;
                }

            }
        }

        customweapadapter adapter = new customweapadapter(getActivity(), imgid, result, iteme);

        list.setAdapter(adapter);


        try {
            List<String> presets = Arrays.asList(result);
            // k is the weapon's row in the sorted list, or -1 when the name is absent, which later
            // selects the header.
            k = presets.indexOf(w);
        } catch (Exception e) {
            k = releasedWeapons;
        }

        return rootView;
    }


    public String loadJSONFromAsset(String filename) {
        String json = null;
        try {

            // Reads from the app's private files through openFileInput, sizing the buffer from
            // available(); any IOException yields null.
            FileInputStream fis = getActivity().openFileInput(filename);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();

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


        // The adapter was already set in onCreateView, so here only the scroll (plus one for the
        // header) and the click handler remain.
        list.setSelection(k + 1);


        // ListView Item Click Listener
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (i > 0) {

                    Intent resultIntent = new Intent("com.fenmerio.com.pttips.release");

                    Bundle bundle = new Bundle();

                    Bundle bundle1 = new Bundle();

                    bundle.putInt("index", 2);

                    // Reads the sorted result array, so the sent name matches the row shown at
                    // position i rather than the resource order.
                    value = result[i - 1];


                    bundle1.putString("value", value);

                    resultIntent.putExtras(bundle);
                    resultIntent.putExtras(bundle1);

                    startActivity(resultIntent);
                }
            }
        });


    }
}
