/*
 * Shows a fixed list of twelve items with icons under a header, scrolls to the item named in the
 * arguments, and opens the release screen for a tapped item. onCreateView inflates the list and
 * computes selectedIndex; onActivityCreated, which runs afterwards, attaches the adapter, applies
 * the selection and installs the click handler.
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

public class defence extends Fragment {
    ListView list;
    /**
     * Display order and the name sent on tap; entry i pairs with imgid[i], so both arrays must
     * keep the same order and length.
     */
    String[] itemname = {
            "Blockade",
            "Bounce House",
            "Bubble Wrap",
            "Bunker",
            "Dome Protect",
            "Flak",
            "Pedestal",
            "Rampart",
            "Retreat",
            "Shelter",
            "Shield",
            "Super Retreat"
    };

    Integer[] imgid = {
            R.drawable.blockade,
            R.drawable.bounce_house,
            R.drawable.bubble_wrap,
            R.drawable.bunker,
            R.drawable.dome_protect,
            R.drawable.flak,
            R.drawable.pedestal,
            R.drawable.rampart,
            R.drawable.retreat,
            R.drawable.shelter,
            R.drawable.shield,
            R.drawable.super_retreat

    };
    String weapon;
    String value;
    int selectedIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));
        TextView helptext4 = (TextView) rootView.findViewById(R.id.textView80);
        helptext4.setText(R.string.defense_help);
        Bundle bundle = this.getArguments();
        // Arguments must be set; without "weap" the first item is chosen, giving selection 1.
        weapon = bundle.getString("weap", itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weapon);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // The header holds position 0, so item i is list position i + 1; a name not in itemname
        // gives -1 + 1 = 0, the header.
        list.setSelection(selectedIndex + 1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header are ignored.
                if (position > 0) {
                    // The release screen is started through this action string with "index" = 2
                    // and "value" = the tapped name.
                    final Intent intent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle = new Bundle();
                    Bundle bundle1 = new Bundle();
                    bundle.putInt("index", 2);
                    // Undoes the header offset: position 4 sends itemname[3], "Bunker".
                    value = itemname[position - 1];
                    bundle1.putString("value", value);
                    intent.putExtras(bundle);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }
            }
        });
    }
}
