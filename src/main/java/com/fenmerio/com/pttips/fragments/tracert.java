/*
 * Lists three tracer weapons with icons below a header and a help text, scrolls to the weapon
 * named by the "weap" argument, and starts the "release" action for a tapped row. onCreateView
 * builds the views and records the index to scroll to. onActivityCreated uses that index and the
 * list it found, so it depends on running afterwards.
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

import java.util.Arrays;

public class tracert extends Fragment {
    ListView list;
    String[] itemname = {"Laser Tracer","Super Tracer",
            "Tracer"};
    String value;
    String weaponName;
    int selectedIndex;

    /**
     * Must stay in the same order and length as itemname, because the adapter pairs them by index.
     */
    Integer[] imgid = {
            R.drawable.laser_tracer,
            R.drawable.super_tracer,
            R.drawable.tracer,
    };

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_aa, container, false);
        list = rootView.findViewById(R.id.list);
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);
        TextView textView = rootView.findViewById(R.id.textView80);
        textView.setText(R.string.tracert_help);
        // Requires non-null arguments. A missing key defaults to "Laser Tracer" (index 0), and an
        // unknown name gives -1.
        weaponName =  this.getArguments().getString("weap", itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weaponName);
        return rootView;
    }

    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // Plus one skips the header row, and -1 falls back to position 0.
        list.setSelection(selectedIndex+1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Header clicks are ignored. Position 2 maps to itemname[1], "Super Tracer".
                if(position>0){
                    Intent i = new Intent("com.fenmerio.com.pttips.release");
                    // Both bundles are merged into the intent's extras, so the receiver sees
                    // "index" = 2 and "value" = the weapon name.
                    Bundle extras1 = new Bundle(); Bundle extras2 = new Bundle();
                    extras1.putInt("index",2);
                    value = itemname[position-1];
                    extras2.putString("value",value);
                    i.putExtras(extras1); i.putExtras(extras2);
                    startActivity(i);
        }
            }
        });
    }
}
