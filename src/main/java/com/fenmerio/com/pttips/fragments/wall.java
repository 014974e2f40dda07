/*
 * Shows twelve wall-type weapons with icons under a header and a help string, scrolls to the
 * weapon passed in the "weap" argument, and launches the "release" action for a tapped row.
 * onCreateView inflates the layout and computes selectedIndex. onActivityCreated, called after it,
 * binds the parallel itemname and imgid arrays to the list and scrolls to selectedIndex. The click
 * listener it installs turns list positions back into names.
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

public class wall extends Fragment {
    ListView list;
    String[] itemname = {"Black Forest","Bonfire",
            "Bouncy Wall", "Bumpers", "Crazy Wall", "Fire Wall",
            "Glue Stick", "Great Wall", "Magic Beans", "Magic Forest",
            "Magic Wall", "Tesla Coil"    };
    String value;
    int selectedIndex;
    String weaponName;

    /**
     * Parallel to itemname: twelve drawables in the same order, paired by index in the adapter.
     */
    Integer[] imgid = {
            R.drawable.black_forest,
            R.drawable.bonfire,
            R.drawable.bouncy_wall,
            R.drawable.bumpers,
            R.drawable.crazy_wall,
            R.drawable.fire_wall,
            R.drawable.glue_stick,
            R.drawable.great_wall,
            R.drawable.magic_beans,
            R.drawable.magic_forest,
            R.drawable.magic_wall,
            R.drawable.tesla_coil,
    };

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_aa, container, false);
        list = rootView.findViewById(R.id.list);
        // The header is added before the adapter is set in onActivityCreated. From then on every
        // list position is one more than its itemname index.
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);
        TextView textView = rootView.findViewById(R.id.textView80);
        textView.setText(R.string.wall_help);
        // Requires non-null arguments. A missing key gives "Black Forest" (index 0), and a name
        // not listed gives -1.
        weaponName =  this.getArguments().getString("weap", itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weaponName);
        return rootView;
    }

    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // selectedIndex + 1 accounts for the header. "Tesla Coil" (index 11) scrolls to position
        // 12, while -1 lands on the header.
        list.setSelection(selectedIndex+1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the header and does nothing. Position 5 maps to itemname[4],
                // "Crazy Wall".
                if(position>0){
                    Intent i = new Intent("com.fenmerio.com.pttips.release");
                    // Two bundles are merged into one set of extras: "index" is always 2 and
                    // "value" is the tapped name.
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
