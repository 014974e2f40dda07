/*
 * Lists thirteen water-type weapons with icons below a header and a help string, scrolls to the
 * weapon named by the "weap" argument, and starts the "release" action with the tapped name.
 * onCreateView inflates the views and finds the name's index. onActivityCreated, which runs after
 * it, binds itemname and imgid to the list through the adapter, applies the scroll and sets the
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

public class water extends Fragment {
    ListView list;
    String[] itemname = {"Aqua Bomb","Fire Hose",
            "Flash Flood", "Flash Freeze", "Hail Storm", "Hot Spring",
            "Old Faithful", "Puddle Jumper", "Rapids", "Sink and Swim",
            "Tidal Wave", "Torpedo", "Water Balloons"    };
    String value;
    int selectedIndex;
    String weaponName;

    /**
     * Thirteen drawables in the same order as itemname. The adapter pairs them by index, so adding
     * a weapon means adding to both arrays at the same spot.
     */
    Integer[] imgid = {
            R.drawable.aqua_bomb,
            R.drawable.fire_hose,
            R.drawable.flash_flood,
            R.drawable.flash_freeze,
            R.drawable.hail_storm,
            R.drawable.hot_spring,
            R.drawable.old_faithful,
            R.drawable.puddle_jumper,
            R.drawable.rapids,
            R.drawable.sink_and_swim,
            R.drawable.tidal_wave,
            R.drawable.torpedo,
            R.drawable.water_balloons,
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
        textView.setText(R.string.water_help);
        // Requires non-null arguments. A missing key gives "Aqua Bomb" (index 0), and an unknown
        // name gives -1.
        weaponName =  this.getArguments().getString("weap", itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weaponName);
        return rootView;
    }

    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // The header sits at position 0. "Rapids" (index 8) scrolls to position 9, and -1 scrolls
        // to the header.
        list.setSelection(selectedIndex+1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Header taps are skipped. Position 13 maps to itemname[12], "Water Balloons", the
                // last entry.
                if(position>0){
                    Intent i = new Intent("com.fenmerio.com.pttips.release");
                    // The receiver finds "index" = 2 and "value" = the name in the intent's merged
                    // extras.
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
