/*
 * Shows a fixed list of random-effect weapons with compiled-in icons and opens the release screen
 * with the tapped name. onCreateView inflates the layout, adds a header row and finds the index of
 * the weapon passed in the arguments. onActivityCreated follows in the lifecycle and attaches the
 * adapter, scrolls to that index and registers the click handler.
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

public class randomt extends Fragment {

    String[] itemname = {
            "Backfire",
            "Chaos Grenade",
            "Coin Toss",
            "Crazy Ivan",
            "Evac",
            "Firefly",
            "Fracture",
            "Golden Bullet",
            "Grab Bag",
            "Lemon",
            "Mass Driver",
            "Mystery Bombs",
            "Wiggle Worm"
    };

    /**
     * Same order and length as itemname; the adapter gets both arrays together.
     */
    Integer[] imgid = {
            R.drawable.backfire,
            R.drawable.chaos_grenade,
            R.drawable.coin_toss,
            R.drawable.crazy_ivan,
            R.drawable.evac,
            R.drawable.firefly,
            R.drawable.fracture,
            R.drawable.golden_bullet,
            R.drawable.grab_bag,
            R.drawable.lemon,
            R.drawable.mass_driver,
            R.drawable.mystery_bombs,
            R.drawable.wiggle_worm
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
        textView.setText(R.string.randomt_help);

        // The arguments bundle must be set; the "weap" key inside it is optional.
        Bundle bundle = getArguments();
        // Uses the first name if no weapon was passed.
        weaponName = bundle.getString("weap", itemname[0]);
        // -1 if the weapon is not in this list.
        selectedPosition = Arrays.asList(itemname).indexOf(weaponName);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // The +1 skips the header; a -1 index scrolls to the header itself, and "Evac", at index
        // 4, becomes position 5.
        list.setSelection(selectedPosition + 1);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header taps are ignored; the row index minus one selects itemname.
                if(position > 0) {
                    Intent finalintent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle1 = new Bundle();
                    Bundle bundle2 = new Bundle();
                    // Extras hold index 2 and the chosen name.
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
