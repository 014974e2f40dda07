/*
 * Shows a fixed list of four weapon names with matching drawables under a header row, scrolls to
 * the weapon named in the "weap" argument, loads a banner ad, and opens another screen for
 * whichever weapon is tapped. onCreateView inflates the layout and works out the starting row into
 * fields, and onActivityCreated, which runs after it, attaches the adapter and click handler to
 * the same list field.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenmerio.com.pttips.R;
import com.fenmerio.com.pttips.customadapter;

import java.util.Arrays;
import java.util.List;

public class acid extends Fragment {

    String[] itemname = {"Acid Bombs",
            "Acid Rain",
            "Pipeline",
            "Slime Ball"
    };



    /**
     * One drawable per entry of itemname, in the same order; both arrays hold four entries, so a
     * name added to one needs an entry at the same index in the other.
     */
    Integer[] imgid={
            R.drawable.acid_bombs,
            R.drawable.acid_rain,
            R.drawable.pipeline,
            R.drawable.slime_ball



    };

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
        headerText.setText(R.string.acid_help);
        Bundle args = getArguments();
        // When the arguments have no "weap" key the first name is used; a name not in the array
        // makes indexOf below return -1.
        selectedWeapon = args.getString("weap",itemname[0]);
        List<String> itemlist = Arrays.asList(itemname);
        selectedIndex = itemlist.indexOf(selectedWeapon);
        //AdView
        AdView adView = (AdView) view.findViewById(R.id.adViewlist);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        customadapter adapter=new customadapter(getActivity(), imgid, itemname);
        list.setAdapter(adapter);
        // The header occupies position 0, so name i sits at position i + 1; for example "Pipeline"
        // (index 2) selects position 3, and an unmatched name (-1) selects position 0, the header.
        list.setSelection(selectedIndex+1);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position,long id) {
                // Position 0 is the header row, which has no entry in itemname.
                if (position > 0) {
                    Intent d = new Intent("com.fenmerio.com.pttips.release");
                    Bundle b = new Bundle();
                    Bundle b1 = new Bundle();
                    b.putInt("index", 2);
                    value = itemname[position - 1];
                    b1.putString("value", value);
                    // Both bundles are merged into the one set of extras, so the receiving screen
                    // sees "index" = 2 and "value" = the tapped name together.
                    d.putExtras(b);
                    d.putExtras(b1);
                    startActivity(d);
                }

            }
        });
    }


}
