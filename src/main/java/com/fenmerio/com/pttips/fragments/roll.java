/*
 * Shows a fixed list of ten names, each with a drawable, under a header row and a help text, and
 * scrolls to the name passed in the "weap" argument. onCreateView inflates the views and works out
 * the starting index. onActivityCreated, which Android runs after it, builds the adapter, scrolls
 * and sets the tap handler. A tap starts an activity for the action
 * "com.fenmerio.com.pttips.release" and passes the tapped name.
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

public class roll extends Fragment {



    /**
     * The order here sets both the row order and the name sent on a tap; imgid lists the matching
     * drawables in the same order, and the two arrays are handed to the adapter side by side.
     */
    String[] itemname ={
            "Avalanche",
            "Burn Barrel",
            "Cannon Ball",
            "Heavy Roller",
            "Laser Grenade",
            "Oil Slick",
            "Rampart",
            "Roller" ,
            "Rubber Paint",
            "Snowballs"

    };

    Integer[] imgid={
            R.drawable.avalanche,
            R.drawable.burn_barrel,
            R.drawable.cannon_ball,
            R.drawable.heavy_roller,
            R.drawable.laser_grenade,
            R.drawable.oil_slick,
            R.drawable.rampart,
            R.drawable.roller,
            R.drawable.rubber_paint,
            R.drawable.snowballs
    };

    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_aa, container, false);


        list=(ListView)view.findViewById(R.id.list);
        // The header takes list position 0, which shifts every name down by one position.
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));

        TextView Help_message = view.findViewById(R.id.textView80);
        Help_message.setText(R.string.rolling_help);

        // With no "weap" key the first name is used; a name not in itemname makes indexOf return
        // -1, so the scroll below lands on position 0, the header.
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

                    // Position 0 is the header and the check above ignores it, so list position p
                    // maps to itemname[p-1]; tapping position 3 sends "Cannon Ball".
                    value=itemname[index-1];
                    c.putString("value", value);



                    // Both bundles are merged into the intent's extras, so the receiving activity
                    // reads "index" (always 2 here) and "value" from one set of extras.
                    myIntent.putExtras(b);
                    myIntent.putExtras(c);
                    startActivity(myIntent);
                }
            }
        });}
}
