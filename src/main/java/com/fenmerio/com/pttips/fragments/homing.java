/*
 * Shows a fixed list of thirteen weapon names with icons under a header row and scrolls to the
 * name passed in the 'weap' argument. A tap starts an activity for the
 * 'com.fenmerio.com.pttips.release' action and carries that name. onCreateView builds the list and
 * works out the start index k. onActivityCreated runs after it, then fills the list, applies k and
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

import androidx.fragment.app.Fragment;

import com.fenmerio.com.pttips.R;
import com.fenmerio.com.pttips.customadapter;

import java.util.Arrays;
import java.util.List;

public class homing extends Fragment {

    int k;


    ListView list;

    String value,w;


    /**
     * Entry n pairs with entry n of imgid, so both arrays must keep the same length and order; the
     * click handler also turns a tapped row back into a name through this array.
     */
    String[] itemname ={
            "Acid Rain",
            "Anvil",
            "Blender",
            "Bombardment",
            "Cauldron",
            "Heat Lamp",
            "Homing Missile",
            "Homing Worm",
            "Howitzer",
            "Mineshaft",
            "Saucer Attack",
            "Sledgehammer",
            "Super Funnel"
    };

    Integer[] imgid={
            R.drawable.acid_rain,
            R.drawable.anvil,
            R.drawable.blender,
            R.drawable.bombardment,
            R.drawable.cauldron,
            R.drawable.heat_lamp,
            R.drawable.homing_missile,
            R.drawable.homing_worm,
            R.drawable.howitzer,
            R.drawable.mineshaft,
            R.drawable.saucer_attack,
            R.drawable.sledgehammer,
            R.drawable.super_funnel,

    };

    public homing() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_aa, container, false);


        list=(ListView)rootView.findViewById(R.id.list);
// ListView Header
        View header = inflater.inflate(R.layout.list_header, null);
        // The header takes list position 0, so every data row sits one position below its array
        // index.
        list.addHeaderView(header);

        TextView myAwesomeTextView = rootView.findViewById(R.id.textView80);
        myAwesomeTextView.setText(R.string.homing_help);

        Bundle bundle = getArguments();
        // Needs an arguments Bundle; without a 'weap' key the first name is used, and a name not
        // in itemname gives k = -1, which makes setSelection(0) show the header.
        w = bundle.getString("weap", itemname[0] );

        List<String> presets = Arrays.asList(itemname);

        k =presets.indexOf(w);


        return rootView;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The labels are built on a copy, so the suffixes added below appear only on screen.
        String[] iteme= new String[itemname.length];

        //now copy not just the reference but the actual elements themselves
        for(int p = 0; p < itemname.length; ++p)
        {
            iteme[p] = itemname[p];
        }


        // Indices 2, 3 and 6 are 'Blender', 'Bombardment' and 'Homing Missile'.
        iteme[2]=iteme[2] + " (Goes \uD83D\uDC46)";
        iteme[3]=iteme[3] + " (Goes \uD83D\uDC46)";
        iteme[6]=iteme[6] + " (Goes \uD83D\uDC46)";

        customadapter adapter= new customadapter(getActivity(), imgid, iteme);

        list.setAdapter(adapter);
        list.setSelection(k+1);

// ListView Item Click Listener
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                if(i>0) {
                    Intent resultIntent = new Intent("com.fenmerio.com.pttips.release");

                    Bundle bundle = new Bundle();
                    Bundle bundle1 = new Bundle();

                    bundle.putInt("index", 2);

                    // Reads itemname, not the suffixed copy, so tapping position 3 sends the plain
                    // 'Blender'.
                    value = itemname[i - 1];
                    System.out.println("this is " + itemname[i - 1]);
                    bundle1.putString("value", value);

                    resultIntent.putExtras(bundle);
                    resultIntent.putExtras(bundle1);

                    startActivity(resultIntent);
                }

            }
        });
    }
}
