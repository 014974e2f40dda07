/*
 * Builds the list of weapon names at run time from a JSON file in the app's private storage: a
 * weapon's position in the string-array resource R.array.weapons is the index into the JSON arrays
 * "typeextra" and "icon", which give a label suffix and a drawable name. onCreateView inflates the
 * list with its header, works out the starting row from the "weap" argument and loads a banner ad.
 * onActivityCreated then reads and parses the file, fills the display names and drawable ids, and
 * attaches the adapter and click handler to the list field set earlier. A tap starts the
 * "com.fenmerio.com.pttips.release" action carrying the plain weapon name.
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

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class blast extends Fragment {

    /**
     * Parsed file content; reset to null at the start of each onActivityCreated and left null when
     * the file is missing or cannot be parsed.
     */
    JSONObject obj = null;

    /**
     * Names as shown in the list, one per itemname entry in the same order, some with a "
     * (Caving)" suffix; the click handler reads itemname, so the suffix is never sent on.
     */
    String[] newitems;

    /**
     * Row order of the list; selectedIndex and the tapped position both index this array.
     */
    String[] itemname = {"3 Shot",
            "5 Shot",
            "10 Shot",
            "Acid Rain",
            "Airburst",
            "Anvil",
            "Auto Turrets",
            "Backflip",
            "Barrage",
            "Bazooka",
            "Big Shot",
            "Bombardment",
            "Boomerang",
            "Booster Rocket",
            "Bouncy Bomb",
            "Buckshot",
            "Bumper Bowling",
            "Bungee Punch",
            "Bunker Buster",
            "Burn Barrel",
            "Carpet Bomb",
            "Chain Reaction",
            "Chaos Grenade",
            "Chroma Blaster",
            "Coin Toss",
            "Color Bomb",
            "Comet",
            "Corkscrew",
            "Crackdown",
            "Crater Maker",
            "Crazy Ivan",
            "Cruiser",
            "Dive Bomb",
            "Drillers",
            "Earth Mover",
            "Explode-a-Tron",
            "Fire in the Hole",
            "Fire Storm",
            "Fireball",
            "Firecracker",
            "Fireworks",
            "Fission Bomb",
            "Flare",
            "Flash Blast",
            "Flying Digger",
            "Flying Wall",
            "Golden Bullet",
            "Grab Bag",
            "Gravity Well",
            "Ground Hog",
            "Ground Shocker",
            "Heatseeker",
            "Heavy Roller",
            "Homing Missile",
            "Homing Worm",
            "Hot Foot",
            "Hot Potato",
            "Howitzer",
            "Ice Crush",
            "Jackhammer",
            "Jump Rope",
            "Laser Battery",
            "Lava",
            "Lead Balloon",
            "Lemon",
            "Lightning Rod",
            "Lightning Strike",
            "Lob-o-Matic",
            "Lodestones",
            "Lucky Shot",
            "Magnet",
            "Mass Driver",
            "Mega Cruiser",
            "Mega Nuke",
            "Mega Reaction",
            "Melt Down",
            "Meteor Shower",
            "Minigun",
            "Missile Turret",
            "Mower",
            "Mystery Bombs",
            "Neon Blast",
            "Nuke",
            "Orbiter",
            "Party Popper",
            "Phase Missile",
            "Pile Driver",
            "Pillow Fight",
            "Pineapple",
            "Porcupine",
            "Potholes",
            "Pounder",
            "Puddle Jumper",
            "Puzzle Box",
            "Quad Missile",
            "Rail Gun",
            "Repeater",
            "Robot Blimps",
            "Roller",
            "Run 'n' Gun",
            "Saucer Attack",
            "Scatter Shot",
            "Shadow Blast",
            "Side Kick",
            "Single Shot",
            "Sink and Swim",
            "Six Shooter",
            "Skimmer",
            "Skipper",
            "Sky Strike",
            "Sledgehammer",
            "Slingshot",
            "Space Cannon",
            "Spider",
            "Sprinkler",
            "Static Ball",
            "Sticks 'n Stones",
            "Stinger",
            "Super Flare",
            "Super Magnet",
            "Super Nova",
            "Super Skipper",
            "Super Star",
            "Thor's Hammer",
            "Time Bomb",
            "Toaster",
            "Tommy Gun",
            "Torpedo",
            "Toy Hammer",
            "Tractor Beam",
            "Trailblazer",
            "Turn and Burn",
            "Twist Rockets",
            "Wacky Tank",
            "Warp Gate",
            "Wildfire",
            "Worm"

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
        headerText.setText(R.string.blast_help);
        Bundle args = getArguments();
        // Without a "weap" key the list starts at "3 Shot", the first name.
        selectedWeapon = args.getString("weap",itemname[0]);
        List<String> itemlist = Arrays.asList(itemname);
        selectedIndex = itemlist.indexOf(selectedWeapon);

        //Ad View
        AdView adView = (AdView) view.findViewById(R.id.adViewlist);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);



        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The JSON arrays are indexed by a weapon's position in this resource array, not by its
        // position in itemname.
        String[] weaps = getResources().getStringArray(R.array.weapons);

        // Built fresh on every call because drawable ids are looked up from the JSON, unlike the
        // fixed imgid array in the simpler lists.
        Integer[] imgid = new Integer[itemname.length];

        newitems = new String[itemname.length];

        obj = null;
        try {
            // If the file cannot be read, loadJSONFromAsset returns null and obj stays null.
            String json = loadJSONFromAsset();
            if (json != null) {
                obj = new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < itemname .length; i++) {
            // A name absent from weaps gives -1; optString(-1) then returns "", and getIdentifier
            // with an empty name returns 0.
            int index = Arrays.asList(weaps).indexOf(itemname[i]);
            // Without JSON data each row shows its bare name and an image id of 0.
            if (obj == null) {
                newitems[i] = itemname[i];
                imgid[i] = 0;
                continue;
            }
            try {
                String weaptype = obj.getJSONArray("typeextra").optString(index);
                // Only the text "Blast=Caving" triggers the suffix, for example an entry
                // "Blast=Caving" turns "Anvil" into "Anvil  (Caving)", with two spaces before the
                // bracket.
                if (weaptype.contains("Blast=Caving")) {
                    newitems[i] = itemname[i] + "  (Caving)";
                } else {
                    newitems[i] = itemname[i];
                }
                String icon = (obj.getJSONArray("icon").optString(index));
                // getIdentifier looks the drawable name up in this package's resources and returns
                // 0 when no drawable has that name.
                imgid[i] = getResources().getIdentifier(icon, "drawable", "com.fenmerio.com.pttips");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        customadapter adapter=new customadapter(getActivity(), imgid, newitems);
        list.setAdapter(adapter);
        // Rows in newitems follow itemname, so the index found in onCreateView still applies; the
        // extra one skips the header.
        list.setSelection(selectedIndex+1);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position,long id) {
                // Position 0 is the header row and is ignored.
                if (position > 0) {
                    Intent d = new Intent("com.fenmerio.com.pttips.release");
                    Bundle b = new Bundle();
                    Bundle b1 = new Bundle();
                    b.putInt("index", 2);
                    // Subtracting one removes the header offset; the plain itemname entry is sent,
                    // not the suffixed display name.
                    value = itemname[position - 1];
                    b1.putString("value", value);
                    d.putExtras(b);
                    d.putExtras(b1);
                    startActivity(d);
                }

            }
        });
    }

    /**
     * Reads all of weaps.json from the app's private files directory through openFileInput, not
     * from the assets folder, and decodes the bytes as UTF-8; any IOException, including a missing
     * file, is printed and gives null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            FileInputStream is = getActivity().openFileInput("weaps.json");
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

}
