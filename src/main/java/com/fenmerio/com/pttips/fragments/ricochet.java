/*
 * Shows a fixed list of ricochet weapons with compiled-in icons and starts the release screen for
 * the tapped one. onCreateView builds the list with a header and finds the requested weapon.
 * onActivityCreated, which runs afterwards, sets the adapter, scrolls and handles clicks.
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

public class ricochet extends Fragment {


    String[] itemname = {

            "Bumper Bowling",
            "Rebound Lasers",
            "Reflex Missile",
            "Ricochet Rifle"

    };

    /**
     * Matches itemname entry for entry; both arrays are passed to the adapter.
     */
    Integer[] imgid = {
            R.drawable.bumper_bowling,
            R.drawable.rebound_lasers,
            R.drawable.reflex_missile,
            R.drawable.ricochet_rifle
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
        textView.setText(R.string.ricochet_help);

        Bundle bundle = getArguments();
        // Defaults to the first name without "weap"; the bundle must be present.
        weaponName = bundle.getString("weap", itemname[0]);
        // -1 when the weapon is not listed here.
        selectedPosition = Arrays.asList(itemname).indexOf(weaponName);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // The +1 skips the header; "Reflex Missile", at index 2, is position 3.
        list.setSelection(selectedPosition + 1);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header; row n maps to itemname[n-1].
                if(position > 0) {
                    Intent finalintent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle1 = new Bundle();
                    Bundle bundle2 = new Bundle();
                    // The two bundles' extras are merged: index 2 and the name.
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
