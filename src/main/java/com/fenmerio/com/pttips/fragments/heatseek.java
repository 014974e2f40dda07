/*
 * Shows a fixed list of 26 heat-seeking items with matching icons under a header, scrolls to the
 * item named in the arguments, and opens the release screen for a tapped entry. onCreateView
 * inflates the list and computes selectedIndex from the "weap" argument; onActivityCreated, which
 * runs after it, builds the adapter from the name and icon arrays, applies the selection and
 * installs the click handler.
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

public class heatseek extends Fragment {
    ListView list;
    String weapon;
    String value;
    int selectedIndex;
    /**
     * Display order and the value sent on tap; entry i pairs with imgid[i].
     */
    String[] itemname = {
            "Beehive",
            "Collide-o-scope",
            "Cyclone",
            "Fuzz Ball",
            "Gamma Blaster",
            "Graviton",
            "Gyrobots",
            "Heatseeker",
            "Lodestones",
            "Lollipop",
            "Lucky Shot",
            "Magnablobs",
            "Nanobots",
            "Paddle Ball",
            "Phase Missile",
            "Pulsar",
            "Quad Missile",
            "Quantum Cube",
            "Reflex Missile",
            "Sparkatron",
            "Trick Shot",
            "Twist Rockets",
            "Warp Gate",
            "Whiplash",
            "Zap Stix",
            "Zinger"};

    /**
     * Matched to itemname by position alone, so both arrays must change together; each holds 26
     * entries.
     */
    Integer[] imgid = {
            R.drawable.beehive,
            R.drawable.collideoscope,
            R.drawable.cyclone,
            R.drawable.fuzz_ball,
            R.drawable.gamma_blaster,
            R.drawable.graviton,
            R.drawable.gyrobots,
            R.drawable.heatseeker,
            R.drawable.lodestones,
            R.drawable.lollipop,
            R.drawable.lucky_shot,
            R.drawable.magnablobs,
            R.drawable.nano_bots,
            R.drawable.paddle_ball,
            R.drawable.phase_missile,
            R.drawable.pulsar,
            R.drawable.quad_missile,
            R.drawable.quantum_qube,
            R.drawable.reflex_missile,
            R.drawable.sparkatron,
            R.drawable.trick_shot,
            R.drawable.twist_rockets,
            R.drawable.warp_gate,
            R.drawable.whiplash,
            R.drawable.zap_stix,
            R.drawable.zinger

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));
        TextView helptext10 = (TextView) rootView.findViewById(R.id.textView80);
        helptext10.setText(R.string.heatseekt_help);
        Bundle bundle = this.getArguments();
        // Arguments must be set; without "weap" the first item, "Beehive", is chosen.
        weapon = bundle.getString("weap",itemname[0]);
        selectedIndex = Arrays.asList(itemname).indexOf(weapon);
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter = new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // The header holds position 0: "Cyclone" at index 2 selects position 3, and an unmatched
        // name (-1) selects the header.
        list.setSelection(selectedIndex+1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header are ignored.
                if (position > 0) {
                    // The release screen is reached through this action string with "index" = 2
                    // and "value" = the tapped name.
                    final Intent intent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle bundle = new Bundle();
                    Bundle bundle1 = new Bundle();
                    bundle.putInt("index", 2);
                    // Undoes the header offset: position 1 sends itemname[0], "Beehive".
                    value = itemname[position-1];
                    bundle1.putString("value",value);
                    intent.putExtras(bundle);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }
            }
        });
    }


}
