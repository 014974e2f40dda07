/*
 * Shows one weapon pack at a time: its icon, name, price-type label, rating, release text,
 * description, trivia and a list of its weapons. onCreate parses weaps.json once and caches a
 * drawable id for every weapon index in imgid. It then calls showPack, which picks the pack's
 * weapon indexes and texts from packIndex. showPack fills the parallel arrays behind the list
 * adapter from the JSON and the weapon string arrays. It then passes the description through span,
 * which puts a small tappable icon before each weapon name in the text. Swipes on the layout or
 * the scroll view move packIndex and redraw; taps on a list row or an inline icon open the release
 * screen for that weapon.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class packlayout extends AppCompatActivity {
    /**
     * Length of the weapons string array; it sizes imgid and bounds the three passes in span, so
     * span only knows names with an index below this count.
     */
    int releasedWeapons;
    RelativeLayout packLayout;
    TextView name,type,rating,info,trivia,release;
    ImageView icon;
    /**
     * Selects which case of showPack's switch is shown; the switch and both swipe handlers treat 0
     * to 34 as the valid range.
     */
    int packIndex;
    /**
     * numbers holds the master-list weapon indexes of the current pack, icons holds one drawable
     * id per list row, and imgid holds one drawable id per weapon index for the inline images in
     * span.
     */
    Integer[] numbers,icons,imgid;
    SpannableString styledInfo;
    ListView list;
    /**
     * Rebuilt by showPack for every pack; the list click handler reads it by row position, so it
     * must stay in step with the adapter built from it.
     */
    List<String> names = new ArrayList<>();
    /**
     * Parallel to numbers and names: au_det takes entries from the JSON "a_d" array and rats from
     * "mainrat", one per row.
     */
    String[] au_det,rats;
    ScrollView scroll;
    /**
     * Parsed once in onCreate and read by every showPack call, so the pack switches never reload
     * the file.
     */
    JSONObject weaponJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packlayout);
        // Counted before any lookups because both the imgid loop below and span depend on it.
        releasedWeapons = getResources().getStringArray(R.array.weapons).length;
        name = findViewById(R.id.lpackname);
        type = findViewById(R.id.lpacktype);
        rating = findViewById(R.id.lpackrating);
        // The rating text is gold for every pack; only the type label's colour changes per pack,
        // in color2.
        rating.setTextColor(Color.parseColor("#FFD700"));
        info = findViewById(R.id.lpackinfo);
        trivia = findViewById(R.id.lpacktrivia);
        release = findViewById(R.id.lpackrelease);
        icon = findViewById(R.id.lpackicon);
        weaponJson = null;

        // Parsing must happen before showPack, which reads weaponJson for each row, and before
        // span, which reads imgid for each inline icon.
        try {
            weaponJson = new JSONObject(loadJSONFromAsset("weaps.json"));
            // One slot more than the weapon count: with 10 weapon names the loop fills imgid[0] to
            // imgid[10] from icon[0] to icon[10], although span only reads indexes below 10.
            imgid = new Integer[releasedWeapons+1];
            for (int i=0;i<releasedWeapons+1;i++)
            {
                // Resolves the icon name stored in the JSON to a drawable resource id in this
                // package; getIdentifier returns 0 when no drawable has that name.
                imgid[i] = getResources().getIdentifier(weaponJson.getJSONArray("icon").optString(i),
                        "drawable",  "com.fenmerio.com.pttips");
            }
        } catch (JSONException e) {
            // A parse failure is only logged and toasted, so weaponJson or imgid may be left null
            // or partly filled for the rest of the screen.
            e.printStackTrace();
            Toast.makeText(this, "failed1", Toast.LENGTH_SHORT).show();
        }

        // The starting pack comes from the launching intent's "index" extra, defaulting to 0; the
        // call needs the intent to carry an extras bundle.
        packIndex = getIntent().getExtras().getInt("index",0);
        list = findViewById(R.id.list5);
        packLayout = findViewById(R.id.packlayoutid);
        // Swipes on the outer layout stop at the ends: a right swipe on pack 0 or a left swipe on
        // pack 34 is ignored.
        packLayout.setOnTouchListener(new OnSwipeTouchListener(packlayout.this){

            @Override
            public void onSwipeRight() {
                // Right swipe goes back one pack unless already on the first.
                if(packIndex==0)
                {

                }
                else
                {
                    // Each change is followed by a full redraw, because showPack rebuilds every
                    // view and list row from packIndex alone.
                    packIndex-=1;
                    showPack();
                }

       }

            @Override
            public void onSwipeLeft() {
                // 34 is the last case in showPack's switch, so this is the stop for forward
                // swipes.
                if(packIndex==34)
                {

                }
                else
                {
                    packIndex+=1;
                    showPack();
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event is handed to the inherited gestureDetector, and its result is
                // returned as whether the touch was consumed.
                return gestureDetector.onTouchEvent(event);
            }
});
        // Swipes on the scroll view wrap around instead of stopping: 0 swiped right becomes 34,
        // and 34 swiped left becomes 0.
        scroll = findViewById(R.id.scrollView7);
        scroll.setOnTouchListener(new OnSwipeTouchListener(packlayout.this){

            @Override
            public void onSwipeRight() {
                if(packIndex==0)
                {
                    // Wrap from the first pack to the last.
                    packIndex = 34;
                    showPack();
                }
                else
                {
                    packIndex-=1;
                    showPack();
                }

            }

            @Override
            public void onSwipeLeft() {
                if(packIndex==34)
                {
                    // Wrap from the last pack back to the first.
                    packIndex = 0;
                    showPack();
                }
                else
                {
                    packIndex+=1;
                    showPack();
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });


        // First render of the starting pack; it must follow the JSON load and the view lookups
        // above, since showPack writes to all of them.
        showPack();
        // A tap on a weapon row opens the release screen for that weapon.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The target activity is chosen by this action string rather than by class.
                Intent i = new Intent("com.fenmerio.com.pttips.release");
                Bundle b = new Bundle();
                Bundle c = new Bundle();
                // The row tap passes index 1 and span's inline links pass index 2, so the
                // receiving screen can tell which path opened it.
                b.putInt("index",1);
                // The row position is the index into names, because the adapter was built from
                // this same list in showPack.
                c.putString("value",names.get(position));
                // putExtras merges each bundle into the intent's extras, so both "index" and
                // "value" reach the target.
                i.putExtras(b);
                i.putExtras(c);
                Toast.makeText(getBaseContext(), "Sorted By Release.", Toast.LENGTH_LONG).show();
                startActivity(i);
            }
        });
    }

    /**
     * Reads the whole named file from the app's private file storage via openFileInput and returns
     * it as a string, or null on an IOException.
     */
    public String loadJSONFromAsset(String loadFile) {
        String json = null;
        try {
            FileInputStream is = openFileInput(loadFile);
            // The buffer is sized by available() and filled with a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Bytes are decoded as UTF-8 before JSON parsing.
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null rather than an exception when the file is missing or unreadable.
            return null;
        }
        return json;
    }

    /**
     * Redraws everything for packIndex: the switch sets the texts, icon and weapon indexes, color2
     * sets the label, and the loop builds the row arrays. span then styles the description, and a
     * new adapter replaces the list contents.
     */
    private void showPack() {
        // Set first because most cases do not set trivia; without it, the previous pack's trivia
        // would stay on screen.
        trivia.setText("Coming Soon!!");

        // Each case sets numbers to a consecutive run of master-list indexes; the runs follow one
        // another from 0 to 369 across packs 0 to 34.
        switch(packIndex)
        {
            case 0:
                // The first pack takes indexes 0 to 29, thirty weapons, so the next pack starts at
                // 30.
                numbers = new Integer[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29};
                icon.setImageResource(R.drawable.single_shot);
                name.setText("Original Pack");
                rating.setText("2.7");
                info.setText("This is the core set of weapons included in every single version of Pocket Tanks. These are the classics!");
                release.setText("Oct 26th, 2001");
                trivia.setText("The OG weapons. There still exists a group of players who like to play with only these weapons. They consider it \"Pure\" playing experience. While this pack has few great weapons, many of the weapons were later remade which made them powerful for example Hail Storm was remade into Old Faithful, Mountain Mover was remade into Earth Mover while Tracer,Skipper were given their respective Super versions.");
                break;
            case 1:
                numbers = new Integer[]{30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56,57,58,59};
                icon.setImageResource(R.drawable.jump_jets);
                name.setText("Deluxe Pack");
                rating.setText("5.5");
                info.setText("These weapons put the word *Deluxe* in Pocket Tanks Deluxe, taking the game to the next level. Fly with Jump Jets experiment with Bouncy Dirt, and discover new ways to Play!");
                release.setText("Oct 26th, 2001");
                trivia.setText("This Pack is considered as the pack that made Pocket Tanks a strategy oriented game that today it is. It improved upon weapons in Original Pack while adding many new game changing weapons like Laser and Jump Jets. This pack introduced new terrain types Glue & Bouncy Dirt in the game(while the weapons that utilised these terrain were very low powered they were fun to use).It also introduced the most feared/frustrating weapon to date - Mud Pie.");
                break;
            case 2:
                // Five-weapon pack: indexes 60 to 64 give five list rows, with row 0 showing
                // weapon 60.
                numbers = new Integer[]{60,61,62,63,64};
                icon.setImageResource(R.drawable.nuke);
                name.setText("Nuke Pack");
                rating.setText("7.6");
                info.setText("The first free weapon pack ever released. I prefer to keep my games light-hearted, but it's a long time tradition to mention nukes at least once in any classic artillery game. :)");
                release.setText("Feb 8th, 2002");
                trivia.setText("One of the most powerful pack ever added to the game. Even the least powerful weapon in this pack can prove devastating if used correctly. It dramatically increased average points per match of the time due to introduction of high powered weapons like Nuke, Mega Nuke & Sink and Swim.");
                break;
            case 3:
                numbers = new Integer[]{65,66,67,68,69,70,71,72,73,74,75,76,77,78,79};
                icon.setImageResource(R.drawable.ambush);
                name.setText("Ambush Pack");
                rating.setText("5");
                info.setText("Fly higher with Blast Off, ricochet bullets with Bouncy Wall, and learn why Beehive is one of my all-time favorite weapons. This is the first for-sale weapon pack ever released.");
                release.setText("Feb 8th, 2002");
                break;
            case 4:
                numbers = new Integer[]{80,81,82,83,84};
                icon.setImageResource(R.drawable.flamethrower);
                name.setText("Flamethrower Pack");
                rating.setText("3.3");
                info.setText("Released at the same time as the Meteor Pack, free weapons like Volcano, Pedestal, and Fire Storm demonstrate exciting new gameplay possibilities to explore.");
                release.setText("July 26th, 2002");
                break;
            case 5:
                icon.setImageResource(R.drawable.meteor_shower);
                name.setText("Meteor Pack");
                numbers = new Integer[]{85,86,87,88,89,90,91,92,93,94,95,96,97,98,99};
                rating.setText("4.8");
                info.setText("Like a shooting star, the Meteor Pack features weapons from the heavens such as Comet and Meteor Shower, as well as down-to-earth choices like Dome Protect and Old Faithful.");
                release.setText("July 26th, 2002");
                break;
            case 6:
                icon.setImageResource(R.drawable.chaos_grenade);
                name.setText("Chaos Pack");
                numbers = new Integer[]{100,101,102,103,104};
                rating.setText("6.5");
                info.setText("Released alongside Power Pack, the free weapons like Chaos Grenade and Tar Ball bring an element of mystery to what would normally be a well calculated shot.");
                release.setText("Mar 17th, 2003");
                break;
            case 7:
                icon.setImageResource(R.drawable.power_grid);
                name.setText("Power Pack");
                numbers = new Integer[]{105,106,107,108,109,110,111,112,113,114,115,116,117,118,119};
                rating.setText("5.3");
                info.setText("Feel the Power, as you discover new ways to outsmart the other tank. Fire the unstoppable X-Ray Cannon, hide in a bouncy Shelter, or try the Bazooka for a really big kick.");
                release.setText("Mar 17th, 2003");
                break;
            case 8:
                icon.setImageResource(R.drawable.super_star);
                name.setText("Super Pack");
                numbers = new Integer[]{120,121,122,123,124};
                rating.setText("8.06");
                info.setText("A special edition (Free) to celebrate the release of Super DX-Ball. Every weapon is a must-have with Super Star, Flea Circus, and Gamma Blaster leading the race.");
                release.setText("Dec 8th, 2004");
                trivia.setText("Blitwise was busy creating new games after the release of Power Pack and Chaos Pack for year and half, so there was no new development in pocket tanks, so to compensate for it they released Super Pack along with their new game Super DX-Ball. It has 3 popular weapons of choice namely Fireball(which is taken directly from DX-Ball), Super Star & Gamma Blaster. This pack is the only pack where the pack's name was not derived from the first weapon of the Pack. This pack is available to even the players who don't own Deluxe version.");
                break;
            case 9:
                icon.setImageResource(R.drawable.gravity_well);
                name.setText("Gravity Pack");
                numbers = new Integer[]{125,126,127,128,129};
                rating.setText("7.5");
                info.setText("Released at the same time as the Fireworks Pack, free weapons like Gravity Well and Burnt Popcorn are visually stunning and fun to use.");
                trivia.setText("This is the Pack that introduced one of the most powerful weapon in the game which doesn't give a single point - Funnel. This pack also introduces Burnt Popcorn which is one of the best looking weapons in the game and new type of weapon that can scramble opponent's angle & power.");
                release.setText("Feb 3rd, 2006");
                break;
            case 10:
                icon.setImageResource(R.drawable.fireworks);
                name.setText("Fireworks Pack");
                numbers = new Integer[]{130,131,132,133,134,135,136,137,138,139,140,141,142,143,144};
                rating.setText("7.7");
                info.setText("Fireworks has never been so much fun! You don't need a permit to launch these weapons at your next big event. Heat things up with the Solar Flare and cool it down with Snowblower, just to name a few.");
                trivia.setText("This is the Paid pack with highest Average Rating! Buy This Pack first if you are low on money. ;-)");
                release.setText("Feb 3rd, 2006");
                break;
            case 11:
                icon.setImageResource(R.drawable.snowballs);
                name.setText("Snowball Pack");
                numbers = new Integer[]{145,146,147,148,149};
                rating.setText("5.3");
                info.setText("This (Free) includes weapons such as: Snowballs, Neon Blast, Collide-o-scope, and more. Released at the same time as the Gold Pack.");
                release.setText("Aug 28th, 2006");
                break;
            case 12:
                icon.setImageResource(R.drawable.golden_bullet);
                name.setText("Gold Pack");
                numbers = new Integer[]{150,151,152,153,154,155,156,157,158,159,160,161,162,163,164};
                rating.setText("6.08");
                info.setText("Are you feeling lucky? Both the Golden Bullet and the Mass Driver offer big risks with even bigger rewards. Or play it safe and dig across the screen with Tunnel or fill the skies with Flying Discs. Luck favors the prepared.");
                release.setText("Aug 28th, 2006");
                break;
            case 13:
                icon.setImageResource(R.drawable.fuzz_ball);
                name.setText("Fuzz Pack");
                numbers = new Integer[]{165,166,167,168,169};
                rating.setText("3.54");
                info.setText("This free weapon pack offers exciting and novel weapon designs, such as missiles launching from the sides with Side Kick, and building a high dome over the other tank with Blockade.");
                release.setText("Apr 27th, 2007");
                break;
            case 14:
                icon.setImageResource(R.drawable.tornado);
                name.setText("Tornado Pack");
                numbers = new Integer[]{170,171,172,173,174,175,176,177,178,179,180,181,182,183,184};
                rating.setText("5.7");
                info.setText("Throws tanks acroos the screen with Tornado, drag them into the heavens with Tractor Beam, or just let 'em have it with the Graviton. You'll enjoy pushing the other player around with this weapon pack.");
                release.setText("Apr 27th, 2007");
                break;
            case 15:
                icon.setImageResource(R.drawable.nano_bots);
                name.setText("Nano Pack");
                numbers = new Integer[]{185,186,187,188,189};
                rating.setText("7.94");
                info.setText("An epic (Free). All five of these weapons are some of the best ever created. Includes: Nanobots, Phase Missile, Gyro Glue, Warp Gate, and Tesla Coil.");
                release.setText("Nov 16th, 2007");
                break;
            case 16:
                icon.setImageResource(R.drawable.magic_beans);
                name.setText("Magic Pack");
                numbers = new Integer[]{190,191,192,193,194};
                rating.setText("6.63");
                info.setText("Free weapon pack that gives you the amazing new Railgun, but also dares to show you the most intentionally useless weapon ever. Beware the Lemon!");
                release.setText("May 16th, 2008");
                break;
            case 17:
                icon.setImageResource(R.drawable.acid_bombs);
                name.setText("Acid Pack");
                numbers = new Integer[]{195,196,197,198,199,200,201,202,203,204,205,206,207,208,209};
                rating.setText("7.49");
                info.setText("Treat your enemy to a blast of electrochemical oxidation with Acid Bombs, creep in close and drop a Lead Balloon down his hatch, or hid yourself with the ever festive Bubble Wrap. Corrosively good fun!");
                release.setText("May 16th, 2008");
                break;
            case 18:
                icon.setImageResource(R.drawable.pop_rocket);
                name.setText("Rocket Pack");
                numbers = new Integer[]{210,211,212,213,214};
                rating.setText("5.92");
                info.setText("This pack reaches the new heights with the high-flying Sky Strike, and new lows with the never-miss Cheap Shot. ALong side the Laser Pack, the free Rocket Pack shows the very latest in weapon innovations.");
                release.setText("Aug 4th, 2008");
                break;
            case 19:
                icon.setImageResource(R.drawable.space_laser);
                name.setText("Laser Pack");
                numbers = new Integer[]{215,216,217,218,219,220,221,222,223,224,225,226,227,228,229};
                rating.setText("7.22");
                info.setText("Lock on to your very own high grade laser satellite, no physics degree required! Put out hot streaks with the Fire Hose, and rise to new heights with the Elevator. Gain intergalactic renown with the Laser Pack!");
                release.setText("Aug 4th, 2008");
                break;
            case 20:
                icon.setImageResource(R.drawable.party_popper);
                name.setText("Party Pack");
                numbers = new Integer[]{230,231,232,233,234};
                rating.setText("8.76");
                info.setText("Take the party to the next level. Watch as the Dazzler amazes your friends, and the Torpedo is always a blast!(Exploding party favor included)");
                release.setText("Oct 26th, 2009");
                break;
            case 21:
                icon.setImageResource(R.drawable.bubble_blast);
                name.setText("Blast Pack");
                numbers = new Integer[]{235,236,237,238,239,240,241,242,243,244,245,246,247,248,249};
                rating.setText("6.08");
                info.setText("What could be bigger blast than Blast Pack? Play a game of Leap Frog, or zap your opponent with the Shock Wave and then hide out in the Bunker. Good times guaranteed!");
                release.setText("Oct 26th, 2009");
                break;
            case 22:
                icon.setImageResource(R.drawable.ice_crush);
                name.setText("Ice Pack");
                numbers = new Integer[]{250,251,252,253,254};
                rating.setText("7.2");
                info.setText("Hands down, the coolest weapon pack ever! Five frozen weapons engineered to turn your opponent into an icecube. Don't forget to wear your scarf!");
                release.setText("Feb 29th,2012");
                trivia.setText("For two years there was absence of any new expansion pack, players were frustrated then came the news that a new type of expansion pack was getting release, a themed expansion pack. Previously all expansion packs contained various types of weapons but this type generated a lot of excitement. This pack introduced a weapon that can form walls of water, a weapon that can earn you 60+ points a piece. Overall very powerful pack.");
                break;
            case 23:
                icon.setImageResource(R.drawable.bonfire);
                name.setText("Fire Pack");
                numbers = new Integer[]{255,256,257,258,259};
                rating.setText("7.02");
                info.setText("Is it getting warm here? This is the hottest weapon pack ever made, in a manner of speaking. Bonfire will Roast 'em like a marshmallow, and the Heat Lamp will keep your opponents nice  and toasty!");
                release.setText("June 27th, 2012");
                trivia.setText("With the release of Ice Pack there were many conspiracy theories on forum about Mike working on a secret project that was a second themed expansion pack. Some claimed it was a Rubber Pack other thought it was Fire Pack. It turned out the rumours were true and indeed we got another themed pack, Fire Pack, 5 weapons that could go toe to toe with 5 Ice weapons and the balance was restored in Pocket Tanks World...");
                break;
            case 24:
                icon.setImageResource(R.drawable.space_cannon);
                name.setText("Space Pack");
                numbers = new Integer[]{260,261,262,263,264,265,266,267,268,269,270,271,272,273,274};
                rating.setText("5.98");
                info.setText("Outer space is a very large space, and that's why Space Cannon is big enough to completely destory the broad side of a barn. Split planets with Crackdown, or perhaps buy a new barn with the Pot 'o Gold.");
                release.setText("June 27th, 2012");
                break;
            case 25:
                icon.setImageResource(R.drawable.plasma_orb);
                name.setText("Plasma Pack");
                numbers = new Integer[]{275,276,277,278,279};
                rating.setText("4.52");
                info.setText("(Free) that goes from ultra hi-tech attacks like the Plasma Orb, to the simple pleasures of childhood with the Bubble Gun and Carbon Crawler. A perfect pairing for the electrifying Energy Pack.");
                release.setText("Nov 30th, 2012");
                break;
            case 26:
                icon.setImageResource(R.drawable.energy_spike);
                name.setText("Energy Pack");
                numbers = new Integer[]{280,281,282,283,284,285,286,287,288,289,290,291,292,293,294};
                rating.setText("4.88");
                info.setText("An exciting pack crackling with potential. Tachyon Beam or Wildfire WILL find and hurt your opponent. For the tank seeking a challenge, Yo-yo and Cavern can hilariously backfire if you're careless.");
                release.setText("Nov 30th, 2012");
                break;
            case 27:
                icon.setImageResource(R.drawable.toy_hummer);
                name.setText("Toy Pack");
                numbers = new Integer[]{295,296,297,298,299};
                rating.setText("4.74");
                info.setText("Discover the most whimsical weapon pack of all-time. Squeaky fun follows the Toy Hammer everywhere it goes, while Lollipop and Glitter Gun leave opponents up to their ears in a magical mess.");
                release.setText("Oct 24th, 2014");
                break;
            case 28:
                icon.setImageResource(R.drawable.cyclone);
                name.setText("Cyclone Pack");
                numbers = new Integer[]{300,301,302,303,304,305,306,307,308,309,310,311,312,313,314};
                rating.setText("6.05");
                info.setText("Blow away the battlefield with this windy weapon pack. Find exciting twists on old favorites with Rapids and Whirlwind, and unleash attractive new weapon effects with Magnet and Super Magnet!");
                release.setText("Oct 24th, 2014");
                break;
            case 29:
                icon.setImageResource(R.drawable.quantum_qube);
                name.setText("Quantum Pack");
                numbers = new Integer[]{315,316,317,318,319};
                rating.setText("6.5");
                info.setText("The science of weapon creation has been pushed to the limit in this free pack. Tamper with hyperspace, tunnel deep underground with space weapons, and unleash robotic missile turrets just for fun.");
                release.setText("Oct 24th, 2014");
                trivia.setText("This pack was released to celebrate the release of Pocket Tanks on Windows Phone platform. It was exclusive for windows phone for about 6 months. Quantum pack is available to all players.");
                break;
            case 30:
                icon.setImageResource(R.drawable.puzzle_box);
                name.setText("Puzzle Pack");
                numbers = new Integer[]{320,321,322,323,324};
                rating.setText("6.14");
                info.setText("Fun surprises await when this Pandora's Box of weapons hits the battlefield.  Teleportation and sleight of hand tricks are now at your disposal.  Prepare to be puzzled!");
                release.setText("Feb 28th, 2020");
                trivia.setText("This pack was released to celebrate the release of new Blitwise game called Puzzle Catcher. This pack was released after a long gap of Five and a half years, this pack is the first to make use of new capabilities of the Zoom Engine developed by Mike Welch.");
                break;
            case 31:
                icon.setImageResource(R.drawable.battery);
                name.setText("Battery Pack");
                numbers = new Integer[]{325,326,327,328,329};
                rating.setText("4.94");
                info.setText("Watch Sparkatron whiz and dart with uncanny precision, or overcharge a Battery for an explosive shock. Filled with sparks and electricity, you'll get a real charge out of these weapons");
                release.setText("Jul 9th, 2021");
                trivia.setText("First pack which showcases the enhanced capabilities of new game engine. This pack is the first one to feature weapons which charge up with each bounce and weapons utilizing tank movements.");
                break;
            case 32:
                icon.setImageResource(R.drawable.neutron_beam);
                name.setText("Neutron Pack");
                numbers = new Integer[]{330,331,332,333,334,335,336,337,338,339,340,341,342,343,344};
                rating.setText("6.05");
                info.setText("Surprisingly new tactics have arrived! Push, pull, and drag the competition with Wrecker, fire for effect with Howitzer, and chase enemies with lasers using Neutron Beam and Zap Stix.");
                release.setText("Jul 9th, 2021");
                trivia.setText("This pack further showcased newer effects brought to the table by new game engine with exciting new type of capability where the tank could flip itself or create bridges.");
                break;

            case 33:
                icon.setImageResource(R.drawable.bungee_punch);
                name.setText("Twenty Pack");
                // The only twenty-weapon run, 345 to 364, so this pack's list has twenty rows.
                numbers = new Integer[]{345,346,347,348,349,350,351,352,353,354,355,356,357,358,359,360,361,362,363,364};
                rating.setText("6.08");
                info.setText("Celebrating the 20th Anniversary of Pocket Tanks with 20 new weapons! Go flying with Bungee Punch, beware the rubber ducky in Flash Flood, and bounce weapons off ceiling and walls.");
                release.setText("Oct 1st, 2021");
                trivia.setText("On it's release (and till now) it was the costliest pack yet. This pack is the first one to add weapons which  ricochet and weapons which enable enemy tank to return fire! This pack was available for beta testing in July 2021 but Blitwise decided to release this 20 weapon pack on 20th anniversary of Pocket Tanks.");
                break;
            case 34:
                icon.setImageResource(R.drawable.stomper);
                name.setText("Stomper Pack");
                // The highest index used anywhere is 369, so weaponsmasterlist needs at least 370
                // names or the lookup below throws ArrayIndexOutOfBoundsException.
                numbers = new Integer[]{365,366,367,368,369};
                rating.setText("4.94");
                info.setText("It's time to stomp, shove and dredge up the competition! Pull off crazy tank tricks like driving upside down and more. Brings new meaning to the words \"hit and run\".");
                release.setText("Dec 1st, 2021");
                trivia.setText("This is the pack where Warping type of weapon was first added to the game. This is also the first 5 weapon pack which is a paid pack. Mike decided to hike the price ater 8 years of 1$ buying you 15 weapon pack to better support the development of new weapons.");
                break;
        }

        //Colour the pack type label
        color2(packIndex);

        //Begin showing details in the listview
        icons = new Integer[numbers.length];
        // A new list rather than appending to the old one, so the list click handler never sees
        // rows from the previous pack.
        names = new ArrayList<String>();
        au_det = new String[numbers.length];
        rats = new String[numbers.length];

        // Weapon display names come from the string resource, indexed by the same master-list
        // number used for the JSON arrays.
        String[] weapons1 = getResources().getStringArray(R.array.weaponsmasterlist);
        for(int i=0;i<numbers.length;i++)
        {
            // The try sits inside the loop, so a JSONException (such as a missing array key) only
            // skips the rest of that one row's fields.
            try{
                // add(i, ...) with i equal to the current size appends, keeping names in the same
                // order as numbers.
                names.add(i,weapons1[numbers[i]]);
                // optString does not throw when the index is past the end of the array.
                au_det[i]=weaponJson.getJSONArray("a_d").optString(numbers[i]);
                rats[i]=weaponJson.getJSONArray("mainrat").optString(numbers[i]);
                // Row icons are resolved by name exactly as imgid is in onCreate, but only for
                // this pack's weapon indexes.
                icons[i] = getResources().getIdentifier(weaponJson.getJSONArray("icon").optString(numbers[i]),
                        "drawable",  "com.fenmerio.com.pttips");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

            // The description just set by the switch is read back and rewritten by span into
            // styledInfo, which then replaces the plain text.
            span(info.getText().toString());
            info.setText(styledInfo);
            // LinkMovementMethod makes the ClickableSpans added by span respond to taps; without
            // it the text shows icons but does nothing when touched.
            info.setMovementMethod(LinkMovementMethod.getInstance());

        // The adapter gets the four parallel row arrays, all built for the current pack.
        custompackadapter cp =new custompackadapter(this,icons,names,rats,au_det);
        list.setAdapter(cp);
        }

    /**
     * Rewrites description text in three passes over weapon indexes, from highest to lowest. It
     * swaps known names for marked text and collapses doubled markers. It then attaches an icon
     * and a link at the first marked occurrence of each weapon.
     */
    private void span(String x) {

        // Converts 17 dp to pixels, rounding to nearest: at density 2.0 it is (int)(34 + 0.5) =
        // 34, and at density 1.5 it is (int)(25.5 + 0.5) = 26.
        int px=(int)(getResources().getDisplayMetrics().density * (17) + 0.5f);
        // types1 holds the names to find and types2 the text to put in their place; the two arrays
        // are matched by index.
        final String[] types1 = getResources().getStringArray(R.array.weapons);
        String[] types2 = getResources().getStringArray(R.array.weaptext);
        // One intent and its bundles are shared by every link built in this call; b always carries
        // index 2, and c's value is overwritten on each tap before the launch.
        final Intent i = new Intent("com.fenmerio.com.pttips.release");
        final Bundle b = new Bundle();
        final Bundle c = new Bundle();
        b.putInt("index",2);
        // Each weapon name found is replaced everywhere by a zero-width space, a space and its
        // types2 text; the zero-width space is the character the icon will cover.
        for(int j=releasedWeapons-1;j>=0;j--)
            if(x.contains(types1[j]))
                x=x.replace(types1[j],"\u200B "+types2[j]);

        // Any text carrying two markers before a types2 entry is reduced to one, so each marked
        // name has a single character for its image span.
        for(int j=releasedWeapons-1;j>=0;j--)
            if(x.contains("\u200B "+"\u200B "+types2[j]))
                x=x.replace("\u200B "+"\u200B "+types2[j],"\u200B "+types2[j]); //collapses doubled markers into one

        // Spans are added to a copy of the final rewritten text, and the indexes below are
        // measured on that same string.
        styledInfo = new SpannableString(x);
        // Only weapons whose marked text survived the first two passes get an icon and a link.
        for(int j=releasedWeapons-1;j>=0;j--)
        {
            if(x.contains("\u200B "+types2[j]))
            {
                 // The icon comes from imgid, which onCreate filled by the same weapon index used
                 // in the names arrays.
                 Drawable drawable = getResources().getDrawable(imgid[j]);
                 // Square bounds of px by px keep the icon about the height of a line of text.
                 drawable.setBounds(0, 0, px, px);
                 ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
                 // The image span covers only the zero-width space, one character, so the icon
                 // appears just before the name without hiding any visible text.
                 styledInfo.setSpan(imageSpan,x.indexOf("\u200B "+types2[j]),x.indexOf("\u200B "+types2[j])+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // A final copy of the loop index, so each anonymous span keeps its own weapon.
                final int finalJ = j;
                final ClickableSpan clickableSpan =new ClickableSpan() {
                    @Override
                        public void onClick(View view) {
                            // The tapped weapon's types1 name, not its replacement text, is sent
                            // as "value".
                            c.putString("value",types1[finalJ]);
                            i.putExtras(b);
                            i.putExtras(c);
                            startActivity(i);
                        }
                };
                // The link runs from the marker through the space and the name, hence length plus
                // 2. For example, types2 "Nuke" marked at offset 10 gives a link over 10 to 16.
                // indexOf means only the first occurrence of each name gets spans.
                styledInfo.setSpan(clickableSpan,x.indexOf("\u200B "+types2[j]),x.indexOf("\u200B "+types2[j])+types2[j].length()+2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Maps every pack index from 0 to 34 to exactly one label: green "(Free)", silver "(Deluxe)"
     * or gold "(Paid)". An index outside that range leaves the label unchanged.
     */
    private void color2(int i) {
        switch (i)
        {
            case 0:
            case 8:
            case 29:
            case 30: //(Free)
                // Four packs are in this group: indexes 0, 8, 29 and 30.
                type.setText("(Free)");//Free Pack
                type.setTextColor(Color.parseColor("#00FF00"));
                break;
            case 1:
            case 2:
            case 4:
            case 6:
            case 9:
            case 11:
            case 13:
            case 15:
            case 16:
            case 18:
            case 20:
            case 22:
            case 23:
            case 25:
            case 27:
            case 31://(Deluxe)
                // Sixteen indexes share the silver label.
                type.setText("(Deluxe)");//Deluxe Pack
                type.setTextColor(Color.parseColor("#C0C0C0"));
                break;
            case 3:
            case 5:
            case 7:
            case 10:
            case 12:
            case 14:
            case 17:
            case 19:
            case 21:
            case 24:
            case 26:
            case 28:
            case 32:
            case 33:
            case 34: //(Paid)
                // Fifteen indexes share the gold label, the same gold used for the rating.
                type.setText("(Paid)");//Paid Pack
                type.setTextColor(Color.parseColor("#FFD700"));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared gamemenu, whose help item is handled below.
        getMenuInflater().inflate(R.menu.gamemenu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item opens a dialog; any other item falls through to the final return.
        if(item.getItemId() == R.id.menugamehelp)
        {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(packlayout.this,R.style.AppCompatAlertDialogStyle1);
            builder1.setTitle("What is this?");
            builder1.setMessage(R.string.packshelp);
            builder1.setIcon(R.drawable.single_weapon);
            // The positive button opens the game help screen by its action string.
            builder1.setPositiveButton(R.string.morehelp,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent("com.fenmerio.com.pttips.gamehelp");
                            startActivity(i);
                        }
                    })


                    .setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                        // Does nothing beyond the dialog closing itself when the button is
                        // pressed.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert11 = builder1.create();

            alert11.show();
        }
            // Reports every item as handled, including items this method does not act on.
            return true;

    }
}
