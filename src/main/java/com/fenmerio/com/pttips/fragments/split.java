/*
 * Lists one hundred names under a header row and a help text, building each row's label and icon
 * at run time from the file "weaps.json" in the app's internal storage. Each name's position in
 * the weapons string-array resource selects its entries in the JSON arrays "typeextra" and "icon".
 * getextra reads the weaptype field set just before each call and appends a bracketed detail for
 * the "Split" type. When the file is missing or unparseable, every row falls back to the plain
 * name and no icon. Taps send the plain name to the activity for the action
 * "com.fenmerio.com.pttips.release".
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

public class split extends Fragment {



    /**
     * Fixes both the row order and the names sent on taps; the labels shown come from newitems,
     * built from these.
     */
    String[] itemname ={
            "Ant Farm",
            "Avalanche",
            "Barrage",
            "Beehive",
            "Blaze",
            "Bubble Blast",
            "Burnt Popcorn",
            "Carbon Crawler",
            "Chaos Grenade",
            "Cluster Bombs",
            "Color Bomb",
            "Comet",
            "Crazy Ivan",
            "Dazzler",
            "Dive Bomb",
            "Eruption",
            "Firecracker",
            "Firefly",
            "Fireworks",
            "Fission Bomb",
            "Flare",
            "Flash Freeze",
            "Flower Power",
            "Fuzz Ball",
            "Glacier",
            "Glitter Gun",
            "Glue Gun",
            "Graviton",
            "Ground Shocker",
            "Gummy Worms",
            "Gyro Glue",
            "Hedge",
            "Hot Foot",
            "Hot Spring",
            "Jump Rope",
            "Knockback",
            "Laser Battery",
            "Laser Grenade",
            "Laser Net",
            "Laser Strike",
            "Late Bloomer",
            "Lightning Rod",
            "Lightning Strike",
            "Liquid Nitrogen",
            "Lob-o-Matic",
            "Lollipop",
            "Magic Forest",
            "Mirror Ball",
            "Missile Turret",
            "Molten Plastic",
            "Mud Pie",
            "Nanobots",
            "Particle Bomb",
            "Party Popper",
            "Phantom",
            "Phoenix",
            "Pillow Fight",
            "Pin Cushion",
            "Popcorn",
            "Porcupine",
            "Pot o' Gold",
            "Power Grid",
            "Power Washer",
            "Pulsar",
            "Quad Missile",
            "Quantum Cube",
            "Repeater",
            "Riptide",
            "Robot Blimps",
            "Rockslide",
            "Rubber Paint",
            "Run 'n' Gun",
            "Scatter Shot",
            "Scorcher",
            "Scrambler",
            "Shock Wave",
            "Shredder",
            "Skimmer",
            "Sky Strike",
            "Slammer",
            "Slime Ball",
            "Smoke Bomb",
            "Sonic Blast",
            "Spectra Laser",
            "Spider",
            "Spinner",
            "Sprinkler",
            "Stampede",
            "Star Cruiser",
            "Star Dust",
            "Sticker Shock",
            "Sunburn",
            "Super Flare",
            "Super Nova",
            "Super Star",
            "Trailblazer",
            "Volcano",
            "Warp Gate",
            "Web",
            "Whiplash",
            "Wildfire"

    };

    /**
     * Filled in onActivityCreated with one drawable id per name, 0 where no icon is found.
     */
    Integer[] imgid;
    ListView list;
    JSONObject obj;
    String[] newitems;
    String weaptype;
    /**
     * Type key that getextra looks for inside each weaptype string.
     */
    String finaltype="Split";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_aa, container, false);


        list=(ListView)view.findViewById(R.id.list);
        list.addHeaderView(inflater.inflate(R.layout.list_header, null));
        TextView Help_message = view.findViewById(R.id.textView80);
        Help_message.setText(R.string.split_help);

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
        // A name's index in this resource array is the index read from the JSON arrays, so both
        // must follow the same order.
        String[] strArray = getResources().getStringArray(R.array.weapons);
        imgid=new Integer[itemname.length];
        newitems=new String[itemname.length];
        obj = null;
        try {
            // If loadJSONFromAsset returns null or bad JSON, obj is left empty and every lookup
            // in the loop throws a JSONException that is caught there.
            String json = loadJSONFromAsset();
            // A null result is parsed as "{}", so obj is never null past this point.
            obj = new JSONObject(json != null ? json : "{}");
        } catch (JSONException e) {
            e.printStackTrace();
            // Bad JSON also leaves an empty object, which keeps the loop below free of null
            // checks.
            obj = new JSONObject();
        }


        int j;
        for(j=0;j<itemname.length;j++){
            String weap = itemname[j];
            // Unknown names give -1; optString then returns an empty string instead of throwing,
            // so such a row gets no detail.
            int weappos = Arrays.asList(strArray).indexOf(weap);
            try {
                // On an empty obj, getJSONArray throws for the missing key and control goes to the
                // catch below.
                String weaptypes = obj.getJSONArray("typeextra").optString(weappos);
                // getextra reads this field, so it must be assigned before the call on the next
                // line.
                weaptype=weaptypes;
                newitems[j]=itemname[j]+getextra(finaltype);
                String pic=obj.getJSONArray("icon").optString(weappos);
                // Maps the icon name to a drawable id in the app package; getIdentifier returns 0
                // when there is none.
                int res =getResources().getIdentifier(pic , "drawable", "com.fenmerio.com.pttips");
                imgid[j] = res;

            } catch (JSONException e) {
                e.printStackTrace();
                // The fallback label and icon keep every slot filled, even when a lookup fails.
                newitems[j]=itemname[j];
                imgid[j]=0;
            }
        }
        // newitems holds the labels with the detail; the tap handler below reads the plain names
        // from itemname.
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

                    // With the header at position 0, position p maps to itemname[p-1]; tapping
                    // position 2 sends "Avalanche".
                    value=itemname[index-1];
                    c.putString("value", value);



                    myIntent.putExtras(b);
                    myIntent.putExtras(c);
                    startActivity(myIntent);
                }
            }
        });}



    /**
     * Returns the whole of "weaps.json" decoded as UTF-8, or null when an IOException occurs.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            // openFileInput reads from the app's private files directory, not its assets; a
            // missing file throws FileNotFoundException, which the catch handles as an
            // IOException.
            FileInputStream is = getActivity().openFileInput("weaps.json");

            // The buffer size comes from available(), and the buffer is filled by one read call.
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

        // A weaptype holding "**Split" returns no detail; any other mention of "Split" leads on to
        // the segment scan.
        if(weaptype.contains(this.finaltype)&&!weaptype.contains("**"+this.finaltype)){
            // Example: "Skipping=4/Split=3" splits into "Skipping=4" and "Split=3".
            String[] array=weaptype.split("/");
            int y;
            String extra="";
            for(y=0;y<array.length;y++){
                // The loop tests the parameter, while the check above uses the field; the call in
                // the loop passes the field, so both hold "Split".
                if(array[y].contains(finaltype)){
                    extra=array[y].replace(finaltype+"=","");
                    // The second segment of that example becomes "3", giving "  (3)"; with no
                    // break, a later matching segment would replace it.
                    finalextra="  ("+extra+")";

                }
            }
        }
        return  finalextra;
    }
}
