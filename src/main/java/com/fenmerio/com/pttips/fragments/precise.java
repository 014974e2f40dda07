/*
 * Shows a fixed list of precise weapons with compiled-in icons, scrolls to the weapon given in the
 * arguments, and starts the release screen with the tapped name. The view and scroll target are
 * prepared in onCreateView; the adapter, scroll and click handler are applied in
 * onActivityCreated, which the lifecycle calls afterwards.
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

public class precise extends Fragment {

    String[] itemname = {

            "Backtrack",
            "Claymore",
            "Fire Bolt",
            "Hot Seat",
            "Lock Box",
            "Pop Rocket",
            "Ricochet Rifle",
            "Roman Candle",
            "Side Kick",
            "Sky Strike",
            "Sniper Rifle",
            "Space Laser",
            "Stun Gun",
            "Yo-yo"

    };

    /**
     * Drawables in itemname order; both arrays are passed to the adapter together and must stay
     * the same length and order.
     */
    Integer[] imgid = {
            R.drawable.backtrack,
            R.drawable.claymore,
            R.drawable.fire_bolt,
            R.drawable.hot_seat,
            R.drawable.lock_box,
            R.drawable.pop_rocket,
            R.drawable.ricochet_rifle,
            R.drawable.roman_candle,
            R.drawable.side_kick,
            R.drawable.sky_strike,
            R.drawable.sniper_rifle,
            R.drawable.space_laser,
            R.drawable.stun_gun,
            R.drawable.yoyo,

    };

    ListView list;
    int selectedPosition;
    String weaponName;
    String value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_aa, container, false);
        list= v.findViewById(R.id.list);
        View header = inflater.inflate(R.layout.list_header, null);
        list.addHeaderView(header);

        TextView textView = v.findViewById(R.id.textView80);
        textView.setText(R.string.precise_help);

        Bundle bundle = getArguments();
        // The first name is the default when "weap" is absent; the bundle itself must be set.
        weaponName = bundle.getString("weap", itemname[0]);
        // -1 if not found, so the scroll below goes to position 0, the header.
        selectedPosition = Arrays.asList(itemname).indexOf(weaponName);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

            customadapter adapter = new customadapter(getActivity(), imgid, itemname);
            list.setAdapter(adapter);
            // The +1 skips the header; "Claymore", at index 1, is position 2.
            list.setSelection(selectedPosition + 1);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header taps are skipped; other positions minus one index itemname.
                    if(position > 0) {
                        Intent finalintent = new Intent("com.fenmerio.com.pttips.release");
                        Bundle bundle1 = new Bundle();
                        Bundle bundle2 = new Bundle();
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
