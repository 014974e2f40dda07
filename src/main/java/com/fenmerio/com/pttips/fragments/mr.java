/*
 * One sortbyrat tab: every weapon ranked by one rating from weaps.json (rank 0 mainrat, then aim,
 * gp, dh, be, gc, bs, de, ds, los, hbe, wo, wb), highest first, with the passed weapon selected.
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
import com.fenmerio.com.pttips.customratadapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class mr extends Fragment {

    ListView list;
    String w;
    int selectedPosition;
    String[] result, ratings;
    Integer[] icons;
    String[] ratcodes = {"mainrat", "aim", "gp", "dh", "be", "gc", "bs", "de", "ds", "los", "hbe", "wo", "wb"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);
        list = rootView.findViewById(R.id.list);
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));
        TextView help = rootView.findViewById(R.id.textView80);
        help.setText(R.string.rathelpdialogue);

        Bundle bundle = getArguments();
        w = bundle.getString("weap", "Select Weapon");
        // rank picks the JSON key from ratcodes; the default 0 selects mainrat.
        String load = ratcodes[bundle.getInt("rank", 0)];

        String[] weapname = getResources().getStringArray(R.array.weapons);
        String[] alpha = getResources().getStringArray(R.array.weapalpha);
        final List<Integer> order = new ArrayList<>();
        final double[] rat = new double[weapname.length];
        String[] text = new String[weapname.length];
        Integer[] icon = new Integer[weapname.length];
        // The defaults leave a rating text of 0 and no icon for any weapon the loop does not
        // reach.
        Arrays.fill(text, "0");
        Arrays.fill(icon, 0);
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset("weaps.json"));
            for (int i = 0; i < weapname.length; i++) {
                text[i] = obj.getJSONArray(load).optString(i);
                // rat holds each rating as a number for sorting, while text keeps the string as
                // written for display.
                rat[i] = Double.parseDouble(text[i]);
                // getIdentifier gives 0 when the icon name matches no drawable in the package.
                icon[i] = getResources().getIdentifier(obj.getJSONArray("icon").optString(i), "drawable", "com.fenmerio.com.pttips");
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // alphabetical first, then a stable sort keeps that order among equal ratings
        for (String a : alpha) {
            // Only names in weapalpha that also appear in weapons get a slot, so a weapon missing
            // from weapalpha is not listed.
            int i = Arrays.asList(weapname).indexOf(a);
            if (i >= 0) order.add(i);
        }
        // The sort is descending by rating. List.sort is stable, so two weapons rated 8.5 keep
        // their weapalpha order.
        order.sort((a, b) -> Double.compare(rat[b], rat[a]));

        // result, ratings and icons are the three parallel arrays the adapter draws, all in the
        // sorted order.
        result = new String[order.size()];
        ratings = new String[order.size()];
        icons = new Integer[order.size()];
        for (int k = 0; k < order.size(); k++) {
            result[k] = weapname[order.get(k)];
            ratings[k] = text[order.get(k)];
            icons[k] = icon[order.get(k)];
        }
        // This is -1 when the passed name is not in the list, as with the Select Weapon default.
        selectedPosition = Arrays.asList(result).indexOf(w);
        return rootView;
    }

    public String loadJSONFromAsset(final String fileName) {
        String json;
        try {
            FileInputStream is = getActivity().openFileInput(fileName);
            // The stream's available() count is used as the file's full length.
            byte[] buffer = new byte[is.available()];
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
        // The adapter is built here rather than in onCreateView, using the arrays that method
        // filled.
        customratadapter adapter = new customratadapter(getActivity(), icons, result, ratings);
        list.setAdapter(adapter);
        // +1 for the header row
        list.setSelection(selectedPosition + 1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so only rows past it open anything, and position - 1
                // maps back into result.
                if (position > 0) {
                    // The release screen is opened by its action, with index 2 and the chosen
                    // weapon's name as value.
                    Intent intent = new Intent("com.fenmerio.com.pttips.release");
                    intent.putExtra("index", 2);
                    intent.putExtra("value", result[position - 1]);
                    startActivity(intent);
                }
            }
        });
    }
}
