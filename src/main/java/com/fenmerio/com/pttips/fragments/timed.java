/*
 * Shows eight weapons with icons under a header row, adds a duration to seven of the labels, and
 * opens a detail screen for the tapped weapon. onCreateView inflates the views and works out from
 * the "weap" argument which row to scroll to. onActivityCreated runs after it, so list is already
 * set when it binds the adapter, scrolls and installs the click handler. itemname and imgid are
 * parallel arrays: entry n of one must match entry n of the other.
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

public class timed extends Fragment {
    ListView list;
    String[] itemname = {"Explode-a-Tron","Fire Bolt",
            "Flamethrower", "Flare", "Hot Foot", "Spectra Laser",
            "Super Flare", "Time Bomb"    };
    String value;
    String weaponName;
    int selectedIndex;

    Integer[] imgid = {
            R.drawable.explode_a_tron,
            R.drawable.fire_bolt,
            R.drawable.flamethrower,
            R.drawable.flare,
            R.drawable.hot_foot,
            R.drawable.spectra_laser,
            R.drawable.super_flare,
            R.drawable.time_bomb,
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
        textView.setText(R.string.timed_help);
        // getArguments() must not be null here. With no "weap" key the first name is the default,
        // so selectedIndex is 0. A name not in the list gives -1.
        weaponName =  this.getArguments().getString("weap", itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weaponName);
        return rootView;
    }

    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The labels go into a copy so that itemname keeps the bare names the click handler sends
        // on.
        String[] newitems = new String[itemname.length];
        for (int i=0; i<itemname.length; i++){
            newitems[i]=itemname[i];
        }

        // The suffixes are tied to fixed indices, so reordering itemname moves them onto other
        // weapons. Index 0 gets none.
        newitems[1] = newitems[1] + " (17 Seconds)";
        newitems[2] = newitems[2] + " (12 Seconds)";
        newitems[3] = newitems[3] + " (1 Second)";
        newitems[4] = newitems[4] + " (0.5 Second)";
        newitems[5] = newitems[5] + " (2 Seconds)";
        newitems[6] = newitems[6] + " (1 Second)";
        newitems[7] = newitems[7] + " (10 Seconds)";
        customadapter adapter = new customadapter(getActivity(), imgid, newitems);
        list.setAdapter(adapter);
        // The header takes position 0, so each row sits one position later. For example,
        // selectedIndex 2 scrolls to position 3, and -1 scrolls to the header.
        list.setSelection(selectedIndex+1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the header and does nothing. Position 3 maps to itemname[2],
                // "Flamethrower", which is sent without its "(12 Seconds)" suffix.
                if(position>0){
                    Intent i = new Intent("com.fenmerio.com.pttips.release");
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
