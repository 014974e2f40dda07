/*
 * Shows a fixed list of 28 fire items with matching icons under a header, scrolls to the item
 * named in the arguments, and opens the release screen when one is tapped. onCreateView inflates
 * the layout, sets the help text and finds the selected index; onActivityCreated, which follows
 * it, attaches the adapter built from the two parallel arrays, applies the selection and installs
 * the click handler.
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

public class fire extends Fragment {
    ListView list;
    String weapon;
    String value;
    int selectedIndex;
    /**
     * Names in display order, also the value sent on tap; entry i pairs with imgid[i].
     */
    String[] itemname = {
            "Battery",
            "Blaze",
            "Blowtorch",
            "Bonfire",
            "Burn Barrel",
            "Burning Rubber",
            "Burnt Popcorn",
            "Cauldron",
            "Char",
            "Eruption",
            "Fire Bolt",
            "Fire in the Hole",
            "Fire Storm",
            "Fire Wall",
            "Firefight",
            "Flamethrower",
            "Hot Coals",
            "Hot Seat",
            "Lava",
            "Lava Cannon",
            "Melt Down",
            "Napalm",
            "Oil Slick",
            "Phoenix",
            "Rocket Launch",
            "Scorcher",
            "Volcano",
            "Wildfire"

    };

    /**
     * Matched to itemname by position only, so an insertion must go in both arrays at the same
     * index; both hold 28 entries.
     */
    Integer[] imgid = {
            R.drawable.battery,
            R.drawable.blaze,
            R.drawable.blowtorch,
            R.drawable.bonfire,
            R.drawable.burn_barrel,
            R.drawable.burning_rubber,
            R.drawable.burnt_popcorn,
            R.drawable.cauldron,
            R.drawable.charw,
            R.drawable.eruption,
            R.drawable.fire_bolt,
            R.drawable.fire_in_the_hole,
            R.drawable.fire_storm,
            R.drawable.fire_wall,
            R.drawable.firefight,
            R.drawable.flamethrower,
            R.drawable.hot_coals,
            R.drawable.hot_seat,
            R.drawable.lava,
            R.drawable.lava_cannon,
            R.drawable.meltdown,
            R.drawable.napalm,
            R.drawable.oil_slick,
            R.drawable.phoenix,
            R.drawable.rocket_launch,
            R.drawable.scorcher,
            R.drawable.volcano,
            R.drawable.wildfire
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));
        TextView helptext5 = (TextView) rootView.findViewById(R.id.textView80);
        helptext5.setText(R.string.fire_help);
        Bundle bundle = this.getArguments();
        // Arguments must be set; without "weap" the first item, "Battery", is chosen.
        weapon = bundle.getString("weap", itemname[0]);
        // A name not in itemname gives -1.
        selectedIndex = Arrays.asList(itemname).indexOf(weapon);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // Adds one for the header row: "Blaze" at index 1 selects position 2, and -1 becomes 0,
        // the header.
        list.setSelection(selectedIndex + 1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, which opens nothing.
                if (position > 0) {
                    // The release screen is started by this action string, with "index" = 2 and
                    // the tapped name as "value".
                    final Intent intent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle = new Bundle();
                    Bundle bundle1 = new Bundle();
                    bundle.putInt("index", 2);
                    // Position 3 maps back to itemname[2], "Blowtorch".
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
