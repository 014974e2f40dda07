/*
 * Shows a fixed list of proximity weapons with compiled-in icons and starts the release screen for
 * the tapped one. onCreateView builds the list and header and finds the weapon named in the
 * arguments. onActivityCreated, run afterwards, sets the adapter, scrolls there and installs the
 * click handler.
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

public class prox extends Fragment {

    String[] itemname = {

            "Blowtorch",
            "Bubble Gun",
            "Lead Balloon",
            "Pedestal",
            "Turn and Burn"

    };

    /**
     * In the same order as itemname; the adapter receives both, so they must stay aligned.
     */
    Integer[] imgid = {
            R.drawable.blowtorch,
            R.drawable.bubble_gun,
            R.drawable.lead_balloon,
            R.drawable.pedestal,
            R.drawable.turn_and_burn
    };

    String value;
    ListView list;
    int selectedPosition;
    String weaponName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_aa, container, false);
        list = v.findViewById(R.id.list);
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);

        TextView textView = v.findViewById(R.id.textView80);
        textView.setText(R.string.prox_help);

        Bundle bundle = getArguments();
        // Defaults to the first name when "weap" is missing; the arguments bundle must exist.
        weaponName = bundle.getString("weap", itemname[0]);
        // -1 when absent, which makes the scroll target the header.
        selectedPosition = Arrays.asList(itemname).indexOf(weaponName);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // The +1 offsets the header; "Pedestal", at index 3, is position 4.
        list.setSelection(selectedPosition + 1);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header; row n sends itemname[n-1].
                if(position > 0) {
                    Intent finalintent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle1 = new Bundle();
                    Bundle bundle2 = new Bundle();
                    bundle1.putInt("index", 2);
                    value = itemname[position-1];
                    bundle2.putString("value", value);
                    finalintent.putExtras(bundle1);
                    finalintent.putExtras(bundle2);
                    startActivity(finalintent);
                }

            }
        });
    }
}
