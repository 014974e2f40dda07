/*
 * Lists twenty-six fixed weapon names with icons beneath a header row and scrolls to the name
 * given in the 'weap' argument. When a row is tapped, it starts an activity for the
 * 'com.fenmerio.com.pttips.release' action with 'index' = 2 and 'value' = that name. onCreateView
 * inflates the layout, sets the help text and computes the start index k. onActivityCreated is
 * called after it and attaches the adapter, applies k and registers the click handler.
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

public class lost extends Fragment {

    int k;


    ListView list;

    String value,w;


    /**
     * Kept in the same order as imgid, so name n is shown with icon n. The click handler turns a
     * row back into a name through this array, so a new name must go in at the same index as its
     * icon.
     */
    String[] itemname ={
            "Bazooka",
            "Bubble Gun",
            "Bumper Bowling",
            "Bungee Punch",
            "Crazy Wall",
            "Freeze Ray",
            "Laser",
            "Laser Grenade",
            "Leap Frog",
            "Missile Turret",
            "Neutron Beam",
            "Orbiter",
            "Phaser",
            "Rail Gun",
            "Rebound Lasers",
            "Ricochet Rifle",
            "Robotic Worm",
            "Rocket Launch",
            "Six Shooter",
            "Space Laser",
            "Spectra Laser",
            "Sunburn",
            "Super Laser",
            "Tunnel",
            "X-Ray Cannon",
            "Zipper"
    };

    Integer[] imgid={
            R.drawable.bazooka,
            R.drawable.bubble_gun,
            R.drawable.bumper_bowling,
            R.drawable.bungee_punch,
            R.drawable.crazy_wall,
            R.drawable.freeze_ray,
            R.drawable.laser,
            R.drawable.laser_grenade,
            R.drawable.leap_frog,
            R.drawable.missile_turret,
            R.drawable.neutron_beam,
            R.drawable.orbiter,
            R.drawable.phaser,
            R.drawable.railgun,
            R.drawable.rebound_lasers,
            R.drawable.ricochet_rifle,
            R.drawable.robotic_worm,
            R.drawable.rocket_launch,
            R.drawable.six_shooter,
            R.drawable.space_laser,
            R.drawable.spectra_laser,
            R.drawable.sunburn,
            R.drawable.super_laser,
            R.drawable.tunnel,
            R.drawable.xray_cannon,
            R.drawable.zipper,

    };

    public lost() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);


        list=(ListView)rootView.findViewById(R.id.list);
// ListView Header
        View header = inflater.inflate(R.layout.list_header, null);
        // The header occupies position 0, pushing every name down one row.
        list.addHeaderView(header);

        TextView myAwesomeTextView = rootView.findViewById(R.id.textView80);
        myAwesomeTextView.setText(R.string.lost_help);

        Bundle bundle = getArguments();
        // The arguments Bundle must be set; the first name is the fallback when 'weap' is missing.
        w = bundle.getString("weap", itemname[0] );

        List<String> presets = Arrays.asList(itemname);

        // Exact, case-sensitive match; for 'Laser' k = 6, and an unknown name gives -1.
        k =presets.indexOf(w);

        return rootView;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        customadapter adapter= new customadapter(getActivity(), imgid, itemname);

        list.setAdapter(adapter);
        // k + 1 accounts for the header: 'Laser' scrolls to position 7, and k = -1 scrolls to the
        // header.
        list.setSelection(k+1);

// ListView Item Click Listener
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                // A tap on the header (position 0) sends nothing.
                if(i>0) {
                    Intent resultIntent = new Intent("com.fenmerio.com.pttips.release");

                    Bundle bundle = new Bundle();
                    Bundle bundle1 = new Bundle();

                    bundle.putInt("index", 2);

                    // Position 7 maps to itemname[6], 'Laser'.
                    value = itemname[i - 1];
                    bundle1.putString("value", value);

                    resultIntent.putExtras(bundle);
                    resultIntent.putExtras(bundle1);

                    startActivity(resultIntent);
                }

            }
        });
    }
}
