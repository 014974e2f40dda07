/*
 * Shows a fixed list of fourteen names with matching drawables below a header row and a help text,
 * starting scrolled at the name passed as "weap". onCreateView inflates the views and records the
 * starting index. onActivityCreated, which runs after it, attaches the adapter, scrolls and wires
 * the tap handler. A tap on any row except the header starts an activity for the action
 * "com.fenmerio.com.pttips.release", carrying the tapped name and a fixed index of 2.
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

public class scramble extends Fragment {


    /**
     * The trailing comma after the last name is legal Java and adds no element, so the array holds
     * fourteen names.
     */
    String[] itemname = {
            "Backflip",
            "Black Forest",
            "Blender",
            "Chaos Grenade",
            "Dazzler",
            "Grab Bag",
            "Gravity Well",
            "Neon Blast",
            "Scrambler",
            "Smoke Bomb",
            "Star Cruiser",
            "Star Dust",
            "Stun Gun",
            "Wacky Tank",};


    /**
     * Each drawable sits at the same index as its name in itemname; the adapter gets both arrays
     * and pairs them by position.
     */
    Integer[] imgid = {
            R.drawable.backflip,
            R.drawable.black_forest,
            R.drawable.blender,
            R.drawable.chaos_grenade,
            R.drawable.dazzler,
            R.drawable.grab_bag,
            R.drawable.gravity_well,
            R.drawable.neon_blast,
            R.drawable.scrambler,
            R.drawable.smoke_bomb,
            R.drawable.star_cruiser,
            R.drawable.star_dust,
            R.drawable.stun_gun,
            R.drawable.wacky_tank};



    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_aa, container, false);


        list=(ListView)view.findViewById(R.id.list);
        // Adding the header shifts the names so that name i sits at list position i+1.
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));

        TextView Help_message = view.findViewById(R.id.textView80);
        Help_message.setText(R.string.scramble_help);

        // Defaults to the first name when "weap" is absent; a name not in the list yields -1, and
        // the scroll then targets the header.
        weapon= getArguments().getString("weap",itemname[0]);
        selectedindex= Arrays.asList(itemname).indexOf(weapon);
        return view;


    }
    String weapon;
    String value;
    int selectedindex;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customadapter adapter=new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // +1 skips the header row
        list.setSelection(selectedindex+1);

        list.setOnItemClickListener( new AdapterView.OnItemClickListener() {



            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

                int index=position;
                if(index>0){
                    Intent myIntent = new Intent("com.fenmerio.com.pttips.release");
                    Bundle b = new Bundle();
                    Bundle c = new Bundle();
                    b.putInt("index", 2);

                    // Position 0 is the header and is skipped, so position p reads itemname[p-1];
                    // tapping position 14 sends "Wacky Tank".
                    value=itemname[index-1];
                    c.putString("value", value);



                    // putExtras merges each bundle into the intent's extras, so the receiver gets
                    // "index" and "value" together.
                    myIntent.putExtras(b);
                    myIntent.putExtras(c);
                    startActivity(myIntent);
                }
            }
        });}
}
