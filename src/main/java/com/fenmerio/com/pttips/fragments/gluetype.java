/*
 * Shows a fixed list of six glue items with icons under a header, scrolls to the item named in the
 * arguments, and opens the release screen for a tapped item. onCreateView prepares the list and
 * selectedIndex; onActivityCreated, which runs afterwards, attaches the adapter, applies the
 * selection and sets the click handler.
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

public class gluetype extends Fragment {
    ListView list;
    String weapon;
    String value;
    int selectedIndex;
    /**
     * Entry i pairs with imgid[i]; both arrays must keep the same order and length.
     */
    String[] itemname = {
            "Glue Bomb",
            "Glue Gun",
            "Glue Stick",
            "Glue Storm",
            "Gyro Glue",
            "Gummy Worms",
    };

    Integer[] imgid = {
            R.drawable.glue_bomb,
            R.drawable.glue_gun,
            R.drawable.glue_stick,
            R.drawable.glue_storm,
            R.drawable.gyro_glue,
            R.drawable.gummy_worms

    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));
        TextView helptext6 = (TextView) rootView.findViewById(R.id.textView80);
        helptext6.setText(R.string.glue_help);
        Bundle bundle = this.getArguments();
        // Arguments must be set; without "weap" the first item is chosen.
        weapon = bundle.getString("weap", itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weapon);
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // The header takes position 0, so "Glue Stick" at index 2 selects position 3; an unmatched
        // name gives -1 + 1 = 0.
        list.setSelection(selectedIndex + 1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header taps do nothing.
                if (position > 0) {
                    // Opens the release screen by action string with "index" = 2 and the tapped
                    // name as "value".
                    final Intent intent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle = new Bundle();
                    Bundle bundle1 = new Bundle();
                    bundle.putInt("index", 2);
                    // Position 6 maps back to itemname[5], "Gummy Worms".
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
