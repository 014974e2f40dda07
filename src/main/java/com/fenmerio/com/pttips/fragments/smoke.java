/*
 * Shows a fixed list of six names with matching drawables under a header row and a help text,
 * starting scrolled at the name given as "weap". onCreateView inflates the views and finds the
 * starting index. onActivityCreated, run after it, builds the adapter, scrolls and sets the tap
 * handler. A tap on a name starts an activity for the action "com.fenmerio.com.pttips.release"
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

public class smoke extends Fragment {



    /**
     * Row order and tap lookup both come from this array; imgid keeps each name's drawable at the
     * same index.
     */
    String[] itemname ={
            "Black Forest",
            "Chalk Dust",
            "Fizz Bombs",
            "Glacier",
            "Heat Lamp",
            "Smoke Bomb"

    };

    Integer[] imgid={
            R.drawable.black_forest,
            R.drawable.chalk_dust,
            R.drawable.fizz_bombs,
            R.drawable.glacier,
            R.drawable.heat_lamp,
            R.drawable.smoke_bomb
    };

    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_aa, container, false);


        list=(ListView)view.findViewById(R.id.list);
        // The header occupies position 0, so each name sits one position below its array index.
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));

        TextView Help_message = view.findViewById(R.id.textView80);
        Help_message.setText(R.string.smoke_help);

        // The first name is the default; a name not in the array gives -1, and the scroll then
        // lands on the header.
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
        // list was set in onCreateView, which runs before this method.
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

                    // The header at position 0 is skipped, so position p reads itemname[p-1];
                    // tapping position 6 sends "Smoke Bomb".
                    value=itemname[index-1];
                    c.putString("value", value);



                    // The merged extras carry "index", always 2, and "value", the tapped name.
                    myIntent.putExtras(b);
                    myIntent.putExtras(c);
                    startActivity(myIntent);
                }
            }
        });}
}
