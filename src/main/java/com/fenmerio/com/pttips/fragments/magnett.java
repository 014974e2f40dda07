/*
 * Shows three fixed names with icons beneath a header and scrolls to the one named in 'weap'. A
 * tap starts the 'com.fenmerio.com.pttips.release' activity with 'index' = 2 and the tapped name
 * as 'value'. onCreateView must run before onActivityCreated, which uses the list and index k it
 * sets.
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
import java.util.List;

public class magnett extends Fragment {

    int k;


    ListView list;

    String value,w;


    String[] itemname ={
            "Magnablobs",
            "Magnet",
            "Super Magnet"
    };

    /**
     * Same order as itemname; icon n is drawn beside name n.
     */
    Integer[] imgid={
            R.drawable.magnablobs,
            R.drawable.magnet,
            R.drawable.super_magnet,

    };

    public magnett() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);


        list=(ListView)rootView.findViewById(R.id.list);
// ListView Header
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);

        TextView myAwesomeTextView = rootView.findViewById(R.id.textView80);
        myAwesomeTextView.setText(R.string.magnett_help);

        Bundle bundle = getArguments();
        // Requires an arguments Bundle; without 'weap' the first name, 'Magnablobs', is used.
        w = bundle.getString("weap", itemname[0] );

        List<String> presets = Arrays.asList(itemname);

        k =presets.indexOf(w);

        return rootView;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        customadapter adapter= new customadapter(getActivity(), imgid, itemname);

        list.setAdapter(adapter);
        // Plus one skips the header; 'Super Magnet' (k = 2) scrolls to position 3.
        list.setSelection(k+1);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                // Position 0 is the header, so only positions 1 to 3 send a name, itemname[i - 1].
                if(i>0) {
                    Intent resultIntent = new Intent("com.fenmerio.com.pttips.release");

                    Bundle bundle = new Bundle();
                    Bundle bundle1 = new Bundle();

                    bundle.putInt("index", 2);

                    value = itemname[i - 1];
                    bundle1.putString("value", value);

                    // Both bundles are merged into the intent's extras.
                    resultIntent.putExtras(bundle);
                    resultIntent.putExtras(bundle1);

                    startActivity(resultIntent);
                }

            }
        });
    }
}
