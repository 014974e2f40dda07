/*
 * Shows a fixed list of weapons with compiled-in icons, scrolls to the weapon named in the
 * arguments, and opens the release screen for a tapped row. onCreateView inflates the layout, adds
 * a header row and works out the scroll target. onActivityCreated, called later in the fragment
 * lifecycle, attaches the adapter, applies that scroll and installs the click handler. Names and
 * icons come from the two arrays below, so no file is read.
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

public class passt extends Fragment {

    /**
     * Sets the row order and the index a click resolves to.
     */
    String[] itemname = {

            "Blaze",
            "Bushwhack",
            "Carbon Crawler",
            "Cluster Bombs",
            "Crackdown",
            "Cyclone",
            "Dazzler",
            "Firefly",
            "Flash Blast",
            "Gamma Blaster",
            "Ice Crush",
            "Laser Net",
            "Laser Tracer",
            "Lava Cannon",
            "Neutron Beam",
            "Phantom",
            "Phase Missile",
            "Porcupine",
            "Pounder",
            "Quantum Cube",
            "Rainbow Dirt",
            "Scrambler",
            "Shadow Blast",
            "Sonic Blast",
            "Spinner",
            "Super Laser",
            "Super Nova",
            "Super Star",
            "Tachyon Beam",
            "Thor's Hammer",
            "Toaster",
            "Torpedo",
            "X-Ray Cannon",
            "Zipper"

    };

    /**
     * One drawable per name, in the same order as itemname. Both arrays go to the adapter
     * together, so an entry added to one needs a matching entry at the same index in the other.
     */
    Integer[] imgid = {
            R.drawable.blaze,
            R.drawable.bushwhack,
            R.drawable.carbon_crawler,
            R.drawable.cluster_bombs,
            R.drawable.crackdown,
            R.drawable.cyclone,
            R.drawable.dazzler,
            R.drawable.firefly,
            R.drawable.flash_blast,
            R.drawable.gamma_blaster,
            R.drawable.ice_crush,
            R.drawable.laser_net,
            R.drawable.laser_tracer,
            R.drawable.lava_cannon,
            R.drawable.neutron_beam,
            R.drawable.phantom,
            R.drawable.phase_missile,
            R.drawable.porcupine,
            R.drawable.pounder,
            R.drawable.quantum_qube,
            R.drawable.rainbow_dirt,
            R.drawable.scrambler,
            R.drawable.shadow_blast,
            R.drawable.sonic_blast,
            R.drawable.spinner,
            R.drawable.super_laser,
            R.drawable.super_nova,
            R.drawable.super_star,
            R.drawable.tachyon_beam,
            R.drawable.thors_hammer,
            R.drawable.toaster,
            R.drawable.torpedo,
            R.drawable.xray_cannon,
            R.drawable.zipper
    };

    /**
     * Name sent by the most recent click.
     */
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
        textView.setText(R.string.passt_help);

        Bundle bundle = getArguments();
        // The first name is used when the "weap" key is absent; the arguments bundle itself must
        // be present.
        weaponName = bundle.getString("weap", itemname[0]);
        // -1 when the name is not in this list, such as a weapon from another category.
        selectedPosition = Arrays.asList(itemname).indexOf(weaponName);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            customadapter adapter = new customadapter(getActivity(), imgid, itemname);
            list.setAdapter(adapter);
            // The +1 skips the header row; a -1 lookup lands on position 0, the header itself.
            list.setSelection(selectedPosition + 1);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps on the header are ignored; row n maps to itemname[n-1].
                    if(position > 0) {
                        Intent finalintent = new Intent("com.fenmerio.com.pttips.release");
                        Bundle bundle1 = new Bundle();
                        Bundle bundle2 = new Bundle();
                        // Two bundles are merged into one extras set carrying index 2 and the
                        // chosen name.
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
