/*
 * Shows a fixed list of twenty-one names with matching drawables under a header row and a help
 * text, and scrolls to the name given in the "weap" argument. onCreateView inflates the layout,
 * adds the header and finds the starting index. onActivityCreated, which Android calls after
 * onCreateView, attaches the adapter, scrolls and sets a tap handler. The handler turns the tapped
 * row back into a name and starts an activity for the action "com.fenmerio.com.pttips.release"
 * with that name.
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

public class rubbert extends Fragment {


    /**
     * Row order and tap lookup both follow this array; a name added here needs its drawable at the
     * same index in imgid.
     */
    String[] itemname = {
            "Bounce House",
            "Bouncy Ball",
            "Bouncy Blocker",
            "Bouncy Bomb",
            "Bouncy Dirt",
            "Bouncy Tunnel",
            "Bouncy Wall",
            "Bubble Wrap",
            "Bumpers",
            "Bunker",
            "Burning Rubber",
            "Corkscrew",
            "Funnel",
            "Lock Box",
            "Molten Plastic",
            "Rampart",
            "Rubber Paint",
            "Shelter",
            "Shield",
            "Super Funnel",
            "Toy Hammer"};


    /**
     * Paired by index with itemname, so both arrays must keep the same length and order for each
     * row to show its own picture.
     */
    Integer[] imgid = {
            R.drawable.bounce_house,
            R.drawable.bouncy_ball,
            R.drawable.bouncy_blocker,
            R.drawable.bouncy_bomb,
            R.drawable.bouncy_dirt,
            R.drawable.bouncy_tunnel,
            R.drawable.bouncy_wall,
            R.drawable.bubble_wrap,
            R.drawable.bumpers,
            R.drawable.bunker,
            R.drawable.burning_rubber,
            R.drawable.corkscrew,
            R.drawable.funnel,
            R.drawable.lock_box,
            R.drawable.molten_plastic,
            R.drawable.rampart,
            R.drawable.rubber_paint,
            R.drawable.shelter,
            R.drawable.shield,
            R.drawable.super_funnel,
            R.drawable.toy_hummer};



    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_aa, container, false);


        list=(ListView)view.findViewById(R.id.list);
        // The header is inflated with no parent and added before the adapter is set in
        // onActivityCreated.
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));

        TextView Help_message = view.findViewById(R.id.textView80);
        Help_message.setText(R.string.rubber_help);

        // A missing "weap" argument falls back to the first name; an unknown name gives indexOf
        // -1, and the later +1 scroll then targets the header at position 0.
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
        // list is assigned in onCreateView, which Android runs before this method, so it is set by
        // now.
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

                    // With the header at position 0, position p maps to itemname[p-1]; tapping
                    // position 10 sends "Bunker".
                    value=itemname[index-1];
                    c.putString("value", value);



                    // The two bundles end up in one set of extras: "index" is always 2 and "value"
                    // holds the tapped name.
                    myIntent.putExtras(b);
                    myIntent.putExtras(c);
                    startActivity(myIntent);
                }
            }
        });}
}
