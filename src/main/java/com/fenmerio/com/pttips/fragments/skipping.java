/*
 * Lists forty-two names under a header row and a help text, building each row's label and icon at
 * run time from the file "weaps.json" in the app's internal storage. Each name is looked up in the
 * weapons string-array resource, and that position selects its entries in the JSON arrays
 * "typeextra" and "icon". getextra reads the weaptype field, which the loop sets just before each
 * call, and appends a bracketed detail for the "Skipping" type. Taps send the plain name, without
 * the detail, to the activity for the action "com.fenmerio.com.pttips.release".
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

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class skipping extends Fragment {



    /**
     * Fixes the row order and the names sent on taps; the displayed labels in newitems are built
     * from these by appending a detail.
     */
    String[] itemname ={
            "Barbed Wire",
            "Battery",
            "Beach Ball",
            "Beehive",
            "Bouncy Ball",
            "Burnt Popcorn",
            "Buzzsaw",
            "Chaos Grenade",
            "Chroma Blaster",
            "Collide-o-scope",
            "Comet",
            "Fire + Ice",
            "Fireball",
            "Fizz Bombs",
            "Flea Circus",
            "Fuzz Ball",
            "Gyrobots",
            "Hot Potato",
            "Icicles",
            "Jump Rope",
            "Mirror Ball",
            "Oil Slick",
            "Paddle Ball",
            "Pot o' Gold",
            "Puddle Jumper",
            "Pulsar",
            "Reflex Missile",
            "Riptide",
            "Run 'n' Gun",
            "Skipper",
            "Snowblower",
            "Sparkatron",
            "Static Ball",
            "Streamers",
            "Super Skipper",
            "Time Bomb",
            "Toy Hammer",
            "Trailblazer",
            "Trick Shot",
            "Vacuum Cannon",
            "Zap Stix",
            "Zinger"

    };

    /**
     * Sized and filled in onActivityCreated, one resource id per name; 0 stands for no icon.
     */
    Integer[] imgid;
    ListView list;
    JSONObject obj;
    String[] newitems;
    String weaptype;
    /**
     * Type key that getextra searches for in each weaptype string.
     */
    String finaltype="Skipping";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_aa, container, false);


        list=(ListView)view.findViewById(R.id.list);
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));
        TextView Help_message = view.findViewById(R.id.textView80);
        Help_message.setText(R.string.skipping_help);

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
        // Position of a name in this resource array is the index used for the JSON arrays below,
        // so that array and the JSON arrays must share one order.
        String[] strArray = getResources().getStringArray(R.array.weapons);
        imgid=new Integer[itemname.length];
        newitems=new String[itemname.length];
        obj = null;
        try {
            // If the file cannot be read or parsed, obj stays null and the loop below shows the
            // plain names with no icons.
            String json = loadJSONFromAsset();
            if (json != null) {
                obj = new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        int j;
        for(j=0;j<itemname.length;j++){
            String weap = itemname[j];
            // A name absent from strArray gives -1, for which optString below returns an empty
            // string rather than throwing.
            int weappos = Arrays.asList(strArray).indexOf(weap);
            if (obj == null) {
                newitems[j]=itemname[j];
                imgid[j]=0;
                continue;
            }
            try {
                String weaptypes = obj.getJSONArray("typeextra").optString(weappos);
                // getextra reads this field, not an argument, so it must be set before the call on
                // the next line.
                weaptype=weaptypes;
                newitems[j]=itemname[j]+getextra(finaltype);
                String pic=obj.getJSONArray("icon").optString(weappos);
                // Turns the icon name from the JSON into a drawable id in the app package;
                // getIdentifier returns 0 when no such drawable exists.
                int res =getResources().getIdentifier(pic , "drawable", "com.fenmerio.com.pttips");
                imgid[j] = res;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter shows newitems, the labels with the detail, while taps below still read
        // plain names from itemname.
        customadapter adapter=new customadapter(getActivity(), imgid, newitems);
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

                    // Position p maps to itemname[p-1] because the header holds position 0;
                    // tapping position 1 sends "Barbed Wire".
                    value=itemname[index-1];
                    c.putString("value", value);



                    myIntent.putExtras(b);
                    myIntent.putExtras(c);
                    startActivity(myIntent);
                }
            }
        });}



    /**
     * Reads the whole of "weaps.json" as UTF-8 text, or returns null if opening or reading it
     * throws an IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            // openFileInput opens a file in the app's private files directory, not in its assets,
            // and throws FileNotFoundException, an IOException, when the file is missing.
            FileInputStream is = getActivity().openFileInput("weaps.json");

            // The buffer is sized from available() and filled by a single read.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    // Returns the "type=extra" detail of the current weaptype as "  (extra)", or "" if none
    public String getextra(String finaltype){
        String finalextra="";

        // A weaptype with "**Skipping" gets no detail; otherwise any mention of the type leads to
        // the segment scan.
        if(weaptype.contains(this.finaltype)&&!weaptype.contains("**"+this.finaltype)){
            // Example: for "Skipping=4/Split=3", the segments are "Skipping=4" and "Split=3".
            String[] array=weaptype.split("/");
            int y;
            String extra="";
            for(y=0;y<array.length;y++){
                if(array[y].contains(finaltype)){
                    // The first segment from that example loses its "Skipping=" prefix and yields
                    // "  (4)"; the loop does not stop, so the last matching segment wins.
                    extra=array[y].replace(finaltype+"=","");
                    finalextra="  ("+extra+")";

                }
            }
        }
        return  finalextra;
    }
}
