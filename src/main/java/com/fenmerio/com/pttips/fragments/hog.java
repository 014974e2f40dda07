/*
 * Shows a fixed list of eleven items with icons under a header, scrolls to the item named in the
 * arguments, and opens the release screen when one is tapped. onCreateView prepares the list and
 * selectedIndex; onActivityCreated, which follows it, attaches the adapter built from the parallel
 * name and icon arrays, applies the selection and wires the click handler.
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

import java.util.Arrays;

public class hog extends Fragment {
    ListView list;
    String weapon;
    String value;
    int selectedIndex;
    /**
     * Entry i pairs with imgid[i]; both arrays must keep the same order and length.
     */
    String[] itemname = {
            "Badger",
            "Blender",
            "Flower Power",
            "Gamma Blaster",
            "Ground Hog",
            "Ground Shocker",
            "Hot Spring",
            "Laser Tracer",
            "Late Bloomer",
            "Lava Cannon",
            "X-Ray Cannon"
    };

    Integer[] imgid = {
            R.drawable.badger,
            R.drawable.blender,
            R.drawable.flower_power,
            R.drawable.gamma_blaster,
            R.drawable.ground_hog,
            R.drawable.ground_shocker,
            R.drawable.hot_spring,
            R.drawable.laser_tracer,
            R.drawable.late_bloomer,
            R.drawable.lava_cannon,
            R.drawable.xray_cannon
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));
        TextView helptext15 = (TextView) rootView.findViewById(R.id.textView80);
        helptext15.setText(R.string.hog_help);
        Bundle bundle = this.getArguments();
        // Arguments must be set; without "weap" the first item is chosen.
        weapon = bundle.getString("weap",itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weapon);
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // Header offset: "Ground Hog" at index 4 selects position 5; an unmatched name gives -1 +
        // 1 = 0, the header.
        list.setSelection(selectedIndex+1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header taps open nothing.
                if (position > 0) {
                    // Opens the release screen by action string, passing "index" = 2 and the
                    // tapped name as "value".
                    final Intent intent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle = new Bundle();
                    Bundle bundle1 = new Bundle();
                    bundle.putInt("index", 2);
                    // Position 11 maps back to itemname[10], "X-Ray Cannon".
                    value = itemname[position-1];
                    bundle1.putString("value",value);
                    intent.putExtras(bundle);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }
            }
        });
    }

}
