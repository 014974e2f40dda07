/*
 * Shows the single warping weapon with its icon under a header and a help text, and opens the
 * "release" action when that row is tapped. onCreateView inflates the layout and looks up the
 * "weap" argument. onActivityCreated must follow it because it uses the stored list and
 * selectedIndex to bind the adapter, scroll and install the click handler.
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

public class warping extends Fragment {
    ListView list;
    String[] itemname = {"Warp Missiles"    };
    String value;
    String weaponName;
    int selectedIndex;

    /**
     * One drawable, paired by index with the one name in itemname.
     */
    Integer[] imgid = {
            R.drawable.warp_missiles,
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
        textView.setText(R.string.warping_help);
        // Requires non-null arguments. Only "Warp Missiles" or a missing key gives index 0; any
        // other name gives -1.
        weaponName =  this.getArguments().getString("weap", itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weaponName);
        return rootView;
    }

    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // Index 0 scrolls to position 1, just below the header, and -1 stays on the header.
        list.setSelection(selectedIndex+1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // With one item, only position 1 opens a screen, sending itemname[0]. The header
                // at 0 is ignored.
                if(position>0){
                    Intent i = new Intent("com.fenmerio.com.pttips.release");
                    Bundle extras1 = new Bundle(); Bundle extras2 = new Bundle();
                    // "index" is always 2 and "value" carries the name. Both are merged into the
                    // intent's extras.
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
