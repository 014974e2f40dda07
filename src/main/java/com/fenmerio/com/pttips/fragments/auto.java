/*
 * Shows a fixed list of 23 weapon names with matching drawables under a header row, scrolls to the
 * weapon passed in the "weap" argument, and on a tap starts the "com.fenmerio.com.pttips.release"
 * action with the chosen name. onCreateView inflates the layout, sets the header text and stores
 * the starting index; onActivityCreated, which runs after it, builds the adapter from the two
 * arrays and installs the click handler. No ad is loaded in this list.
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

public class auto extends Fragment {

    /**
     * Kept in alphabetical order; each position lines up with the drawable at the same position in
     * imgid.
     */
    String[] itemname = {"Backfire",
            "Bouncy Blocker",
            "Bumpers",
            "Bunker",
            "Cavern",
            "Cheap Shot",
            "Dome Protect",
            "Elevator",
            "Evac",
            "Firefight",
            "Flash Flood",
            "Foundation",
            "Glue Storm",
            "Howitzer",
            "Mass Driver",
            "Neutron Beam",
            "Phaser",
            "Saucer Attack",
            "Showdown",
            "Sinker",
            "Sneak Attack",
            "Solar Flare",
            "Wrecker"
    };



    /**
     * Same length and order as itemname (23 entries); inserting or removing a name without the
     * matching drawable shifts every later image onto the wrong name.
     */
    Integer[] imgid={
            R.drawable.backfire,

            R.drawable.bouncy_blocker,
            R.drawable.bumpers,
            R.drawable.bunker,
            R.drawable.cavern,
            R.drawable.cheap_shot,
            R.drawable.dome_protect,
            R.drawable.elevator,
            R.drawable.evac,
            R.drawable.firefight,

            R.drawable.flash_flood,
            R.drawable.foundation,
            R.drawable.glue_storm,
            R.drawable.howitzer,
            R.drawable.mass_driver,
            R.drawable.neutron_beam,

            R.drawable.phaser,
            R.drawable.saucer_attack,
            R.drawable.showdown,
            R.drawable.sinker,
            R.drawable.sneak_attack,
            R.drawable.solar_flare,
            R.drawable.wrecker



    };

    /**
     * Assigned in onCreateView and read in onActivityCreated, so the list must be created before
     * the adapter is attached.
     */
    ListView list;
    String selectedWeapon;
    int selectedIndex;
    String value;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_aa, container, false);
        list=(ListView) view.findViewById(R.id.list);
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);
        TextView headerText=(TextView)view.findViewById(R.id.textView80);
        headerText.setText(R.string.auto_help);
        Bundle args = getArguments();
        // A missing "weap" key falls back to "Backfire", the first name.
        selectedWeapon = args.getString("weap",itemname[0]);
        List<String> itemlist = Arrays.asList(itemname);
        // For example "Bunker" gives 3; a name that is not listed gives -1.
        selectedIndex = itemlist.indexOf(selectedWeapon);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        customadapter adapter=new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // Adds one for the header row: "Bunker" (index 3) scrolls to position 4, and -1 scrolls to
        // position 0, the header itself.
        list.setSelection(selectedIndex+1);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position,long id) {
                // Taps on the header at position 0 are ignored.
                if (position > 0) {
                    Intent d = new Intent("com.fenmerio.com.pttips.release");
                    Bundle b = new Bundle();
                    Bundle b1 = new Bundle();
                    b.putInt("index", 2);
                    // Undoes the header offset: tapping position 5 sends itemname[4], "Cavern".
                    value = itemname[position - 1];
                    b1.putString("value", value);
                    // The two putExtras calls add to the same extras, so the receiver gets both
                    // "index" and "value".
                    d.putExtras(b);
                    d.putExtras(b1);
                    startActivity(d);
                }

            }
        });
    }


}
