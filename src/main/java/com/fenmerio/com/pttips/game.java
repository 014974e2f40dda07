/*
 * Drives a planner screen: the player fills up to ten weapon slots, picks an opponent weapon and a
 * rating category, and gets per-slot ratings and notes, two-weapon combos, chained weapon
 * sequences and advice against the opponent. onCreate binds the views and parses three JSON
 * documents from app-private files into obj (per-weapon attribute arrays), obj1 (named weapon-name
 * lists) and obj2 (the combo table). Almost every change goes through selectionchanged, which
 * resets the ratings tab and calls checkopponent; that calls checkcombo, which calls checkstrat,
 * so advice, combo count and sequences are always rebuilt together. The slots live in allten,
 * where the value releasedWeapons marks an empty slot, and in() redraws one slot from it. The
 * selection is autosaved to the combo preferences on every combo check, and named games are saved
 * as separate preference files listed in a "saved games" index.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, long clicks, spinner selections and seek bars. Each
 * callback tells widgets apart by view id or by the view's position in the per-slot lists built in
 * onCreate.
 */
public class game extends AppCompatActivity implements
        View.OnClickListener,
        OnDataPass,
        AdapterView.OnItemSelectedListener,
        View.OnLongClickListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Preference file for the autosaved current selection. saveToPreferences and readToPreferences
     * always use it, while named games go to files chosen through game_file_name.
     */
    public static final String PREF_FILE_NAME = "combo";
    /**
     * These keys are used both in the autosave file and in every saved-game file, so loading a
     * game reads the same names that savevalues and the save dialog write.
     */
    public static final String rat_selected= "rat_selected";
    public static final String opponent_wep_selected= "opponent_wep_selected";
    public static final String angle_selected= "angle_selected";
    public static final String power_selected= "power_selected";
    /**
     * Request code sent with the overlay-permission settings screen. No result callback reads it:
     * onRestart checks the permission again instead.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    /**
     * repeat starts at 1 so that the first checkcombo pushes the restored m and f into the
     * spinners. perf marks a pending overlay-permission request and canshow records whether any
     * sequences exist. i and j are shared counters that several methods use as loop variables, so
     * their values do not survive calls to other methods.
     */
    int canshow=0,setselection,finalist,select,f,m,zzz,i,j,checknumber,firstselected,secondselected,releasedWeapons,perf=0,truth,repeat=1;
    String sim,urgency[],tip1,combo1,check1,check2,check3,check4,check5,game_file_name,loaded_file_name,loaded_game_name,gx11;
    String details[],vid[],points[];
    Integer combonumbers[],ranks[];
    FloatingActionButton fab,savegame,loadgame,suggestfab;
    Boolean showingcombo=false,visible=false,vis=false,selectchange;
    Button add,oppofind,oppoclose;
    AutoCompleteTextView oppotype,wtype;
    TextView gn11,sug,strat1,preftext,rathd,combohd,noteshd,name1,name2,name3,name4,name5,
            name6,name7,name8,name9,name10,note1,note2,note3,note4,note5,note6,note7,note8,note9,
            note10,ratof1,ratof2,ratof3,ratof4,ratof5,ratof6,ratof7,ratof8,ratof9,ratof10,wc1,wc2,
            wc3,wc4,wc5,wc6,wc7,wc8,wc9,wc10;
    TextView yourpower,yourangle,counter;
    Spinner wspin,stratspin,oppospin;
    Integer imgid[],icon[];
    /**
     * Rating images indexed by the whole part of a numeric rating: in() truncates "7.6" to 7 and
     * shows rats[7]. There are eleven entries, so only ratings from 0 up to values below 11 have
     * an image.
     */
    final Integer rats[] = {
            R.drawable.a0,
            R.drawable.a1,
            R.drawable.a2,
            R.drawable.a3,
            R.drawable.a4,
            R.drawable.a5,
            R.drawable.a6,
            R.drawable.a7,
            R.drawable.a8,
            R.drawable.a9,
            R.drawable.a10};
    /**
     * Icons for the rating-category spinner, in the same order as R.array.ratarray and ratcodes.
     * MyAdapter1 reads them by row position, so all three lists must keep the same length and
     * order.
     */
    Integer imgid1[] = {
            R.drawable.fab_ic_add,
            R.drawable.aim_icon,
            R.drawable.gp_icon,
            R.drawable.dh_icon,
            R.drawable.be_icon,
            R.drawable.gc_icon,
            R.drawable.bs_icon,
            R.drawable.de_icon,
            R.drawable.ds_icon,
            R.drawable.los_icon,
            R.drawable.hbe_icon,
            R.drawable.wo_icon,
            R.drawable.bury_icon,};
    /**
     * Weapon names parallel to rat. The suggestion dialog turns each suggested name into its
     * position here, sorts those positions, and reads the rating shown beside the name from rat at
     * the same position.
     */
    String ratitems[]={
            "Mega Nuke",
            "Glacier",
            "Mud Pie",
            "Sonic Blast",
            "Lemon",
            "Super Magnet",
            "Lava",
            "Phoenix",
            "Gamma Blaster",
            "Ant Farm",
            "Super Star",
            "Flower Power",
            "Torpedo",
            "Nanobots",
            "Super Retreat",
            "Auto Turrets",
            "Pipeline",
            "Old Faithful",
            "Nuke",
            "Super Nova",
            "Fireworks",
            "Super Laser",
            "Spinner",
            "Breakout",
            "Blackout",
            "Mega Reaction",
            "Fire Hose",
            "Comet",
            "Jump Rope",
            "Sprinkler",
            "Cauldron",
            "Howitzer",
            "Fission Bomb",
            "Plasma Orb",
            "Bushwhack",
            "Cyclone",
            "Fire in the Hole",
            "Lava Cannon",
            "Liquid Nitrogen",
            "Late Bloomer",
            "Burnt Popcorn",
            "Graviton",
            "Burn Barrel",
            "Earth Mover",
            "Trench",
            "Color Bomb",
            "Funnel",
            "Oil Slick",
            "Pin Cushion",
            "Party Popper",
            "Run 'n' Gun",
            "Fireball",
            "Dazzler",
            "Space Cannon",
            "Big Dirtball",
            "Bubble Wrap",
            "Wrecker",
            "Rocket Launch",
            "Evac",
            "Firefly",
            "Web",
            "Cannon Ball",
            "Heat Lamp",
            "Retreat",
            "Avalanche",
            "Tar Ball",
            "Phase Missile",
            "Ricochet Rifle",
            "Power Grid",
            "Great Wall",
            "Melt Down",
            "Glue Stick",
            "Crackdown",
            "Acid Rain",
            "Hot Seat",
            "Fire + Ice",
            "Barrage",
            "Space Laser",
            "Wildfire",
            "Blowtorch",
            "Sink and Swim",
            "Chroma Blaster",
            "Super Funnel",
            "Stinger",
            "Explode-a-Tron",
            "Freeze Ray",
            "Magic Beans",
            "Volcano",
            "Laser Strike",
            "Dash",
            "Airburst",
            "Steamroller",
            "Barbed Wire",
            "Mirror Ball",
            "Chalk Dust",
            "X-Ray Cannon",
            "Turn and Burn",
            "Spike Pit",
            "Bubble Blast",
            "Stomper",
            "Bounce House",
            "Trailblazer",
            "Thor's Hammer",
            "Lead Balloon",
            "Neutron Beam",
            "Static Ball",
            "Chain Reaction",
            "Minigun",
            "Sticker Shock",
            "Bazooka",
            "Puddle Jumper",
            "Tesla Coil",
            "Excavator",
            "Toaster",
            "Icicles",
            "Repeater",
            "Rockslide",
            "Trick Shot",
            "Flash Freeze",
            "Mineshaft",
            "Showdown",
            "Flea Circus",
            "Snowblower",
            "Chaos Grenade",
            "Claymore",
            "Snow Cone",
            "Zinger",
            "Laser Grenade",
            "Bridge",
            "Slammer",
            "Bunker",
            "Magnet",
            "Bonfire",
            "Hot Potato",
            "Snowballs",
            "Pillow Fight",
            "Elevator",
            "Shelter",
            "Puzzle Box",
            "Ion Cannon",
            "Sniper Rifle",
            "Scorcher",
            "Napalm",
            "Tommy Gun",
            "Mower",
            "Leap Frog",
            "Beehive",
            "Saucer Attack",
            "Gyro Glue",
            "Whiplash",
            "Hail Storm",
            "Bumpers",
            "Grab Bag",
            "Lock Box",
            "Water Balloons",
            "Corkscrew",
            "Vacuum Cannon",
            "Quicksand",
            "Blast Off",
            "Ice Crush",
            "Slime Ball",
            "Flying Wall",
            "Lightning Rod",
            "Bumper Bowling",
            "Mass Driver",
            "Bouncy Tunnel",
            "Hot Spring",
            "Missile Turret",
            "Sky Strike",
            "Aqua Bomb",
            "Pulsar",
            "Power Washer",
            "Firefight",
            "Popcorn",
            "Pot o' Gold",
            "Quad Missile",
            "Hedge",
            "Bulldozer",
            "Heavy Roller",
            "Badger",
            "Flywheel",
            "Rubber Paint",
            "Ambush",
            "Blaze",
            "Firecracker",
            "Shock Wave",
            "Fire Wall",
            "Whirlwind",
            "Particle Bomb",
            "Mega Cruiser",
            "Lucky Shot",
            "Boomerang",
            "Rainbow Dirt",
            "Solar Flare",
            "Zipper",
            "Digger",
            "Sticks 'n Stones",
            "Shield",
            "Bunker Buster",
            "Pineapple",
            "Well Digger",
            "Gummy Worms",
            "Laser Battery",
            "Backtrack",
            "Hot Foot",
            "Molten Plastic",
            "Meteor Shower",
            "Jump Jets",
            "Yo-yo",
            "Laser Net",
            "Quantum Cube",
            "Flying Digger",
            "Mudslide",
            "Crazy Wall",
            "Laser",
            "Slingshot",
            "Sinker",
            "Potholes",
            "Warp Missiles",
            "Collide-o-scope",
            "Acid Bombs",
            "Tunnel",
            "Char",
            "Super Zapper",
            "Sneak Attack",
            "Lob-o-Matic",
            "Sledgehammer",
            "Tractor Beam",
            "Rampart",
            "Rebound Lasers",
            "Flash Blast",
            "Porcupine",
            "Lollipop",
            "Glue Gun",
            "Super Skipper",
            "Flash Flood",
            "Roman Candle",
            "Knockback",
            "Battery",
            "Sand Storm",
            "Hot Coals",
            "Island",
            "Wacky Tank",
            "Crater Maker",
            "Booster Rocket",
            "Buckshot",
            "Twist Rockets",
            "Bungee Punch",
            "Pounder",
            "10 Shot",
            "Bouncy Bomb",
            "Drillers",
            "Fire Bolt",
            "Shadow Blast",
            "Anvil",
            "Cheap Shot",
            "Fizz Bombs",
            "Rail Gun",
            "Pop Rocket",
            "Crazy Ivan",
            "Burning Rubber",
            "Flying Discs",
            "Buzzbots",
            "Roller",
            "Bouncy Wall",
            "Dome Protect",
            "Spider",
            "Glue Storm",
            "Tachyon Beam",
            "Warp Gate",
            "Black Forest",
            "Homing Missile",
            "Time Bomb",
            "Toy Hammer",
            "Cluster Bombs",
            "Super Flare",
            "Fuzz Ball",
            "Robotic Worm",
            "Super Tracer",
            "Flak",
            "Ground Shocker",
            "Beach Ball",
            "Stampede",
            "Coin Toss",
            "Fracture",
            "Eruption",
            "Sparkatron",
            "Gyrobots",
            "Lightning Strike",
            "Homing Worm",
            "Laser Tracer",
            "Snowdrift",
            "Streamers",
            "Orbiter",
            "Mountain Mover",
            "Golden Bullet",
            "Rapids",
            "Tornado",
            "Tidal Wave",
            "Cruball",
            "Bump Rockets",
            "Cavern",
            "Shredder",
            "Blockade",
            "Bouncy Dirt",
            "Frostbite",
            "Magic Forest",
            "Sunburn",
            "Dirt Mover",
            "Tracer",
            "Carbon Crawler",
            "Energy Spike",
            "Wiggle Worm",
            "Lodestones",
            "Bubble Gun",
            "Cruiser",
            "Scatter Shot",
            "Electric Putty",
            "Dive Bomb",
            "Bombardment",
            "Blender",
            "Neon Blast",
            "Pedestal",
            "Dirtball",
            "Flamethrower",
            "Gravity Well",
            "Side Kick",
            "Carpet Bomb",
            "Paddle Ball",
            "Flare",
            "Dirt Slinger",
            "Zap Stix",
            "Six Shooter",
            "Pile Driver",
            "Star Cruiser",
            "Ground Hog",
            "Magnablobs",
            "Backfire",
            "Stun Gun",
            "5 Shot",
            "Backflip",
            "Smoke Bomb",
            "3 Shot",
            "Buzzsaw",
            "Bouncy Ball",
            "Bouncy Blocker",
            "Glue Bomb",
            "Foundation",
            "Zapper",
            "Paintball Gun",
            "Fire Storm",
            "Heatseeker",
            "Star Dust",
            "Glitter Gun",
            "Phaser",
            "Riptide",
            "Skipper",
            "Spectra Laser",
            "Reflex Missile",
            "Jackhammer",
            "Phantom",
            "Magic Wall",
            "Mystery Bombs",
            "Sandstone",
            "Scrambler",
            "Skimmer",
            "Big Shot",
            "Robot Blimps",
            "Worm",
            "Single Shot"};
    /**
     * Ratings parallel to ratitems, kept as text and shown unchanged in the suggestion list. An
     * entry added to one array needs a matching entry at the same position in the other.
     */
    String rat[]={"10","10","10","10","11","10","10","10","9.8","10","9.5","9.5","10","10","9.2",
            "9.1","10","9","9","9","9","10","10","9","9","9","9.6","9","8.4","9","10","8.1","8",
            "9.4","8.9","8.7","9","10","10","8","9.5","8","7.6","9","8.4","8","10","9.5","8","8.9",
            "8.2","9","10","8","8","8.1","7.6","8.5","8.2","8","9.2","7","8.5","9","9","9","8.7",
            "7.3","8","7","9","7.3","7.8","7","7","8","7","8","7","7.2","7","7","8","7.5","7.5",
            "8","9","8","8","8.8","8.3","7.8","8.2","8","8.5","7","7.5","8.1","8.1","7.2","10","10",
            "9.4","9","8","8","7.3","7","7.1","6","8","8","8","8","6.2","9","9","7.6","8.5","8.9",
            "6","7","7","6.5","6","6.5","9","7","7","6.5","6","7","6","8","9","7","6","6","6.3",
            "7","6","7","7","6","7.2","8.3","6","5","7","7","7","4","7.5","5","7","6","5.8","8",
            "5","7.5","6","6.6","7","7","8","4","7.1","5","6.3","7.7","8","7","6.2","7","6","6",
            "7","7.6","4","7.4","7.2","7","5","6","4","6","4.4","5","5","4","7","5","5","6","7",
            "5","4.2","5","6.9","4","6","6","6","6","5","6","4","4","5","7","5","3","6.7","6",
            "4","6","6","7","6.2","6.5","6.2","2.5","6.6","7","3","4","4","5","5.1","5.3","4","6",
            "3.5","5","4","5.2","6","6","5","6","5","4","4","2.9","6","6","3.5","5","5","4","2",
            "5","5","5","3","1.5","5","4","5.8","2","4","5","4","3","3","2","2","0","4","6","1",
            "2","5","4","5.3","3","4","3","1","3","4","5","6","4.2","3","5.6","4.5","3","4","2",
            "0","1","5","4.8","4","5","5","5","5","5","3.1","1.1","3","3","3","4","1","4","2",
            "0.5","3","3","2.9","4","2.7","1.5","1","4.1","4.5","3.3","3","3","3","4","2.5","4",
            "3.5","2","2","3","0.5","3.6","2.8","1","2.5","2","2.4","2","3.2","1","3.1","3.8","2",
            "3","2","0.9","1","3","3","2.1","2","1","3","1.2","3","2","2","2","2.1","1","1.5","1",
            "1","1.3","1","1","1.2","1.4","2","1.2"};
    /**
     * Icon edge length in pixels for 17dp, computed in onCreate. Text spans use it as is, the
     * settings dialog uses it doubled, and sequence icons use seven quarters of it.
     */
    int pixels;
    /**
     * Set once in onCreate. obj holds attribute arrays indexed by weapon position, obj1 holds
     * weapon-name lists under string keys, and obj2 holds the combo table.
     */
    JSONObject obj,obj1,obj2;
    int ogratimage;
    Data data = new Data();
    /**
     * Marker array that checkcombo compares by reference against each slot's partner array to
     * decide which slots take part in combo matching.
     */
    String[] combofornone={"Select Weapon"};
    SharedPreferences prefs;
    ImageView ic1,ic2,ic3,ic4,ic5,ic6,ic7,ic8,ic9,ic10,imgof1,imgof2,imgof3,
            imgof4,imgof5,imgof6,imgof7,imgof8,imgof9,imgof10,icof1,icof2,icof3,
            icof4,icof5,icof6,icof7,icof8,icof9,icof10;
    String[] weapon,weaps,weaprats;
    String[] array1,array2,array3,array4,array5,array6,array7,array8,array9,array10;
    SpannableString ss,ss3;
    ImageView closeseq,wfind,wclose,prefservice,weapsettings;
    HorizontalScrollView strats;
    InputMethodManager imm;
    /**
     * Preference keys for slots one to ten, used in the same order in the autosave file and in
     * saved-game files.
     */
    String[] masterweap,weaptext,saveweaps={"first_wep_selected","second_wep_selected","third_wep_selected","fourth_wep_selected",
            "fifth_wep_selected","sixth_wep_selected","seventh_wep_selected","eighth_wep_selected","ninth_wep_selected","tenth_wep_selected"};
    LinearLayout topof1,topof2,topof3,topof4,topof5,topof6,topof7,topof8,topof9,topof10;
    LinearLayout oppo_suggestions,combosall,bord2;
    ImageView angleminus,angleplus,powerminus,powerplus;
    SeekBar powerseek,angleseek;
    /**
     * allten holds the weapon index of each of the ten slots, with releasedWeapons meaning empty,
     * and only its first ten positions are read. alltenwitharray, combofinalist and vscombos hold
     * combo codes of the form (first + 1000) * 1000 + second. az is the distinct, non-empty
     * selection used by the advice rules.
     */
    List<Integer> combosShown=new ArrayList<>(),allten=new ArrayList<>(),strategies=new ArrayList<>(),
            firstweaps=new ArrayList<>(),secondweaps=new ArrayList<>(),vscombos=new ArrayList<>(),az=new ArrayList<>(),
            alltenwitharray=new ArrayList<>(),combofinalist=new ArrayList<>();
    /**
     * load_saved_games and load_saved_game_times are parallel lists rebuilt from the saved games
     * index each time the load dialog opens, so one dialog row position indexes both.
     */
    List<String> suggested=new ArrayList<>(),load_saved_games=new ArrayList<>(),
            load_saved_game_times=new ArrayList<>(),final_names=new ArrayList<>();
    /**
     * Parallel lists for the suggestion dialog: a row position gives both the weapon name and its
     * rating.
     */
    List<Integer> final_icons=new ArrayList<>(),final_rating_images=new ArrayList<>();
    List<String> final_ratings=new ArrayList<>();
    /**
     * Per-slot view lists are all filled in slot order in onCreate, so indexOf(view) on any of
     * them gives the slot number that the click handlers work on.
     */
    List<Button> infobuts=new ArrayList<>();
    List<ImageView> topics=new ArrayList<>(),sideics=new ArrayList<>(),ratimgs=new ArrayList<>();
    List<TextView> ratings=new ArrayList<>(),wrem=new ArrayList<>();
    List<TextView> names=new ArrayList<>(),notes=new ArrayList<>();
    List<RelativeLayout> notlays=new ArrayList<>();
    RelativeLayout notof1,notof2,notof3,notof4,notof5,notof6,notof7,notof8,notof9,notof10;
    Button deta1,deta2,deta3,deta4,deta5,deta6,deta7,deta8,deta9,deta10,deta11;
    RelativeLayout cofd,blur,bord1,bord3,ratingsall;
    /**
     * time drives the auto-scroll of the sequence strip, combotimer drives the one-by-one creation
     * of combo fragments, and timer hides the save and load buttons after five seconds. Each field
     * is replaced whenever its timer is started again.
     */
    CountDownTimer time,combotimer,timer;
    RotateAnimation rotate;
    /**
     * Keys into obj for the rating categories, indexed by m, the strategy spinner position. in()
     * reads obj[ratcodes[m]] at the weapon's index to get the slot's rating.
     */
    String[] ratcodes={"","aim","gp","dh","be","gc","bs","de","ds","los","hbe","wo","wb"};
    /**
     * Per-slot combo partner names filled by in() from obj1, one array per slot. checkcombo reads
     * them to decide which slots take part.
     */
    String[][] arrays=new String[10][];
    /**
     * Together with loaded_game_name, identifies the loaded game's preference file, whose name is
     * the game name followed by its save time in milliseconds. game_file_loaded is 1 while such a
     * game is loaded, which makes the save button offer an update first.
     */
    long loaded_game_time;
    int game_file_loaded;
    int x;
    /**
     * Row adapter for the rating-category spinner. It ignores the recycled view and its own items,
     * and inflates a fresh row each time with the category name and icon found at the row
     * position.
     */
    public class MyAdapter1 extends ArrayAdapter<String> {
        public MyAdapter1(Context ctx, int txtViewResourceId, String[] objects) {
            super(ctx, txtViewResourceId, objects);
        }
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // The name array is re-read for every row. Its order must match imgid1 and ratcodes,
            // otherwise names, icons and the chosen category key drift apart.
            String[] names = getResources().getStringArray(R.array.ratarray);
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.ratspinada, parent, false);
            TextView main_text = mySpinner.findViewById(R.id.ratspinadat);
            main_text.setText(names[position]);

            ImageView left_icon = mySpinner.findViewById(R.id.ratspinadai);
            left_icon.setImageResource(imgid1[position]);
            return mySpinner;
        }
    }
    /**
     * Row adapter for both weapon spinners, drawing weapon[position] with icon[position]. onCreate
     * shifts icon by one so that row 0 shows the add icon.
     */
    public class MyAdapter extends ArrayAdapter<String> {
        public MyAdapter(Context ctx, int txtViewResourceId, String[] objects) {
            super(ctx, txtViewResourceId, objects);
        }
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.spinada1, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.spinada1t);
            main_text.setText(weapon[position]);

            ImageView left_icon = (ImageView) mySpinner.findViewById(R.id.spinada1i);
            left_icon.setImageResource(icon[position]);
            return mySpinner;
        }

    }
    /**
     * The search key opens the weapon search field instead of system search. Returning true
     * reports that the request was handled.
     */
    @Override
    public boolean onSearchRequested() {
        wfind.performClick();
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Both background services are started on every creation of this activity, before any view
        // is bound.
        startService(new Intent(this, FirebaseBackgroundService.class));
        startService(new Intent(this, NotificationService.class));
        Application prefsapp = getApplication();
        // ChatPrefs holds the prefactive flag, written by servicestart and by the
        // preference-service toggle in onClick.
        prefs = prefsapp.getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        vis = prefs.getInt("prefactive", 0) == 1;
        setTitle("Game Planner");
        add=findViewById(R.id.add);
        wspin=findViewById(R.id.wspin);
        stratspin=findViewById(R.id.stratspin);
        oppospin=findViewById(R.id.gs11);
        String[] rats = getResources().getStringArray(R.array.ratarray);
        stratspin.setAdapter(new MyAdapter1(game.this, R.layout.ratspinada, rats));
        add.setOnClickListener(this);
        weaps = getResources().getStringArray(R.array.weapons);
        // releasedWeapons is both the count of real weapons and, used as an index, the empty-slot
        // marker throughout allten, so arrays sized releasedWeapons + 1 have a spare entry for it.
        releasedWeapons = weaps.length;
        icon=data.getImgid1();
        // Builds an icon table one longer than the weapon count: position 0 holds the add icon and
        // data's icons are copied to positions 1 through releasedWeapons. This keeps icon[i] lined
        // up with weapon[i] in the spinners and span dialogs.
        icon = new Integer[releasedWeapons+1];
        icon[0] = R.drawable.fab_ic_add;
        System.arraycopy(data.getImgid1(), 0, icon, 1, releasedWeapons);
        wtype=findViewById(R.id.wtype);
        oppotype=findViewById(R.id.gac11);
        // masterweap is the name list that weapon indices refer to everywhere. Names taken from
        // spinners or suggestion rows are turned back into indices by searching it.
        masterweap=getResources().getStringArray(R.array.weaponsmasterlist);
        weaptext=getResources().getStringArray(R.array.weaptext);
        weapon=getResources().getStringArray(R.array.weapbeta);
        wspin.setAdapter(new MyAdapter(game.this, R.layout.spinada2, weapon));
        oppospin.setAdapter(new MyAdapter(game.this, R.layout.spinada2, weapon));
        wspin.setOnItemSelectedListener(this);
        oppospin.setOnItemSelectedListener(this);
        stratspin.setOnItemSelectedListener(this);
        wfind=findViewById(R.id.wfind);
        wfind.setOnClickListener(this);
        wclose=findViewById(R.id.wclose);
        wclose.setOnClickListener(this);
        closeseq=findViewById(R.id.closeseq);
        closeseq.setOnClickListener(this);
        rathd=findViewById(R.id.rathd);
        combohd=findViewById(R.id.combohd);
        noteshd=findViewById(R.id.noteshd);
        rathd.setOnClickListener(this);
        combohd.setOnClickListener(this);
        noteshd.setOnClickListener(this);
        cofd=findViewById(R.id.cofd);
        blur=findViewById(R.id.blur1);
        blur.setOnClickListener(this);
        bord1=findViewById(R.id.bord1);
        bord2=findViewById(R.id.bord2);
        bord3=findViewById(R.id.bord3);
        ratingsall=findViewById(R.id.ratingsall);
        combosall=findViewById(R.id.combosall);
        oppo_suggestions=findViewById(R.id.newoppo);
        suggestfab=findViewById(R.id.suggestweaps);
        suggestfab.setOnClickListener(this);
        suggestfab.setVisibility(View.GONE);
        // The closeall button has two roles: while save and load are hidden it reveals them, and
        // while they are shown it clears the planner (see onClick).
        fab = findViewById(R.id.closeall);
        fab.setOnClickListener(this);
        savegame=findViewById(R.id.savethis);
        loadgame=findViewById(R.id.loadthis);
        savegame.setOnClickListener(this);
        loadgame.setOnClickListener(this);
        savegame.setVisibility(View.GONE);
        loadgame.setVisibility(View.GONE);
        gn11=findViewById(R.id.gn11);
        strats=findViewById(R.id.strats);
        sug=findViewById(R.id.textView41);
        // One 400 ms full turn around the view centre, reused as tap feedback on several buttons.
        rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(400);
        rotate.setInterpolator(new LinearInterpolator());
        counter=findViewById(R.id.counter);
        strat1=findViewById(R.id.strat1);
        counter.setOnClickListener(this);
        preftext=findViewById(R.id.preftext);
        prefservice=findViewById(R.id.prefservice);
        weapsettings=findViewById(R.id.weapsettings);
        weapsettings.setOnClickListener(this);
        preftext.setOnClickListener(this);
        prefservice.setOnClickListener(this);
        ic1=findViewById(R.id.ic1);
        ic2=findViewById(R.id.ic2);
        ic3=findViewById(R.id.ic3);
        ic4=findViewById(R.id.ic4);
        ic5=findViewById(R.id.ic5);
        ic6=findViewById(R.id.ic6);
        ic7=findViewById(R.id.ic7);
        ic8=findViewById(R.id.ic8);
        ic9=findViewById(R.id.ic9);
        ic10=findViewById(R.id.ic10);
        // From here the slot views are gathered into lists in slot order, so position n in topics,
        // ratimgs, sideics, notes, names, ratings and wrem always refers to the same slot.
        topics.add(ic1);
        topics.add(ic2);
        topics.add(ic3);
        topics.add(ic4);
        topics.add(ic5);
        topics.add(ic6);
        topics.add(ic7);
        topics.add(ic8);
        topics.add(ic9);
        topics.add(ic10);
        imgof1=findViewById(R.id.imgof1);
        imgof2=findViewById(R.id.imgof2);
        imgof3=findViewById(R.id.imgof3);
        imgof4=findViewById(R.id.imgof4);
        imgof5=findViewById(R.id.imgof5);
        imgof6=findViewById(R.id.imgof6);
        imgof7=findViewById(R.id.imgof7);
        imgof8=findViewById(R.id.imgof8);
        imgof9=findViewById(R.id.imgof9);
        imgof10=findViewById(R.id.imgof10);
        ratimgs.add(imgof1);
        ratimgs.add(imgof2);
        ratimgs.add(imgof3);
        ratimgs.add(imgof4);
        ratimgs.add(imgof5);
        ratimgs.add(imgof6);
        ratimgs.add(imgof7);
        ratimgs.add(imgof8);
        ratimgs.add(imgof9);
        ratimgs.add(imgof10);
        icof1=findViewById(R.id.icof1);
        icof2=findViewById(R.id.icof2);
        icof3=findViewById(R.id.icof3);
        icof4=findViewById(R.id.icof4);
        icof5=findViewById(R.id.icof5);
        icof6=findViewById(R.id.icof6);
        icof7=findViewById(R.id.icof7);
        icof8=findViewById(R.id.icof8);
        icof9=findViewById(R.id.icof9);
        icof10=findViewById(R.id.icof10);
        sideics.add(icof1);
        sideics.add(icof2);
        sideics.add(icof3);
        sideics.add(icof4);
        sideics.add(icof5);
        sideics.add(icof6);
        sideics.add(icof7);
        sideics.add(icof8);
        sideics.add(icof9);
        sideics.add(icof10);
        note1=findViewById(R.id.note1);
        note2=findViewById(R.id.note2);
        note3=findViewById(R.id.note3);
        note4=findViewById(R.id.note4);
        note5=findViewById(R.id.note5);
        note6=findViewById(R.id.note6);
        note7=findViewById(R.id.note7);
        note8=findViewById(R.id.note8);
        note9=findViewById(R.id.note9);
        note10=findViewById(R.id.note10);
        notes.add(note1);
        notes.add(note2);
        notes.add(note3);
        notes.add(note4);
        notes.add(note5);
        notes.add(note6);
        notes.add(note7);
        notes.add(note8);
        notes.add(note9);
        notes.add(note10);
        name1=findViewById(R.id.name1);
        name2=findViewById(R.id.name2);
        name3=findViewById(R.id.name3);
        name4=findViewById(R.id.name4);
        name5=findViewById(R.id.name5);
        name6=findViewById(R.id.name6);
        name7=findViewById(R.id.name7);
        name8=findViewById(R.id.name8);
        name9=findViewById(R.id.name9);
        name10=findViewById(R.id.name10);
        names.add(name1);
        names.add(name2);
        names.add(name3);
        names.add(name4);
        names.add(name5);
        names.add(name6);
        names.add(name7);
        names.add(name8);
        names.add(name9);
        names.add(name10);
        ratof1=findViewById(R.id.ratof1);
        ratof2=findViewById(R.id.ratof2);
        ratof3=findViewById(R.id.ratof3);
        ratof4=findViewById(R.id.ratof4);
        ratof5=findViewById(R.id.ratof5);
        ratof6=findViewById(R.id.ratof6);
        ratof7=findViewById(R.id.ratof7);
        ratof8=findViewById(R.id.ratof8);
        ratof9=findViewById(R.id.ratof9);
        ratof10=findViewById(R.id.ratof10);
        ratings.add(ratof1);
        ratings.add(ratof2);
        ratings.add(ratof3);
        ratings.add(ratof4);
        ratings.add(ratof5);
        ratings.add(ratof6);
        ratings.add(ratof7);
        ratings.add(ratof8);
        ratings.add(ratof9);
        ratings.add(ratof10);
        wc1=findViewById(R.id.wc1);
        wc2=findViewById(R.id.wc2);
        wc3=findViewById(R.id.wc3);
        wc4=findViewById(R.id.wc4);
        wc5=findViewById(R.id.wc5);
        wc6=findViewById(R.id.wc6);
        wc7=findViewById(R.id.wc7);
        wc8=findViewById(R.id.wc8);
        wc9=findViewById(R.id.wc9);
        wc10=findViewById(R.id.wc10);
        wrem.add(wc1);
        wrem.add(wc2);
        wrem.add(wc3);
        wrem.add(wc4);
        wrem.add(wc5);
        wrem.add(wc6);
        wrem.add(wc7);
        wrem.add(wc8);
        wrem.add(wc9);
        wrem.add(wc10);
        oppofind=findViewById(R.id.gb11);
        oppofind.setOnClickListener(this);
        oppoclose=findViewById(R.id.gbclose);
        oppoclose.setOnClickListener(this);
        deta1=findViewById(R.id.deta1);
        deta2=findViewById(R.id.deta2);
        deta3=findViewById(R.id.deta3);
        deta4=findViewById(R.id.deta4);
        deta5=findViewById(R.id.deta5);
        deta6=findViewById(R.id.deta6);
        deta7=findViewById(R.id.deta7);
        deta8=findViewById(R.id.deta8);
        deta9=findViewById(R.id.deta9);
        deta10=findViewById(R.id.deta10);
        deta11=findViewById(R.id.deta11);
        deta11.setOnClickListener(this);
        infobuts.add(deta1);
        infobuts.add(deta2);
        infobuts.add(deta3);
        infobuts.add(deta4);
        infobuts.add(deta5);
        infobuts.add(deta6);
        infobuts.add(deta7);
        infobuts.add(deta8);
        infobuts.add(deta9);
        infobuts.add(deta10);
        // Stores the current array1..array10 references, which are still null here. in() later
        // replaces arrays[h] with new arrays, so these first values only last until a slot is
        // drawn.
        arrays[0]=array1;
        arrays[1]=array2;
        arrays[2]=array3;
        arrays[3]=array4;
        arrays[4]=array5;
        arrays[5]=array6;
        arrays[6]=array7;
        arrays[7]=array8;
        arrays[8]=array9;
        arrays[9]=array10;
        // All ten info buttons and remove labels get click handling, and slot icons get long-click
        // removal. The activity callbacks find the slot again with indexOf.
        for (int i=0;i<10;i++){
            infobuts.get(i).setOnClickListener(this);
            wrem.get(i).setOnClickListener(this);
            topics.get(i).setOnLongClickListener(this);
        }
        notof1=findViewById(R.id.notof1);
        notof2=findViewById(R.id.notof2);
        notof3=findViewById(R.id.notof3);
        notof4=findViewById(R.id.notof4);
        notof5=findViewById(R.id.notof5);
        notof6=findViewById(R.id.notof6);
        notof7=findViewById(R.id.notof7);
        notof8=findViewById(R.id.notof8);
        notof9=findViewById(R.id.notof9);
        notof10=findViewById(R.id.notof10);
        notlays.add(notof1);
        notlays.add(notof2);
        notlays.add(notof3);
        notlays.add(notof4);
        notlays.add(notof5);
        notlays.add(notof6);
        notlays.add(notof7);
        notlays.add(notof8);
        notlays.add(notof9);
        notlays.add(notof10);
        topof1=findViewById(R.id.topof1);
        topof2=findViewById(R.id.topof2);
        topof3=findViewById(R.id.topof3);
        topof4=findViewById(R.id.topof4);
        topof5=findViewById(R.id.topof5);
        topof6=findViewById(R.id.topof6);
        topof7=findViewById(R.id.topof7);
        topof8=findViewById(R.id.topof8);
        topof9=findViewById(R.id.topof9);
        topof10=findViewById(R.id.topof10);
        yourpower=findViewById(R.id.yourpower);
        powerminus=findViewById(R.id.powerminus);
        powerplus=findViewById(R.id.powerplus);
        powerseek=findViewById(R.id.seekBar);
        yourangle=findViewById(R.id.yourangle);
        angleminus=findViewById(R.id.angleminus);
        angleplus=findViewById(R.id.angleplus);
        angleseek=findViewById(R.id.seekBar2);
        angleminus.setOnClickListener(this);
        angleplus.setOnClickListener(this);
        powerminus.setOnClickListener(this);
        powerplus.setOnClickListener(this);
        angleseek.setOnSeekBarChangeListener(this);
        powerseek.setOnSeekBarChangeListener(this);
        // Converts 17dp to pixels with rounding. For example, a density of 2.75 gives 17 * 2.75 +
        // 0.5 = 47.25, which truncates to 47.
        float d = getResources().getDisplayMetrics().density;
        pixels = (int) (17 * d + 0.5f);
        // Rows for both autocomplete fields. Each map holds a weapon name under txt and its icon
        // id as text under flag, and SimpleAdapter binds them to the icon and text views of
        // spinada1.
        List<HashMap<String,String>> aList = new ArrayList<>();
        for(int i=0;i<releasedWeapons+1;i++){
            HashMap<String, String> hm = new HashMap<>();
            hm.put("txt", weapon[i]);
            hm.put("flag", Integer.toString(icon[i]));
            aList.add(hm);
        }
        String[] from = { "flag","txt" };
        int[] to = { R.id.spinada1i,R.id.spinada1t };
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList,
                R.layout.spinada1, from, to);
        // Picking a typed suggestion finds the name's position in weapon, moves the spinner there
        // and restores the spinner view. It then clicks the add button, so the weapon goes
        // straight into the first empty slot.
        AdapterView.OnItemClickListener itemclick= new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                @SuppressWarnings("unchecked")
                HashMap<String, String> item =  (HashMap<String, String>)parent.getAdapter().getItem(position);
                sim=item.get("txt");
                x= Arrays.asList(weapon).indexOf(sim);
                wspin.setSelection(x);
                wspin.setVisibility(View.VISIBLE);
                wfind.setVisibility(View.VISIBLE);
                wclose.setVisibility(View.GONE);
                wtype.setText("");
                wtype.clearFocus();
                add.performClick();
            }
        };
        // Opens the suggestion list on every touch. Returning false lets the field handle the
        // touch normally as well.
        wtype.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                wtype.showDropDown();
                return false;
            }
        });
        // The opponent search only sets the opponent spinner. That selection raises
        // onItemSelected, which rebuilds the advice for the new opponent.
        AdapterView.OnItemClickListener itemclick2= new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                @SuppressWarnings("unchecked")
                HashMap<String, String> item =  (HashMap<String, String>)parent.getAdapter().getItem(position);
                sim=item.get("txt");
                x= Arrays.asList(weapon).indexOf(sim);
                oppofind.setVisibility(View.VISIBLE);
                oppoclose.setVisibility(View.GONE);
                oppospin.setVisibility(View.VISIBLE);
                oppospin.setSelection(x);
                oppotype.setText("");
                oppotype.clearFocus();
            }
        };
        oppotype.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                oppotype.showDropDown();
                return false;
            }
        });
        wtype.setAdapter(adapter);
        wtype.setOnItemClickListener(itemclick);
        oppotype.setAdapter(adapter);
        oppotype.setOnItemClickListener(itemclick2);
        // Loads weapon attributes. For each position up to releasedWeapons inclusive, the drawable
        // id is looked up by the name in the icon array, and the main rating is kept as text for
        // ranking combos in checkstrat.
        obj=null;
        try {
            obj = new JSONObject(loadJSONFromAsset("weaps.json"));
            JSONArray jsonArray = obj.getJSONArray("mainrat");
            imgid = new Integer[releasedWeapons+1];
            weaprats = new String[releasedWeapons+1];
            for (int i = 0; i < releasedWeapons+1; i++) {
                imgid[i]=getResources().getIdentifier(obj.getJSONArray("icon").optString(i),"drawable","com.fenmerio.com.pttips");
                weaprats[i]=jsonArray.optString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        obj1=null;
        try {
            obj1 = new JSONObject(loadJSONFromAsset("combos.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Loads the combo table as parallel arrays: position i describes the combo code
        // combonumbers[i]. rank decides which weapon of the pair fires first (0 keeps the encoded
        // order), and detail, points, urgency and vid are passed to combo fragments.
        obj2=null;
        try {
            obj2 = new JSONObject(loadJSONFromAsset("combojson.json"));
            JSONArray jsonArray = obj2.getJSONArray("code");
            JSONArray jsonArray1 = obj2.getJSONArray("detail");
            JSONArray jsonArray2 = obj2.getJSONArray("rank");
            JSONArray jsonArray3 = obj2.getJSONArray("urgency");
            JSONArray jsonArray4 = obj2.getJSONArray("points");
            JSONArray jsonArray5 = obj2.getJSONArray("vid");
            combonumbers = new Integer[jsonArray.length()];
            details = new String[jsonArray.length()];
            vid = new String[jsonArray.length()];
            urgency = new String[jsonArray.length()];
            points = new String[jsonArray.length()];
            ranks = new Integer[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                combonumbers[i]=jsonArray.optInt(i);
                ranks[i]=jsonArray2.optInt(i);
                details[i]=jsonArray1.optString(i);
                vid[i]=jsonArray5.optString(i);
                urgency[i]=jsonArray3.optString(i);
                points[i]=jsonArray4.optString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Restores the autosaved category, opponent and ten slots, with missing slot keys meaning
        // empty. The slots are not drawn here: the strategy spinner's selection callback, once
        // repeat is 0, calls in() for every slot.
        m = readToPreferences(game.this, rat_selected,0);
        f = readToPreferences(game.this, opponent_wep_selected,0);
        for (int i=0;i<10;i++) {
            allten.add(i,readToPreferences(game.this,saveweaps[i],releasedWeapons));
        }
        // Runs the full refresh chain once so the advice, combo counter and sequences match the
        // restored selection.
        selectionchanged();
        rats();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    @Override
    public boolean onLongClick(View v) {
        // The long-pressed icon's position in topics is the slot to clear.
        int x=topics.indexOf(v);
        Toast.makeText(game.this, "Removed "+masterweap[allten.get(x)]+".", Toast.LENGTH_SHORT).show();
        // Removing the entry shifts later slots up by one, and inserting an empty marker at
        // position 9 makes the first ten entries end with an empty slot again. For example, [4, 9,
        // 22, empty...] with slot 1 pressed becomes [4, 22, empty...].
        allten.remove(x);
        allten.add(9,releasedWeapons);
        // Only the cleared slot and the slots after it changed, so only those are redrawn before
        // the refresh chain runs.
        for(int i=x;i<10;i++) {
            in(i);
        }
        selectionchanged();
        return false;
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    /**
     * Mirrors each seek bar's value in its label. This also runs for programmatic setProgress
     * calls from the plus and minus buttons, game loading and clearing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar==angleseek){
            yourangle.setText(""+progress);
        }
        if (seekBar==powerseek){
            yourpower.setText(""+progress);
        }
    }

    /**
     * Reads a whole file from the app's private files directory as UTF-8 text, not from packaged
     * assets. It returns null when the file cannot be opened or read, and only the stack trace is
     * printed.
     */
    public String loadJSONFromAsset(String a) {
        String json;
        try {
            FileInputStream inputStream = openFileInput(a);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    @Override
    public void onItemSelected(AdapterView<?> arg0, View v, int arg2, long arg3) {
        // Hides the keyboard on every spinner selection. The call is wrapped so that a failure to
        // hide it never stops the selection handling below.
        try {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        switch(arg0.getId()) {

            // Opponent spinner: returns to the ratings tab and rebuilds the advice, which also
            // recomputes combos and sequences for the new opponent.
            case R.id.gs11:
                startpos();
                checkopponent();
                break;
            // Strategy spinner: first collapses both search fields. Unless repeat is still 1, it
            // then takes the new category into m and redraws all ten slots so their ratings come
            // from that category.
            case R.id.stratspin:
                wclose.performClick();
                oppoclose.performClick();
                // repeat is 1 only between a programmatic refill (start, load or random fill) and
                // the next checkcombo, which lowers it. A callback arriving in that window just
                // clears the flag instead of redrawing with a category that is about to change.
                if (repeat==0){
                    m = stratspin.getSelectedItemPosition();
                    for (int i=0;i<10;i++) {
                        in(i);
                    }
                }
                else {
                    repeat=0;
                }
                break;
        }

    }

    /**
     * Builds the opponent advice. It collects the distinct selected weapons into az, finds the
     * opponent's index f, and adds tips from fixed index checks and from the trait arrays in obj.
     * Some cases also add opponent-specific combo codes to vscombos. It then renders the tips and
     * always finishes with checkcombo; spinner position 0 means no opponent and only shows a
     * prompt.
     */
    private void checkopponent(){
        if (oppospin.getSelectedItemPosition()>0) {
            // A HashSet drops duplicates, so a weapon held in two slots yields each tip once.
            // vscombos and az are rebuilt from scratch on every call.
            Set<Integer> hs = new HashSet<>();
            hs.addAll(allten); //az is our array of weapons
            vscombos.clear();
            az.clear();
            az.addAll(hs);
            try {
                // Removes the empty-slot marker. When every slot is filled, indexOf returns -1,
                // remove(-1) throws, and the catch leaves az unchanged.
                az.remove(az.indexOf(releasedWeapons));
            } catch (Exception e) {
                e.printStackTrace();
            }
            gx11 = oppospin.getSelectedItem().toString();
            // f is rederived from the spinner text, so it is a masterweap index whatever the
            // spinner's own order.
            f = Arrays.asList(masterweap).indexOf(gx11);
            List<String> foropponent = new ArrayList<>();
            // Cases are masterweap indices of the opponent weapon, and stacked labels share the
            // same advice. Two cases add one extra line of their own and then, having no break,
            // continue into the group that follows them.
            switch (f) {
                case 37:
                case 178:
                    for (int i = 0; i < az.size(); i++) {
                        int b = az.get(i);
                        try {
                            check1 = obj.getJSONArray("glu").optString(b);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Warns against each selected weapon whose glu attribute contains BAD.
                        if (check1.contains("BAD")) {
                            foropponent.add("If opponent is surrounded by glue, avoid using " + masterweap[b] + " as glue has adverse effect on it.");
                        }
                    }
                    break;
                // No break: after its own line this index continues into the group below and also
                // receives that group's advice.
                case 248:
                    foropponent.add("If there is space between Funnel and terrain below, you can move out of Super Funnel.");
                case 87:
                case 127:
                case 240:
                case 317:
                    for (int i = 0; i < az.size(); i++) {
                        int b = az.get(i);
                        try {
                            check1 = obj.getJSONArray("type1").optString(b);
                            check2 = obj.getJSONArray("type2").optString(b);
                            check3 = obj.getJSONArray("type3").optString(b);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Trait-list pattern used throughout: type1 is always added and type2 and
                        // type3 only when non-empty, so contains() tests every trait of weapon b.
                        // If the lookup throws, check1..check3 keep the previous weapon's values.
                        List<String> list = new ArrayList<>();
                        list.add(check1);
                        if (!check2.equals("")) {
                            list.add(check2);
                        }
                        if (!check3.equals("")) {
                            list.add(check3);
                        }
                        if (list.contains("Jump")) {
                            foropponent.add("Use " + masterweap[b] + ", to try getting out of ditch.");
                        }
                    }
                    // Fixed index checks: each message is added only when that exact weapon index
                    // is among the selected weapons.
                    if (az.contains(27)) {
                        foropponent.add("Clear dirt using Mountain Mover.");
                    }
                    if (az.contains(46)) {
                        foropponent.add("Clear dirt using Well Digger.");
                    }
                    if (az.contains(108)) {
                        foropponent.add("Use Bazooka on yourself, High Kick will take you out of ditch.");
                    }
                    if (az.contains(150)) {
                        foropponent.add("Use Golden Bullet on yourself, High Kick will take you out of ditch.");
                    }
                    if (az.contains(118)) {
                        foropponent.add("Clear dirt using Earth Mover.");
                    }
                    if (az.contains(170)) {
                        foropponent.add("Use Tornado on yourself, High Kick will take you out of ditch.");
                    }
                    if (az.contains(203)) {
                        foropponent.add("Clear Dirt using Bulldozer.");
                    }
                    if (az.contains(204)) {
                        foropponent.add("Use Lead Balloon on yourself, High Kick will take you out of ditch or at least it will create giant blast at your position.");
                    }
                    if (az.contains(210)) {
                        foropponent.add("Use Pop Rocket on yourself, High Kick might take you out of ditch.");
                    }
                    if (az.contains(239)) {
                        foropponent.add("Use showdown to get out.");
                    }
                    if (az.contains(309)) {
                        foropponent.add("Use Whirlwind on yourself, High Kick will take you out of ditch.");
                    }
                    if (az.contains(313)) {
                        foropponent.add("Use Magnet to get out of ditch.");
                    }
                    if (az.contains(314)) {
                        foropponent.add("Use Super Magnet to get out of ditch.");
                    }
                    break;
                // Adds the lines for its own index, then falls through into the next group's
                // Cruising and Heatseeker checks.
                case 110://Shelter in opponent
                    if (az.contains(161)) {
                        foropponent.add("If you have precise aim inside the Shelter then use Lava and earn 400+ points.");
                    }
                    if (az.contains(310)) {
                        foropponent.add("If you have precise aim inside the Shelter then use Phoenix and earn 400+ points.");
                    }
                    if (az.contains(251)) {
                        foropponent.add("If you have precise aim inside the Shelter then use Phoenix and earn 250+ points.");
                    }
                    if (az.contains(130)) {
                        foropponent.add("If you have precise aim inside the Shelter then shoot Fireworks inside it & get 200+ points.");
                    }
                case 119:
                case 176:
                case 298:
                    // For each selected weapon, Cruising and Heatseeker traits each produce their
                    // own tip, so one weapon can add two lines.
                    for (int i = 0; i < az.size(); i++) {
                        int b = az.get(i);
                        try {
                            check1 = obj.getJSONArray("type1").optString(b);
                            check2 = obj.getJSONArray("type2").optString(b);
                            check3 = obj.getJSONArray("type3").optString(b);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        List<String> list = new ArrayList<>();
                        list.add(check1);
                        if (!check2.equals("")) {
                            list.add(check2);
                        }
                        if (!check3.equals("")) {
                            list.add(check3);
                        }
                        if (list.contains("Cruising")) {
                            foropponent.add("Use " + masterweap[b] + ", it can cruise inside the defences.");
                        }
                        if (list.contains("Heatseeker")) {
                            foropponent.add("Use " + masterweap[b] + ", it can go around the defences to hit the tank.");
                        }
                    }
                    break;
                // Uses the gro attribute: weapons marked GOOD are suggested for an opponent at the
                // bottom of the screen.
                case 118:
                    for (int i = 0; i < az.size(); i++) {
                        int b = az.get(i);
                        try {
                            check1 = obj.getJSONArray("gro").optString(b);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (check1.contains("GOOD")) {
                            foropponent.add("If opponent is at the bottom of screen, use " + masterweap[b] + ", it is empowered when tank is on the ground.");
                        }
                    }
                    break;
                // Both indices use the fortunnel name list from obj1. Each listed name is mapped
                // to a masterweap index and, if selected, adds a tip and a combo code whose other
                // half is the opponent's index f. For example, weapon 50 with f = 160 gives
                // 1050 * 1000 + 160 = 1050160, and weapon 200 gives 1160000 + 200 = 1160200.
                case 160://Tunnel in opponent
                case 192:
                    try {
                        JSONArray ja = obj1.getJSONArray("fortunnel");
                        String[] p = new String[ja.length()];
                        for (int i = 0; i < ja.length(); i++) {
                            p[i] = ja.optString(i);
                        }
                        for (int k = 0; k < p.length; k++) {
                            int myint1 = Arrays.asList(masterweap).indexOf(p[k]);
                            int codePart = myint1 + 1000;
                            if (az.contains(myint1)) {
                                foropponent.add("If enemy has created Tunnel till your tank then shoot " + p[k] + " inside that tunnel.");
                                // Puts the smaller of f and the weapon index first when forming
                                // the code, so each pair gets a single encoding.
                                if (f < codePart - 1000) {
                                    vscombos.add((f + 1000) * 1000 + (codePart - 1000));
                                } else {
                                    vscombos.add(codePart * 1000 + f);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same pattern using the opponent's own index f: the code is (smaller + 1000) *
                // 1000 + larger. For example, f = 223 and weapon 50 give 1050 * 1000 + 223 =
                // 1050223, which checkcombo later merges into the shown combos.
                case 223://Bouncy Tunnel in opponent
                    try {
                        JSONArray ja = obj1.getJSONArray("forbouncytunn");
                        String[] p = new String[ja.length()];
                        for (int i = 0; i < ja.length(); i++) {
                            p[i] = ja.optString(i);
                        }
                        for (int k = 0; k < p.length; k++) {
                            int myint1 = Arrays.asList(masterweap).indexOf(p[k]);
                            int codePart = myint1 + 1000;
                            if (az.contains(myint1)) {
                                foropponent.add("Use the combo of " + p[k] + " with Bouncy Tunnel.");
                                if (f < codePart - 1000) {
                                    vscombos.add((f + 1000) * 1000 + (codePart - 1000));
                                } else {
                                    vscombos.add(codePart * 1000 + f);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 226://Bumpers in opponent
                    try {
                        JSONArray ja = obj1.getJSONArray("forbumpers");
                        String[] p = new String[ja.length()];
                        for (int i = 0; i < ja.length(); i++) {
                            p[i] = ja.optString(i);
                        }
                        for (int k = 0; k < p.length; k++) {
                            int myint1 = Arrays.asList(masterweap).indexOf(p[k]);
                            int codePart = myint1 + 1000;
                            if (az.contains(myint1)) {
                                foropponent.add(p[k] + " has a combo with Bumpers.");
                                if (f < codePart - 1000) {
                                    vscombos.add((f + 1000) * 1000 + (codePart - 1000));
                                } else {
                                    vscombos.add(codePart * 1000 + f);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A fixed warning added after the list-driven combos, only when that index is
                    // selected.
                    if (az.contains(182)) {
                        foropponent.add("Do not use Saucer Attack. It will be useless.");
                    }
                    break;
                // Same list-to-combo pattern as above, this time using the forshowdo list,
                // followed by two fixed index checks.
                case 239://Showdown in opponent
                    try {
                        JSONArray ja = obj1.getJSONArray("forshowdo");
                        String[] p = new String[ja.length()];
                        for (int i = 0; i < ja.length(); i++) {
                            p[i] = ja.optString(i);
                        }
                        for (int k = 0; k < p.length; k++) {
                            int myint1 = Arrays.asList(masterweap).indexOf(p[k]);
                            int codePart = myint1 + 1000;
                            if (az.contains(myint1)) {
                                foropponent.add("Use the combo of " + p[k] + " with Showdown.");
                                if (f < codePart - 1000) {
                                    vscombos.add((f + 1000) * 1000 + (codePart - 1000));
                                } else {
                                    vscombos.add(codePart * 1000 + f);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (az.contains(127)) {
                        foropponent.add("Shoot Funnel at the point below enemy tank, the tank will fall down in Funnel.");
                    }
                    if (az.contains(226)) {
                        foropponent.add("Use Bumpers in case enemy has Saucer Attack.");
                    }
                    break;
                // Same pattern using the forcavern list; any matches are added to vscombos as well
                // as to the tips.
                case 294://Cavern in opponent
                    try {
                        JSONArray ja = obj1.getJSONArray("forcavern");
                        String[] p = new String[ja.length()];
                        for (int i = 0; i < ja.length(); i++) {
                            p[i] = ja.optString(i);
                        }
                        for (int k = 0; k < p.length; k++) {
                            int myint1 = Arrays.asList(masterweap).indexOf(p[k]);
                            int codePart = myint1 + 1000;
                            if (az.contains(myint1)) {
                                foropponent.add("Use the combo of " + p[k] + " with Cavern.");
                                if (f < codePart - 1000) {
                                    vscombos.add((f + 1000) * 1000 + (codePart - 1000));
                                } else {
                                    vscombos.add(codePart * 1000 + f);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            // Runs independently of the switch and compares the opponent spinner text gx11
            // directly, so these tips add to any produced above.
            if (gx11.equals("Elevator") || gx11.equals("Pedestal")) {
                try {
                    JSONArray ja = obj1.getJSONArray("forhotseat");
                    String[] p = new String[ja.length()];
                    for (int i = 0; i < ja.length(); i++) {
                        p[i] = ja.optString(i);
                    }
                    for (int k = 0; k < p.length; k++) {
                        int myint1 = Arrays.asList(masterweap).indexOf(p[k]);
                        if (az.contains(myint1)) {
                            foropponent.add("Take Advantage of extra height gained by opponent due to " + gx11 + " by using " + p[k] + ".");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // For these opponent weapons, selected Worm or Hog, Digging and Automatic weapons get
            // dig-through advice, followed by fixed index checks.
            if (gx11.equals("Ion Cannon") ||
                    gx11.equals("Excavator") ||
                    gx11.equals("Fire Hose") ||
                    gx11.equals("Flying Digger") ||
                    gx11.equals("Sledgehammer") ||
                    gx11.equals("Melt Down") ||
                    gx11.equals("Acid Bombs") ||
                    gx11.equals("Pipeline")) {
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list = new ArrayList<>();
                    list.add(check1);
                    if (!check2.equals("")) {
                        list.add(check2);
                    }
                    if (!check3.equals("")) {
                        list.add(check3);
                    }
                    if (list.contains("Worm") || list.contains("Hog")) {
                        foropponent.add("Move to the side so that enemy weapons won't hit you then shoot " + masterweap[b] + ". (It will pass through Dirt.)");
                    }
                    if (list.contains("Digging")) {
                        foropponent.add("If you don't have clear shot to enemy tank, make a way using " + masterweap[b] + ".");
                    }
                    if (list.contains("Automatic")) {
                        foropponent.add("Automatic weapon: " + masterweap[b] + ". Will work if enemy is visible or not.");
                    }
                }
                if (az.contains(300)) {
                    foropponent.add("Use Cyclone to waste it.");
                }
                if (az.contains(117)) {
                    foropponent.add("Use Phantom to waste it.");
                }
                if (az.contains(135)) {
                    foropponent.add("Perfect time to use Solar Flare.");
                }
                if (az.contains(186)) {
                    foropponent.add("You can still use Phase Missile.");
                }
                if (az.contains(71)) {
                    foropponent.add("Shoot Super Laser.");
                }
                if (az.contains(231)) {
                    foropponent.add("Shoot Torpedo.");
                }
            }
            // Height-related tips for these three opponent weapons, each tied to a single fixed
            // index.
            if (gx11.equals("Hot Seat") ||
                    gx11.equals("Tesla Coil") ||
                    gx11.equals("Lollipop")) {
                if (az.contains(204)) {
                    foropponent.add("Take Advantage of extra height gained due to " + gx11 + " by using Lead Balloon.");
                }
                if (az.contains(198)) {
                    foropponent.add("Take Advantage of extra height gained due to " + gx11 + " by using Zipper as there will be less chance of it hitting ground prematurely.");
                }
            }
            // Uses the forblockade name list from obj1 and suggests each selected weapon found in
            // it.
            if (gx11.equals("Flak")) {
                try {
                    JSONArray ja = obj1.getJSONArray("forblockade");
                    String[] p = new String[ja.length()];
                    for (int i = 0; i < ja.length(); i++) {
                        p[i] = ja.optString(i);
                    }
                    for (int k = 0; k < p.length; k++) {
                        int myint1 = Arrays.asList(masterweap).indexOf(p[k]);
                        if (az.contains(myint1)) {
                            foropponent.add(p[k] + " might prove useful against Flak.");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Adds one fixed-index tip for any of the three named opponent weapons.
            if ((gx11.equals("Flak") ||
                    gx11.equals("Shield") ||
                    gx11.equals("Elevator"))) {
                if (az.contains(130)) {
                    foropponent.add("Use Fireworks such that on its way up it hits " + gx11 + " formed.");
                }
            }
            // Uses the forlock name list and suggests each selected weapon in it as a way to break
            // the structure.
            if (gx11.equals("Bounce House")) {
                try {
                    JSONArray ja = obj1.getJSONArray("forlock");
                    String[] p = new String[ja.length()];
                    for (int i = 0; i < ja.length(); i++) {
                        p[i] = ja.optString(i);
                    }
                    for (int k = 0; k < p.length; k++) {
                        int myint1 = Arrays.asList(masterweap).indexOf(p[k]);
                        if (az.contains(myint1)) {
                            foropponent.add("Try using " + p[k] + ", it has high chance of breaking Bounce House.");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Loads the opponent weapon's own traits. check4 keeps its kick value until the
            // closeness block further down, and check5 holds its gp value, which is parsed
            // straight away because later loops reuse check5.
            try {
                check1 = obj.getJSONArray("type1").optString(f);
                check2 = obj.getJSONArray("type2").optString(f);
                check3 = obj.getJSONArray("type3").optString(f);
                check4 = obj.getJSONArray("kick").optString(f);
                check5 = obj.getJSONArray("gp").optString(f);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            List<String> list = new ArrayList<>();
            list.add(check1);
            if (!check2.equals("")) {
                list.add(check2);
            }
            if (!check3.equals("")) {
                list.add(check3);
            }
            // Bury advice needs the opponent's gp value to be above 5.3, so 6.0 qualifies and 5.3
            // does not. The opponent weapon must also not be Lemon and must not carry the Bury
            // trait itself.
            if (Double.parseDouble(check5) > 5.3 && !gx11.equals("Lemon") && !list.contains("Bury")) {
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list2 = new ArrayList<>();
                    list2.add(check1);
                    if (!check2.equals("")) {
                        list2.add(check2);
                    }
                    if (!check3.equals("")) {
                        list2.add(check3);
                    }
                    if (list2.contains("Bury")) {
                        foropponent.add("If enemy is ahead in points, it might be good idea to use " + masterweap[b] + " and bury him.");
                    }
                }
            }
            // When the opponent weapon buries (or is Bouncy Ball), lists selected weapons that
            // still work while buried, followed by a fixed set of index checks.
            if (list.contains("Bury") || gx11.equals("Bouncy Ball")) {
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list2 = new ArrayList<>();
                    list2.add(check1);
                    if (!check2.equals("")) {
                        list2.add(check2);
                    }
                    if (!check3.equals("")) {
                        list2.add(check3);
                    }
                    if (list2.contains("Worm") || list2.contains("Hog")) {
                        foropponent.add("If you are buried, you can still shoot " + masterweap[b] + ". (It will pass through Dirt.)");
                    }
                    if (list2.contains("Digging")) {
                        foropponent.add("If you are buried, get out using " + masterweap[b] + ".");
                    }
                    if (list2.contains("Automatic")) {
                        foropponent.add("Automatic weapon: " + masterweap[b] + ". Will work if you are buried or not.");
                    }
                    if (list2.contains("Tracer")) {
                        foropponent.add("Use up the useless weapon " + masterweap[b] + ".");
                    }
                }
                if (az.contains(300)) {
                    foropponent.add("Use Cyclone to waste it.");
                }
                if (az.contains(117)) {
                    foropponent.add("Use Phantom to waste it.");
                }
                if (az.contains(135)) {
                    foropponent.add("Perfect time to use Solar Flare.");
                }
                if (az.contains(186)) {
                    foropponent.add("You can still use Phase Missile.");
                }
                if (az.contains(271)) {
                    foropponent.add("Use Pounder, it won't be of much use but you won't loose many points.");
                }
                if (az.contains(140)) {
                    foropponent.add("Use Sonic Blast to waste it. Shoot at 90 Angle.");
                }
                if (az.contains(71)) {
                    foropponent.add("Shoot Super Laser.");
                }
                if (az.contains(231)) {
                    foropponent.add("Shoot Torpedo.");
                }
                if (az.contains(260)) {
                    foropponent.add("If opponent is close by then use Space Cannon.");
                }
            }
            // A digging opponent, other than Laser Net, gets suggestions of selected Bury weapons.
            if (list.contains("Digging") && !gx11.equals("Laser Net")) {
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list2 = new ArrayList<>();
                    list2.add(check1);
                    if (!check2.equals("")) {
                        list2.add(check2);
                    }
                    if (!check3.equals("")) {
                        list2.add(check3);
                    }
                    if (list2.contains("Bury")) {
                        foropponent.add("Bury him again with " + masterweap[b] + ". \uD83D\uDE02");
                    }
                }
            }

            // A glue-based opponent gets warnings for selected Cruising or Skipping weapons.
            if (list.contains("Glue")) {
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list2 = new ArrayList<>();
                    list2.add(check1);
                    if (!check2.equals("")) {
                        list2.add(check2);
                    }
                    if (!check3.equals("")) {
                        list2.add(check3);
                    }
                    if (list2.contains("Cruising") || list2.contains("Skipping")) {
                        foropponent.add("If he has used glue as defensive weapon then, " + masterweap[b] + " might get into problem.");
                    }
                }
            }
            // Needs all three conditions: the opponent weapon must be Toy Hammer and carry both
            // the Defence and Rubber traits.
            if (list.contains("Defence") && list.contains("Rubber") && gx11.equals("Toy Hammer")) {
                foropponent.add("If he has used " + gx11 + " then you can still break through the Bouncy Dirt by using Toy Hammer. Hammer will create tiny Funnels on the bouncy surfaces.");
            }
            // Wall opponents, except the three excluded names, get tips for selected Cruising,
            // Zapping and Heatseeker weapons. The Cruising tip is also skipped for Glue Stick.
            if (list.contains("Wall") && !gx11.equals("Bumpers") && !gx11.equals("Tesla Coil") && !gx11.equals("Fire Wall")) {
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list2 = new ArrayList<>();
                    list2.add(check1);
                    if (!check2.equals("")) {
                        list2.add(check2);
                    }
                    if (!check3.equals("")) {
                        list2.add(check3);
                    }
                    if (list2.contains("Cruising") && !gx11.equals("Glue Stick")) {
                        foropponent.add("If he has used " + gx11 + " as defensive weapon then, use " + masterweap[b] + " it might cruise over the wall to the tank.");
                    }
                    if (list2.contains("Zapping")) {
                        foropponent.add("If he has used " + gx11 + " as defensive weapon then, use " + masterweap[b] + " with slightly high power, there is high chance that it will zap towards opponent.");
                    }
                    if (list2.contains("Heatseeker")) {
                        foropponent.add("If he has used " + gx11 + " as defensive weapon then, use " + masterweap[b] + " with its heatseeking ability probability of hitting enemy gets high.");
                    }
                }
            }
            // Defence opponents: the Rubber branch adds bounce-related tips first, then every
            // Defence opponent gets Pass Through tips and fixed index checks.
            if (list.contains("Defence")) {
                if (list.contains("Rubber")) {
                    for (int i = 0; i < az.size(); i++) {
                        int b = az.get(i);
                        try {
                            check1 = obj.getJSONArray("rub").optString(b);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Uses the rub attribute: weapons marked BAD are suggested because they do
                        // not bounce.
                        if (check1.contains("BAD")) {
                            foropponent.add("Use " + masterweap[b] + ", it won't bounce on Bouncy Dirt.");
                        }
                    }
                    for (int i = 0; i < az.size(); i++) {
                        int b = az.get(i);
                        try {
                            check1 = obj.getJSONArray("type1").optString(b);
                            check2 = obj.getJSONArray("type2").optString(b);
                            check3 = obj.getJSONArray("type3").optString(b);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        List<String> list2 = new ArrayList<>();
                        list2.add(check1);
                        if (!check2.equals("")) {
                            list2.add(check2);
                        }
                        if (!check3.equals("")) {
                            list2.add(check3);
                        }
                        if (list2.contains("Glue")) {
                            foropponent.add(masterweap[b] + " will spread glue over his defence which will facilitate use of other weapons.");
                        }
                        if (list2.contains("Automatic")) {
                            foropponent.add("Automatic weapon: " + masterweap[b] + ". Will work if you are buried or not.");
                        }
                    }
                    if (az.contains(112)) {
                        foropponent.add("Anvil will destroy the top half of his defence.");
                    }
                    if (az.contains(146)) {
                        foropponent.add("Sledgehammer has potential of stripping enemy  of his defence.");
                    }
                    if (az.contains(175)) {
                        foropponent.add("Graviton has high chance of breaking through his defence then proceed to hit him.");
                    }
                    if (az.contains(227)) {
                        foropponent.add("Web will surround his defence with normal terrain from which your other weapons won't bounce off.");
                    }
                    if (az.contains(225)) {
                        foropponent.add("Fire Hose will destroy his defence by spreading boiling hot water onto it.");
                    }
                    if (az.contains(313) || az.contains(314)) {
                        foropponent.add("Magnet might bring him out of his defensive structure.");
                    }
                }
                // Runs for every Defence opponent, Rubber or not.
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list2 = new ArrayList<>();
                    list2.add(check1);
                    if (!check2.equals("")) {
                        list2.add(check2);
                    }
                    if (!check3.equals("")) {
                        list2.add(check3);
                    }
                    if (list2.contains("Pass Through")) {
                        foropponent.add(masterweap[b] + " will Pass Through his defences.");
                    }
                }
                if (az.contains(27))
                    foropponent.add("Clear his defence using Mountain Mover. \uD83D\uDE02");
                if (az.contains(46))
                    foropponent.add("Clear his defence using Well Digger. \uD83D\uDE02");
                if (az.contains(118))
                    foropponent.add("Clear his defence using Earth Mover. \uD83D\uDE02");
                if (az.contains(203))
                    foropponent.add("Clear his defence using Bulldozer. \uD83D\uDE02");
                if (az.contains(215))
                    foropponent.add("Space Laser might reach his tank through his defences.");
            }
            // Precise opponents, except Lock Box, get a general move tip, then tips for selected
            // weapons. Here check5 is reused for each selected weapon's kick, so LARGE or HUGE
            // kick, Jump or Magnet marks it as a way to move.
            if (list.contains("Precise") && !gx11.equals("Lock Box")) {
                foropponent.add("If he hit you successfully then moving your tank is advised.");
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                        check5 = obj.getJSONArray("kick").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list2 = new ArrayList<>();
                    list2.add(check1);
                    if (!check2.equals("")) {
                        list2.add(check2);
                    }
                    if (!check3.equals("")) {
                        list2.add(check3);
                    }
                    if (list2.contains("Jump") || list2.contains("Magnet") || check5.contains("LARGE") || check5.contains("HUGE")) {
                        foropponent.add("If he hit you successfully, move tank's position using " + masterweap[b] + " because he has precise aim.");
                    }
                    if (list2.contains("Scrambling")) {
                        foropponent.add("If he hit you successfully, change his angle-power using " + masterweap[b] + " because he has precise aim.");
                    }
                    if (list2.contains("Bury")) {
                        foropponent.add("If he hit you successfully, its better to bury him using " + masterweap[b] + ".");
                    }
                }
            }
            // Scrambling opponents, or Chaos Grenade, get a tip for each trait of every selected
            // weapon. One weapon can add several lines.
            if (list.contains("Scrambling") || gx11.equals("Chaos Grenade")) {
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list2 = new ArrayList<>();
                    list2.add(check1);
                    if (!check2.equals("")) {
                        list2.add(check2);
                    }
                    if (!check3.equals("")) {
                        list2.add(check3);
                    }
                    if (list2.contains("Tracer")) {
                        foropponent.add("Use " + masterweap[b] + ", to get correct Angle-Power.");
                    }
                    if (list2.contains("Homing")) {
                        foropponent.add("Use " + masterweap[b] + " with more power than usual, look at which point it start homing.");
                    }
                    if (list2.contains("LoS")) {
                        foropponent.add("If opponent is in sight, you can use " + masterweap[b] + " . It is a Line of Sight weapon, Aim at him directly.");
                    }
                    if (list2.contains("Jump")) {
                        foropponent.add("Use " + masterweap[b] + ", to get close to opponent, so won't have to worry about finding new Angle-Power.");
                    }
                    if (list2.contains("Automatic")) {
                        foropponent.add("Use " + masterweap[b] + ". You don't have to worry about finding new Angle-Power to use this weapon.");
                    }
                    if (list2.contains("Defence")) {
                        foropponent.add("Use " + masterweap[b] + ". You will improve your defence.");
                    }
                    if (list2.contains("Precise")) {
                        foropponent.add("Try not to use " + masterweap[b] + " because it requires precision hitting.");
                    }
                    if (list2.contains("Zapping")) {
                        foropponent.add("Use " + masterweap[b] + ". If you get it somewhat closer, it will get activated.");
                    }
                }
            }
            // Tracer opponents get a move tip, then Jump, Magnet and Scrambling weapons are
            // suggested to spoil the tracer, followed by two fixed index checks.
            if (list.contains("Tracer")) {
                foropponent.add("Moving is advised to disrupt his aim.");
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list2 = new ArrayList<>();
                    list2.add(check1);
                    if (!check2.equals("")) {
                        list2.add(check2);
                    }
                    if (!check3.equals("")) {
                        list2.add(check3);
                    }
                    if (list2.contains("Jump") || list2.contains("Magnet")) {
                        foropponent.add(masterweap[b] + " will waste his tracer.");
                    }
                    if (list2.contains("Scrambling")) {
                        foropponent.add(masterweap[b] + " will change his angle and power.");
                    }
                }
                if (az.contains(170)) {
                    foropponent.add("Use Tornado to move opponent's position so his tracer will be of no use.");
                }
                if (az.contains(309)) {
                    foropponent.add("Use Whirlwind to move opponent's position so his tracer will be of no use.");
                }
            }
            // Uses the gro attribute: weapons marked BAD are suggested for when a jumping or
            // pulling opponent lands on high ground.
            if (list.contains("Jump") || list.contains("Magnet")) {
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("gro").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check1.contains("BAD")) {
                        foropponent.add("If opponent tank lands on high ground use " + masterweap[b] + " because getting points with it is easier when tank is not on ground.");
                    }
                }
            }
            // check4 still holds the opponent's kick from the lookup above, so a LARGE or HUGE
            // knockback counts like Jump or Magnet as a sign the tanks may end up close.
            if (list.contains("Jump") || list.contains("Magnet") || check4.contains("LARGE") || check4.contains("HUGE")) {
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list2 = new ArrayList<>();
                    list2.add(check1);
                    if (!check2.equals("")) {
                        list2.add(check2);
                    }
                    if (!check3.equals("")) {
                        list2.add(check3);
                    }
                    if (list2.contains("LoS") || list2.contains("Proximity") || list2.contains("Multi-Projectile")) {
                        foropponent.add("If opponent is close, you can shoot " + masterweap[b] + ".");
                    }
                    if (list2.contains("Jump")) {
                        foropponent.add("Get away from him using " + masterweap[b] + ", in case he has Spinner/Super Nova.");
                    }
                    if (list2.contains("Precise")) {
                        foropponent.add("Shoot the precise weapon that " + masterweap[b] + " is, to get advantage from less distance between tanks.");
                    }
                }
                // Uses the pro attribute: weapons marked BAD are warned against at close range.
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("pro").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check1.contains("BAD")) {
                        foropponent.add("Do not use " + masterweap[b] + " if opponent is nearby, it might detonate early and cause damage to your own tank.");
                    }
                }
                if (az.contains(170)) {
                    foropponent.add("Get away from him using Tornado, in case he has Spinner/Super Nova.");
                }
                if (az.contains(309)) {
                    foropponent.add("Get away from him using Whirlwind, in case he has Spinner/Super Nova.");
                }
                if (az.contains(196)) {
                    foropponent.add("If opponent is close, you can shoot Chroma Blaster.");
                }
                if (az.contains(273)) {
                    foropponent.add("If opponent is close, you can shoot Explode-a-Tron.");
                }
                if (az.contains(124)) {
                    foropponent.add("If opponent is close, you can shoot Gamma Blaster.");
                }
                if (az.contains(258)) {
                    foropponent.add("If opponent is close, you can shoot Heat Lamp.");
                }
                if (az.contains(69)) {
                    foropponent.add("If opponent is very close, you can benefit from Proximity Glitch, Shoot Lob-o-Matic with angle close to 90.");
                }
                if (az.contains(83)) {
                    foropponent.add("If opponent is very close, you can bury him using Pedestal.\uD83D\uDE02");
                }
                if (az.contains(155)) {
                    foropponent.add("If opponent is right next to you, Shoot Spinner inside his tank.");
                }
                if (az.contains(104)) {
                    foropponent.add("If opponent is right next to you, Shoot Porcupine inside his tank.");
                }
                if (az.contains(131)) {
                    foropponent.add("If opponent is right next to you, Shoot Super Nova inside his tank.");
                }
                if (az.contains(130)) {
                    foropponent.add("If opponent is in Line of sight and his turret is slightly horizontal, use Fireworks such that it lands below his turret. If shot perfectly it can earn you 200+ points.");
                }
                if (az.contains(100)) {
                    foropponent.add("If opponent is right next to you, Shoot Chaos Grenade inside his tank.");
                }
            }
            // Fallback when no rule above produced a tip: every selected Defence weapon is
            // suggested for fortifying.
            if (foropponent.size() == 0) {
                for (int i = 0; i < az.size(); i++) {
                    int b = az.get(i);
                    try {
                        check1 = obj.getJSONArray("type1").optString(b);
                        check2 = obj.getJSONArray("type2").optString(b);
                        check3 = obj.getJSONArray("type3").optString(b);
                        check4 = obj.getJSONArray("spr").optString(b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> list2 = new ArrayList<>();
                    list2.add(check1);
                    if (!check2.equals("")) {
                        list2.add(check2);
                    }
                    if (!check3.equals("")) {
                        list2.add(check3);
                    }
                    if (list2.contains("Defence")) {
                        foropponent.add("Fortify defences using " + masterweap[b] + ".");
                    }
                }
            }
            // Redraws the list: old rows are removed, the height goes back to wrap content, and
            // each tip is numbered and passed through span so weapon names gain icons and links.
            // LinkMovementMethod makes those links tappable.
            gn11.setText("Your Options:");
            oppo_suggestions.removeAllViewsInLayout();
            ViewGroup.LayoutParams params2 = oppo_suggestions.getLayoutParams();
            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            oppo_suggestions.setLayoutParams(params2);
            for (int i = 0; i < foropponent.size(); i++) {
                TextView info = new TextView(this);
                info.setTextAppearance(this, android.R.style.TextAppearance_Small);
                info.setTextColor(Color.WHITE);
                info.setPadding(10,1,0,0);
                // span leaves its result in the field ss3, which is read on the next line, so
                // nothing may call span in between.
                span((i+1)+") "+foropponent.get(i));
                info.setText(ss3);
                info.setMovementMethod(LinkMovementMethod.getInstance());
                oppo_suggestions.addView(info);
            }
            if (foropponent.size() == 0) {
                gn11.setText("No suggestions available.");
            }
        }
        else {
            gn11.setText(" \uD83D\uDC46 Select Weapon to know your options.");
        }
        // Runs whether or not an opponent is chosen, so combos are always recomputed. selectchange
        // tells showcombo to rebuild its fragments the next time the combo tab opens.
        checkcombo();
        selectchange = true;
    }
    /**
     * Starts the overlay preference service, records it as active in ChatPrefs and closes this
     * activity.
     */
    private void servicestart(){
        startService(new Intent(getApplication(), Prefservice.class));
        vis=true;
        prefs.edit().putInt("prefactive", 1).apply();
        finish();
    }
    /**
     * From API level M on, sends the user to the overlay-permission screen when drawing over other
     * apps is not allowed yet. The outcome is picked up in onRestart.
     */
    public void someMethod(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this,"Permission required to open mini-chat window.",Toast.LENGTH_LONG).show();
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), OVERLAY_PERMISSION_REQ_CODE);
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Fresh bundles per click, used only by the info-button cases to open the release intent
        // with index 2 and a weapon name.
        Bundle b=new Bundle();
        Bundle game=new Bundle();
        Intent intent=new Intent("com.fenmerio.com.pttips.release");
        switch (view.getId()){
            // Adds the spinner's weapon only when some slot is empty and the spinner is not on its
            // first row. The shown name is turned into a masterweap index before insertion.
            case R.id.add:
                if (allten.contains(releasedWeapons)) {
                    if (wspin.getSelectedItemPosition() > 0) {
                        add.startAnimation(rotate);
                        String bub = wspin.getSelectedItem().toString();
                        select = Arrays.asList(masterweap).indexOf(bub);
                        addinlist(select);
                        selectionchanged();
                    }
                }
                break;
            // Save: while a loaded game is active, first asks whether to update it or create a new
            // save; otherwise asks for an opponent name.
            case R.id.savethis:
                if (game_file_loaded==1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(game.this,R.style.AppCompatAlertDialogStyle1);
                    builder.setMessage("Another game was loaded.");
                    builder.setTitle(loaded_game_name);
                    builder.setIcon(R.drawable.single_weapon);
                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            // Update deletes the old game's preference XML directly from the app's
                            // shared_prefs folder and removes its index entry. It then writes a
                            // new file named with the current time, so the game's saved time moves
                            // forward.
                            String fdir="/data/data/com.fenmerio.com.pttips/shared_prefs/"+loaded_game_name+loaded_game_time+".xml";
                            getSharedPreferences("saved games", MODE_PRIVATE).edit().remove(loaded_game_name+"-.-"+loaded_game_time).apply();
                            File file = new File(fdir);
                            file.delete();
                            long currentTimeMillis = System.currentTimeMillis();
                            // savegametopref writes into the file named by game_file_name, so the
                            // name is set to the game's file before the values are written and
                            // switched to saved games before the index entry.
                            game_file_name=loaded_game_name+currentTimeMillis;
                            for (int i = 0; i < 10; i++) {
                                savegametopref(game.this,saveweaps[i],allten.get(i));
                            }
                            savegametopref(game.this,opponent_wep_selected,oppospin.getSelectedItemPosition());
                            savegametopref(game.this,rat_selected,stratspin.getSelectedItemPosition());
                            savegametopref(game.this,angle_selected,angleseek.getProgress());
                            savegametopref(game.this,power_selected,powerseek.getProgress());
                            game_file_name="saved games";
                            savegamenametopref(game.this,loaded_game_name,currentTimeMillis,loaded_game_name);
                            dialog.dismiss();
                            fab.startAnimation(rotate);
                            visible = false;
                            savegame.setVisibility(View.GONE);
                            loadgame.setVisibility(View.GONE);
                            fab.setImageResource(R.drawable.ic_up);
                            // timer is non-null here because the save and load buttons only become
                            // visible through the closeall branch that creates it.
                            timer.cancel();
                        }
                    });
                    // Create New clears the loaded flag and clicks save again, which now takes the
                    // naming path.
                    builder.setNegativeButton("Create New", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.dismiss();
                            game_file_loaded=0;
                            savegame.performClick();
                            fab.startAnimation(rotate);
                            visible = false;
                            savegame.setVisibility(View.GONE);
                            loadgame.setVisibility(View.GONE);
                            fab.setImageResource(R.drawable.ic_up);
                        }
                    });
                    builder.show();
                }
                else {
                    if (allten.size()>0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                        builder.setTitle("Save Weapon Selection?");
                        builder.setMessage("Opponent's name.");
                        // Free text used as the game name; it becomes part of both the preference
                        // file name and the index entry.
                        final EditText input = new EditText(this);
                        input.setTextColor(Color.WHITE);
                        input.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        builder.setView(input);
                        input.requestFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(input, InputMethodManager.SHOW_FORCED);
                        builder.setIcon(R.drawable.planner);
                        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                // For example, the name Bob saved at time 5000 ms writes the
                                // values into the file Bob5000 and the index entry Bob-.-5000 into
                                // saved games.
                                String saveddt = input.getText().toString().replace(File.separatorChar, '_');
                                long currentTimeMillis = System.currentTimeMillis();
                                game_file_name = saveddt + currentTimeMillis;
                                for (int i = 0; i < 10; i++) {
                                    savegametopref(game.this, saveweaps[i], allten.get(i));
                                }
                                savegametopref(game.this, opponent_wep_selected, oppospin.getSelectedItemPosition());
                                savegametopref(game.this, rat_selected, stratspin.getSelectedItemPosition());
                                savegametopref(game.this, angle_selected, angleseek.getProgress());
                                savegametopref(game.this, power_selected, powerseek.getProgress());
                                game_file_name = "saved games";
                                savegamenametopref(game.this, saveddt, currentTimeMillis, saveddt);
                                dialog.dismiss();
                                fab.startAnimation(rotate);
                                visible = false;
                                savegame.setVisibility(View.GONE);
                                loadgame.setVisibility(View.GONE);
                                fab.setImageResource(R.drawable.ic_up);
                                timer.cancel();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                    else {
                        Toast.makeText(this, "Select weapons first.", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case R.id.loadthis:
                // Rebuilds the saved-game lists from every value in the saved games index,
                // splitting each value on -.- into the name and its save time.
                load_saved_games.clear();
                load_saved_game_times.clear();
                game_file_name="saved games";
                Map<String,?> keys = getSharedPreferences(game_file_name, Context.MODE_PRIVATE).getAll();
                for(Map.Entry<String,?> entry : keys.entrySet()){
                    String fdsdfsd = entry.getValue().toString();
                    String[] parts2 = fdsdfsd.split("-\\.-");
                    load_saved_games.add(parts2[0]);
                    load_saved_game_times.add(parts2[1]);
                }
                if (load_saved_games.size()>0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                    builder.setIcon(R.drawable.planner);
                    builder.setTitle("Load Saved Game");
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView text = view.findViewById(android.R.id.text1);
                            text.setTextColor(Color.WHITE);
                            return view;
                        }
                    };
                    // Each row shows the name and an age relative to one shared "now".
                    long times=System.currentTimeMillis();
                    for (i = 0; i < load_saved_games.size(); i++) {
                        CharSequence ago=DateUtils.getRelativeTimeSpanString(Long.valueOf(load_saved_game_times.get(i)),times,0);
                        adapter.add(load_saved_games.get(i)+ " (Saved " +ago+")");
                    }
                    // The positive button only closes the dialog.
                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {

                        }
                    });
                    // Opens a second list over the same adapter. Tapping a row deletes that game's
                    // file and index entry, then clicks load again to rebuild the parallel lists
                    // so row positions match again.
                    builder.setNegativeButton("Delete Games", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(game.this, R.style.AppCompatAlertDialogStyle1);
                            builder.setIcon(R.drawable.bulldozer);
                            builder.setTitle("Click to Delete Game");
                            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String xline=load_saved_games.get(which), timeline=load_saved_game_times.get(which);
                                    long time12=Long.valueOf(timeline);
                                    String fdir = "/data/data/com.fenmerio.com.pttips/shared_prefs/" + xline+time12 + ".xml";
                                    getSharedPreferences("saved games", MODE_PRIVATE).edit().remove(xline+"-.-"+time12).apply();
                                    File file=new File(fdir);
                                    file.delete();
                                    Toast.makeText(game.this,xline+" deleted.",Toast.LENGTH_SHORT).show();
                                    loadgame.performClick();
                                }
                            });
                            builder.setNegativeButton("Done", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();

                        }
                    });
                    // A tapped row selects the game at the same position in both parallel lists
                    // and asks for confirmation before applying it.
                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            final String picked_game_name = load_saved_games.get(id);
                            final long picked_game_time=Long.valueOf(load_saved_game_times.get(id));
                            AlertDialog.Builder builder = new AlertDialog.Builder(game.this, R.style.AppCompatAlertDialogStyle1);
                            builder.setMessage("Do you want to Load weapons from this game?");
                            builder.setTitle(picked_game_name);
                            builder.setIcon(R.drawable.single_weapon);
                            // Add reads the game's file: the loaded slot values replace the
                            // current allten entries. Missing keys give 0, angle 60 and power 50.
                            // repeat = 1 makes the next checkcombo push m and f into the spinners,
                            // which redraws the slots.
                            builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    loaded_game_name = picked_game_name;
                                    loaded_game_time = picked_game_time;
                                    loaded_file_name = loaded_game_name+loaded_game_time;
                                    repeat=1;
                                    allten.clear();
                                    for (int i = 0; i < 10; i++) {
                                        allten.add(i, loadedgamePreferences(game.this,saveweaps[i],0));
                                    }
                                    f = loadedgamePreferences(game.this,opponent_wep_selected,0);
                                    angleseek.setProgress(loadedgamePreferences(game.this,angle_selected,60));
                                    powerseek.setProgress(loadedgamePreferences(game.this,power_selected,50));
                                    m = loadedgamePreferences(game.this,rat_selected,0);
                                    selectionchanged();
                                    // Setting the opponent spinner raises onItemSelected, which
                                    // rebuilds the advice for the loaded opponent.
                                    oppospin.setSelection(loadedgamePreferences(game.this,opponent_wep_selected,0));
                                    wspin.setSelection(0);
                                    game_file_loaded=1;
                                    fab.startAnimation(rotate);
                                    visible = false;
                                    savegame.setVisibility(View.GONE);
                                    loadgame.setVisibility(View.GONE);
                                    fab.setImageResource(R.drawable.ic_up);
                                    timer.cancel();
                                }
                            });
                            builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                }
                            });
                            builder.show();
                        }
                    });
                    builder.show();
                }
                else {
                    Toast.makeText(this,"No Saved Games detected.",Toast.LENGTH_SHORT).show();
                }
                return;
            // Both the combos header and the counter open the combo tab, but only when the counter
            // shows at least one combo. The counter text is parsed as an integer, so it must
            // always hold a number.
            case R.id.combohd:
            case R.id.counter:
                combohd.setBackgroundResource(R.drawable.ripple);
                if (!showingcombo) {
                    int combos = Integer.valueOf(counter.getText().toString());
                    if (combos > 0) {
                        showcombo();
                    } else {
                        Toast.makeText(this, "No combos available.", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            // Returns to the ratings tab, shows the sequence strip again if sequences exist, and
            // restarts every rating animation. Each rating image must be an AnimationDrawable for
            // the cast to succeed.
            case R.id.rathd:
                rathd.setBackgroundResource(R.drawable.ripple);
                if (canshow == 1) {
                    strats.setVisibility(View.VISIBLE);
                    sug.setVisibility(View.VISIBLE);
                }
                rats();
                showrats();
                hidenotes();
                for (int i=0;i<10;i++) {
                    ((AnimationDrawable) ratimgs.get(i).getDrawable()).start();
                }
                return;
            // Switches to the notes tab: the ratings container stays visible but the rating column
            // is hidden, note rows appear for filled slots, and the category spinner is removed.
            case R.id.noteshd:
                ratingsall.setVisibility(View.VISIBLE);
                combosall.setVisibility(View.GONE);
                noteshd.setBackgroundResource(R.drawable.ripple);
                rathd.setTextColor(Color.parseColor("#C0C0C0"));
                combohd.setTextColor(Color.parseColor("#C0C0C0"));
                noteshd.setTextColor(Color.parseColor("#FFFFFF"));
                bord1.setVisibility(View.INVISIBLE);
                bord2.setVisibility(View.INVISIBLE);
                bord3.setVisibility(View.VISIBLE);
                hiderats();
                shownotes();
                stratspin.setVisibility(View.GONE);
                return;
            // Leaves opponent search: the spinner returns, the typed text is cleared and the
            // keyboard is hidden.
            case R.id.gbclose:
                oppoclose.setVisibility(View.GONE);
                oppofind.setVisibility(View.VISIBLE);
                oppospin.setVisibility(View.VISIBLE);
                oppotype.setText("");
                oppotype.clearFocus();
                try {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Opens opponent search: the spinner is swapped for the text field, its suggestion
            // list is shown and the keyboard is requested.
            case R.id.gb11:
                oppofind.setVisibility(View.GONE);
                oppoclose.setVisibility(View.VISIBLE);
                oppospin.setVisibility(View.GONE);
                oppotype.setVisibility(View.VISIBLE);
                oppotype.requestFocus();
                oppotype.showDropDown();
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(oppotype, InputMethodManager.SHOW_IMPLICIT);
                return;
            // Collects every combo partner of the ten slots and removes duplicates, the
            // placeholder text and weapons already selected. It lists the rest with ratings and
            // icons, and tapping one offers to add it to the selection.
            case R.id.suggestweaps:
                suggested.clear();
                final_names.clear();
                final_ratings.clear();
                final_icons.clear();
                final_rating_images.clear();
                // array1..array10 must all have been set by in() before this runs, since
                // Arrays.asList needs a non-null array.
                suggested.addAll(Arrays.asList(array1));
                suggested.addAll(Arrays.asList(array2));
                suggested.addAll(Arrays.asList(array3));
                suggested.addAll(Arrays.asList(array4));
                suggested.addAll(Arrays.asList(array5));
                suggested.addAll(Arrays.asList(array6));
                suggested.addAll(Arrays.asList(array7));
                suggested.addAll(Arrays.asList(array8));
                suggested.addAll(Arrays.asList(array9));
                suggested.addAll(Arrays.asList(array10));
                Set<String> hs = new HashSet<>();
                hs.clear();
                hs.addAll(suggested);
                suggested.clear();
                suggested.addAll(hs);
                suggested.remove("Select Weapon");
                for (int i=0;i<10;i++){
                    suggested.remove(masterweap[allten.get(i)]);
                }
                selectionchanged();
                // Each name becomes its position in ratitems. Sorting the positions in ascending
                // order lists the suggestions in ratitems order, and ratings are read from rat at
                // the same position; for example, positions {40, 3, 17} become 3, 17, 40.
                Set<Integer> hse = new HashSet<>();
                String[] items = ratitems;
                for(i=0;i<suggested.size();i++) {
                    hse.add(Arrays.asList(items).indexOf(suggested.get(i)));
                }
                Set<Integer> hs2 = new HashSet<>();
                hs2.addAll(hse);
                hse.clear();
                hse.addAll(hs2);
                Integer[] abc = new Integer[hse.size()];
                hse.toArray(abc);
                Arrays.sort(abc, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer lhs, Integer rhs) {
                        return lhs - rhs;
                    }
                });
                for (i=0;i<suggested.size();i++){
                    final_names.add(items[abc[i]]);
                }
                for (i=0;i<suggested.size();i++){
                    final_ratings.add(rat[abc[i]]);
                }
                String[] n1;
                n1 = new String[final_names.size()];
                final_names.toArray(n1);
                String[] n2;
                n2 = new String[final_names.size()];
                final_ratings.toArray(n2);
                AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle1);
                builder.setIcon(R.drawable.planner);
                builder.setTitle("Suggested "+final_names.size()+" weapons for more combos!");
                final ArrayAdapter<SpannableString> adapter = new ArrayAdapter<SpannableString>(this, android.R.layout.simple_list_item_1) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView text = view.findViewById(android.R.id.text1);
                        text.setTextColor(Color.WHITE);
                        return view;
                    }
                };
                for (i = 0; i < suggested.size(); i++) {
                    // The text starts with four spaces so the icon can take the place of the third
                    // one. For a name found at index 4, the image span covers characters 2 to 3.
                    String text = "    " + final_names.get(i) + "  Rating: " + final_ratings.get(i);
                    // Searches weapon names from the last index down, requiring two spaces before
                    // the name, and stops at the first match by forcing j to 0. So when several
                    // names occur in the text, the highest index wins.
                    for (int j = releasedWeapons; j >= 0; j--) {
                        if (text.contains("  " + weapon[j])) {
                            ss = new SpannableString(text);
                            int location = text.indexOf(weapon[j]);
                            Drawable drawable=getResources().getDrawable(icon[j]);
                            drawable.setBounds(0, 0, pixels, pixels);
                            ImageSpan image = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
                            ss.setSpan(image, location - 2, location - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            j = 0;
                        }
                    }
                    adapter.add(ss);
                }
                builder.setNegativeButton("Ok!", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                        suggestfab.startAnimation(rotate);
                    }
                });
                // A tapped row gives, through final_names, a masterweap index whose icon from
                // imgid is shown on the confirmation dialog.
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        String strName = final_names.get(which);
                        setselection = Arrays.asList(masterweap).indexOf(strName);
                        AlertDialog.Builder builder = new AlertDialog.Builder(game.this, R.style.AppCompatAlertDialogStyle1);
                        builder.setMessage("Do you want to add this in your selection?").setIcon(imgid[setselection]);
                        builder.setTitle(strName);
                        builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                addinlist(setselection);
                                selectionchanged();
                                dialog.dismiss();
                                suggestfab.startAnimation(rotate);
                            }
                        });
                        builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                });
                builder.show();
                return;
            // Opens own-weapon search, the same swap of spinner for text field as the opponent
            // search.
            case R.id.wfind:
                wfind.setVisibility(View.GONE);
                wclose.setVisibility(View.VISIBLE);
                wspin.setVisibility(View.GONE);
                wtype.setVisibility(View.VISIBLE);
                wtype.requestFocus();
                wtype.showDropDown();
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(wtype, InputMethodManager.SHOW_IMPLICIT);
                return;
            // Leaves own-weapon search and hides the keyboard; the catch keeps a failure to hide
            // it harmless.
            case R.id.wclose:
                wclose.setVisibility(View.GONE);
                wfind.setVisibility(View.VISIBLE);
                wspin.setVisibility(View.VISIBLE);
                wtype.setText("");
                wtype.clearFocus();
                try {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            // Closing the combo detail overlay hides both the overlay and its dimming background,
            // as tapping the background does.
            case R.id.closeseq:
                blur.setVisibility(View.GONE);
                cofd.setVisibility(View.GONE);
                return;
            // The first tap shows save and load for five seconds, after which the timer hides them
            // if they are still shown. A tap while they are shown clears the whole planner
            // instead.
            case R.id.closeall:
                if (!visible) {
                    savegame.setVisibility(View.VISIBLE);
                    loadgame.setVisibility(View.VISIBLE);
                    visible = true;
                    fab.setImageResource(R.drawable.clear_icon);
                    fab.startAnimation(rotate);
                    savegame.startAnimation(rotate);
                    loadgame.startAnimation(rotate);
                    timer = new CountDownTimer(5000, 1000) {
                        public void onTick(long millisUntilFinished) {

                        }
                        public void onFinish() {
                            if (visible) {
                                fab.startAnimation(rotate);
                                visible = false;
                                savegame.setVisibility(View.GONE);
                                loadgame.setVisibility(View.GONE);
                                fab.setImageResource(R.drawable.ic_up);
                            }
                        }
                    };timer.start();
                }
                else {
                    // Clearing resets allten to exactly ten empty markers, empties combo data and
                    // suggestion rows, and resets the spinners and seek bars (angle 60, power 50).
                    // It then runs the refresh chain and finally forces the counter to 0.
                    Toast.makeText(getBaseContext(), "Cleared Everything.", Toast.LENGTH_LONG).show();
                    game_file_loaded=0;
                    allten.clear();
                    oppo_suggestions.removeAllViewsInLayout();
                    ViewGroup.LayoutParams params2 = oppo_suggestions.getLayoutParams();
                    params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    oppo_suggestions.setLayoutParams(params2);
                    for (int i=0;i<10;i++) {
                        allten.add(i,releasedWeapons);
                        topics.get(i).setVisibility(View.GONE);
                        sideics.get(i).setBackgroundResource(R.drawable.pblank);
                        names.get(i).setText("");
                    }
                    alltenwitharray.clear();
                    combofinalist.clear();
                    vscombos.clear();
                    stratspin.setSelection(0);
                    suggestfab.setVisibility(View.GONE);
                    angleseek.setProgress(60);
                    powerseek.setProgress(50);
                    fab.startAnimation(rotate);
                    visible = false;
                    savegame.setVisibility(View.GONE);
                    loadgame.setVisibility(View.GONE);
                    fab.setImageResource(R.drawable.ic_up);
                    timer.cancel();
                    selectionchanged();
                    counter.setText("0");
                    oppospin.setSelection(0);
                }
                return;
            // Opens the release intent for the opponent weapon's name, with index 2 in the same
            // extras.
            case R.id.deta11:
                b.putInt("index",2);
                game.putString("value",oppospin.getSelectedItem().toString());
                intent.putExtras(b);
                intent.putExtras(game);
                startActivity(intent);
                return;
            // Each info button finds its slot by position in infobuts and opens the release intent
            // for that slot's weapon name.
            case R.id.deta10:
            case R.id.deta9:
            case R.id.deta8:
            case R.id.deta7:
            case R.id.deta6:
            case R.id.deta5:
            case R.id.deta4:
            case R.id.deta3:
            case R.id.deta2:
            case R.id.deta1:
                int z = infobuts.indexOf(view);
                b.putInt("index",2);
                game.putString("value",masterweap[allten.get(z)]);
                intent.putExtras(b);
                intent.putExtras(game);
                startActivity(intent);
                return;
            case R.id.blur1:
                blur.setVisibility(View.GONE);
                cofd.setVisibility(View.GONE);
                return;
            // Remove labels reuse the long-press removal of the icon in the same slot.
            case R.id.wc1:
            case R.id.wc2:
            case R.id.wc3:
            case R.id.wc4:
            case R.id.wc5:
            case R.id.wc6:
            case R.id.wc7:
            case R.id.wc8:
            case R.id.wc9:
            case R.id.wc10:
                int g2 = wrem.indexOf(view);
                topics.get(g2).performLongClick();
                return;
            // vis records whether the overlay service runs (read from prefactive). From API M on,
            // starting needs overlay permission: if it is missing, someMethod opens the settings
            // screen and perf = 1 lets onRestart start the service later.
            case R.id.preftext:
            case R.id.prefservice:
                if (!vis) {
                    someMethod();
                    perf = 1;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(this)) {
                            servicestart();
                        }
                    } else {
                        servicestart();
                    }
                    Toast.makeText(this, "Weapons are sorted by their CPU preference. Use while selecting weapons.", Toast.LENGTH_SHORT).show();
                }
                else {
                    stopService(new Intent(getApplication(), Prefservice.class));
                    vis = false;
                    prefs.edit().putInt("prefactive", 0).apply();
                }
                return;
            // The seek bar clamps values to its range, so minus at 0 stays at 0. onProgressChanged
            // updates the label.
            case R.id.angleminus:
                angleseek.setProgress(angleseek.getProgress()-1);
                return;
            case R.id.angleplus:
                angleseek.setProgress(angleseek.getProgress()+1);
                return;
            case R.id.powerminus:
                powerseek.setProgress(powerseek.getProgress()-1);
                return;
            case R.id.powerplus:
                powerseek.setProgress(powerseek.getProgress()+1);
                return;
            // Lists every released weapon with a checkbox backed by the weapsettings preferences
            // (1 checked, 0 not), with the number checked in the title. Each toggle is saved
            // immediately.
            case R.id.weapsettings:
                truth=0;
                final SharedPreferences prefz = getSharedPreferences("weapsettings", MODE_PRIVATE);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(game.this, R.style.AppCompatAlertDialogStyle1);
                SpannableString[] langName=new SpannableString[releasedWeapons];
                final boolean[] checkedlist=new boolean[releasedWeapons];
                for (i = 0; i < releasedWeapons; i++) {
                    String dfdgx = "    " + weaps[i];
                    if (prefz.getInt(weaps[i], 0) == 1) {
                        checkedlist[i] = true;
                        truth++;
                    } else {
                        checkedlist[i] = false;
                    }
                    // Same icon placement as the suggestion list, but the icon is twice as large
                    // and the weapon name is also coloured white.
                    for (int j = releasedWeapons; j >= 0; j--) {
                        if (dfdgx.contains("  " + weapon[j])) {
                            ss = new SpannableString(dfdgx);
                            int location = dfdgx.indexOf(weapon[j]);
                            Drawable drawable = getResources().getDrawable(icon[j]);
                            drawable.setBounds(0, 0, pixels * 2, pixels * 2);
                            ImageSpan image = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
                            ss.setSpan(new ForegroundColorSpan(Color.WHITE),location,location + weapon[j].length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(image, location - 2, location - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            j = 0;
                        }
                    }
                    langName[i]=ss;
                }
                builder2.setTitle("Picked " + truth + " Weapons").setMultiChoiceItems(langName, checkedlist, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            prefz.edit().putInt(weaps[which], 1).apply();
                        } else {
                            prefz.edit().putInt(weaps[which], 0).apply();
                        }
                    }
                }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNeutralButton("Remove all", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < releasedWeapons; i++) {
                            prefz.edit().putInt(weaps[i], 0).apply();
                        }
                        weapsettings.performClick();
                    }
                }).setNegativeButton("Add all", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < releasedWeapons; i++) {
                            prefz.edit().putInt(weaps[i], 1).apply();
                        }
                        weapsettings.performClick();
                    }
                });
                builder2.show();
                return;
            default:
                return;
        }
    }
    /**
     * Saves the current selection first. It then finds every ordered pair of counted slots whose
     * code exists in combonumbers, adds the opponent codes from vscombos and removes duplicates.
     * Finally it updates the counter and hands over to checkstrat.
     */
    private void checkcombo(){
        savevalues();
        alltenwitharray.clear();
        combofinalist.clear();
        for (i=0;i<10;i++){
            // Compared by reference, so only a slot whose array object is combofornone itself is
            // left out. Every other slot contributes its weapon index plus 1000.
            if (arrays[i]!=combofornone){
                alltenwitharray.add(allten.get(i)+1000);
            }
        }
        Set<Integer> hs=new HashSet<>();
        int hello=alltenwitharray.size();
        // combo codes are (first + 1000) * 1000 + second
        for (i=0;i<hello;i++) {
            firstselected=alltenwitharray.get(i);
            for (j = 0; j < hello; j++) {
                if (i != j) {
                    secondselected = alltenwitharray.get(j);
                    // With firstselected = a + 1000 and secondselected = b + 1000 this gives (a +
                    // 1000) * 1000 + b. For example, a = 5 and b = 12 give 1005000 + 1012 - 1000 =
                    // 1005012. Both orders of each pair are tried, since i and j each run over all
                    // slots.
                    String myWord = firstselected * 1000 + secondselected - 1000 + "";
                    finalist = Integer.parseInt(myWord);
                    // indexOf on the boxed list compares with equals, so codes match by value.
                    checknumber = Arrays.asList(combonumbers).indexOf(finalist);
                    if (checknumber>=0) {
                        combofinalist.add(finalist);
                    }
                }
            }
        }
        // The HashSet round trip removes codes found both by slot pairs and by opponent rules,
        // leaving their order unspecified until checkstrat sorts them.
        combofinalist.addAll(vscombos);
        hs.addAll(combofinalist);
        combofinalist.clear();
        combofinalist.addAll(hs);
        strategies.addAll(combofinalist);
        counter.setText(""+combofinalist.size());
        // On the first run after start, a load or a random fill, repeat is 1. It is lowered and
        // the spinners are set to m and f, and the strategy spinner's callback then redraws the
        // slots, or they are redrawn here when the spinner already shows m.
        if (repeat==1){
            repeat--;
            if (stratspin.getSelectedItemPosition()==m) {
                for (int k=0;k<10;k++) {
                    in(k);
                }
            }
            stratspin.setSelection(m);
            oppospin.setSelection(f);
        }
        checkstrat();
    }
    /**
     * Rebuilds the combo tab. It clears old fragments and progress segments, sets bord2's weight
     * sum to one equal share per combo, and starts the chained creation at position 0.
     */
    private void changecombo(){
        combosall.removeAllViewsInLayout();
        removefragments(R.id.combosall);
        bord2.removeAllViewsInLayout();
        bord2.setBackgroundColor(Color.parseColor("#ffffff"));
        bord2.setWeightSum(combofinalist.size());
        combosShown.clear();
        createlist(0);
    }
    private void removefragments(int containerId){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fr : getSupportFragmentManager().getFragments()) {
            if (fr.getId() == containerId) {
                ft.remove(fr);
            }
        }
        ft.commit();
    }
    /**
     * Adds the combo fragment for position input on the first tick of an 80 ms timer; onFinish
     * then starts the same for input + 1, so fragments appear one at a time. combosShown stops a
     * second tick from adding the same fragment twice. Each step also adds a weight-1 pink segment
     * to bord2, and after the last combo the segments give way to a solid pink bar.
     */
    private void createlist(final int input) {
        combotimer=new CountDownTimer(80,60) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!combosShown.contains(input)) {
                    combosShown.add(input);
                    final Bundle b = new Bundle();
                    combofrag listFrag = new combofrag();
                    zzz = combofinalist.get(input);
                    // The code's position in combonumbers selects the matching rank, detail,
                    // points, urgency and video from the parallel arrays.
                    int id = Arrays.asList(combonumbers).indexOf(zzz);
                    b.putInt("combonum", zzz);
                    b.putInt("comborank", ranks[id]);
                    b.putString("combodetail", details[id]);
                    b.putString("combopoints", points[id]);
                    b.putString("combourgency", urgency[id]);
                    b.putString("combovid", vid[id]);
                    listFrag.setArguments(b);
                    try {
                        getSupportFragmentManager().beginTransaction().add(R.id.combosall, listFrag,
                                "combo" + input).commit();
                        LinearLayout a = new LinearLayout(game.this);
                        a.setId(i + 1);
                        a.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                        a.setBackgroundColor(Color.parseColor("#e91e63"));
                        bord2.addView(a);
                    }
                    catch (Exception e){
                        combotimer.cancel();
                    }
                }
            }
            @Override
            public void onFinish() {
                if(input+1<combofinalist.size()) {
                    createlist(input + 1);
                }
                else {
                    bord2.removeAllViewsInLayout();
                    bord2.setBackgroundColor(Color.parseColor("#e91e63"));
                }
            }
        }.start();
    }

    /**
     * Splits each combo code into its two weapon indices, orients each pair by rank and orders the
     * combos by combined main rating. It chains pairs into sequences of three to five weapons and
     * drops sequences contained in longer ones. The rest are shown longest first as tappable icon
     * rows that auto-scroll.
     */
    public void checkstrat(){
        firstweaps.clear();
        secondweaps.clear();
        List<String> sequences=new ArrayList<>();
        for (int i=0;i<combofinalist.size();i++){
            // Decoding reverses the code: for 1005012, 1005012 / 1000 - 1000 = 5 and 1005012 %
            // 1000 = 12. Rank 0 fires o1 first and any other rank swaps them.
            int o1=combofinalist.get(i)/1000-1000;
            int o2=combofinalist.get(i)%1000;
            if (ranks[Arrays.asList(combonumbers).indexOf(combofinalist.get(i))]==0){
                firstweaps.add(o1);
                secondweaps.add(o2);
            }
            else {
                firstweaps.add(o2);
                secondweaps.add(o1);
            }
        }
        // Scores each combo by the sum of its two weapons' main ratings from weaprats.
        List<Double> weapvalues=new ArrayList<>();
        for (int i=0;i<combofinalist.size();i++){
            double z1=Double.valueOf(weaprats[firstweaps.get(i)]);
            double z2=Double.valueOf(weaprats[secondweaps.get(i)]);
            weapvalues.add(z1+z2);
        }
        // order combos by the combined rating of both weapons, highest first
        List<Integer> sortedcomb=new ArrayList<>();
        // Repeated maximum selection moves the first highest score into sortedcomb.
        // remove(maxValue) boxes the double and removes the first equal element, which is the one
        // at maxValueIndex because ties keep the earliest index. For example, scores [12, 15, 15]
        // are taken at positions 1, then 1, then 0.
        while (!weapvalues.isEmpty()){
            double maxValue=0;
            int maxValueIndex=0;
            for (int i = 0;i<weapvalues.size();i++){
                double value=weapvalues.get(i);
                if (value>maxValue){
                    maxValue=value;
                    maxValueIndex=i;
                }
            }
            sortedcomb.add(combofinalist.get(maxValueIndex));
            weapvalues.remove(maxValue);
            combofinalist.remove(maxValueIndex);
        }
        // The loop emptied combofinalist, so it is refilled in score order.
        combofinalist.addAll(sortedcomb);
        // chain combos whose second weapon starts another combo into sequences of up to five weapons
        for (int i=0;i<combofinalist.size();i++) {
            List<Integer> avail = new ArrayList<>();
            avail.addAll(allten);
            int start=secondweaps.get(i);
            // remove gets an Integer object, so it removes that value rather than the element at
            // that position.
            avail.remove(firstweaps.get(i));
            for (int j = 0; j<combofinalist.size(); j++) {
                if (i != j) {
                    if (start==firstweaps.get(j) && avail.contains(secondweaps.get(j))){
                        int o2=secondweaps.get(j);
                        avail.remove(firstweaps.get(j));
                        sequences.add(""+firstweaps.get(i)+"/"+start+"/"+o2);
                        for (int k=0;k<combofinalist.size();k++) {
                            if (j != k ) {
                                if (o2 == firstweaps.get(k) && avail.contains(secondweaps.get(k))){
                                    int o3=secondweaps.get(k);
                                    avail.remove(firstweaps.get(k));
                                    sequences.add(""+firstweaps.get(i)+"/"+start+"/"+o2+"/"+o3);
                                    for (int a=0;a<combofinalist.size();a++) {
                                        if (k != a ) {
                                            if (o3 == firstweaps.get(a) && avail.contains(secondweaps.get(a))){
                                                int o4=secondweaps.get(a);
                                                avail.remove(firstweaps.get(a));
                                                sequences.add(""+firstweaps.get(i)+"/"+start+"/"+o2+"/"+o3+"/"+o4);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Blanks every sequence whose whole indices appear as a run inside another one, so chains
        // covered by longer ones disappear. Of two identical strings only the first is blanked,
        // because the blanked copy no longer contains the other.
        for (int i=0;i<sequences.size();i++) {
            String check=sequences.get(i);
            for (int j=0;j<sequences.size();j++) {
                if (i!=j) {
                    if (("/"+sequences.get(j)+"/").contains("/"+check+"/")) {
                        sequences.set(i, "");
                    }
                }
            }
        }
        List<String> sequencesfinal=new ArrayList<>();
        int length,index; String longst;
        // Moves sequences out longest first. Among equal lengths the earliest wins, because
        // indexOf and remove both find the first equal string, and blanked entries are dropped
        // instead of kept.
        while (!sequences.isEmpty()){
            length = 0; index = 0;
            longst="";
            for (String s : sequences) {
                if (s.length() > length) {
                    length = s.length();
                    index = sequences.indexOf(s);
                }
            }
            longst=sequences.get(index);
            if (!longst.equals("")) {
                sequencesfinal.add(longst);
            }
            sequences.remove(longst);
        }
        LinearLayout hseq=findViewById(R.id.trystrat);
        if (sequencesfinal.size()>0) {
            // The header shows the count only when there are more than four sequences.
            if (sequencesfinal.size()>4) {
                TextView sugs = findViewById(R.id.textView41);
                sugs.setText("\uD83D\uDC47 " + sequencesfinal.size() + " Suggested sequences");
            }
            else {
                TextView sugs = findViewById(R.id.textView41);
                sugs.setText("\uD83D\uDC47 Suggested sequences");
            }
            // Restarts the strip at the left edge and stops any running auto-scroll. time is null
            // before the first run, which the catch absorbs.
            strats.smoothScrollTo(0,0);
            canshow=1;
            try {
                time.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            strats.setVisibility(View.VISIBLE);
            sug.setVisibility(View.VISIBLE);
            hseq.removeAllViewsInLayout();
            for (int i = 0; i < sequencesfinal.size(); i++) {
                if (!sequencesfinal.get(i).equals("")) {
                    LinearLayout sq = new LinearLayout(this);
                    sq.setPadding(2, 2, 30, 2);
                    sq.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    hseq.addView(sq);
                    // A sequence string holds weapon indices separated by slashes. Each becomes an
                    // icon from imgid sized seven quarters of pixels, for example 47 * 7 / 4 = 82
                    // px.
                    final String[] parts = sequencesfinal.get(i).split("/");
                    for (String part : parts) {
                        ImageView seqin = new ImageView(this);
                        seqin.setImageResource(imgid[Integer.parseInt(part)]);
                        sq.addView(seqin);
                        seqin.getLayoutParams().width =pixels*7/4;
                        seqin.getLayoutParams().height =pixels*7/4;
                    }
                    // Tapping a row opens the combo detail overlay for the weapons in that
                    // sequence.
                    sq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cofd.setVisibility(View.VISIBLE);
                            blur.setVisibility(View.VISIBLE);
                            showcofd(parts);
                        }
                    });
                }
            }
            // Auto-scroll runs for six milliseconds per pixel that the row is wider than 720,
            // ticking every 20 ms and moving one pixel per tick. For example, a 1220 px row runs
            // 3000 ms, about 150 ticks. getWidth gives the width from the last layout pass.
            time = new CountDownTimer((hseq.getWidth()-720) * 6, 20) {
                public void onTick(long millisUntilFinished) {
                    strats.post(new Runnable() {
                        @Override
                        public void run() {
                            strats.smoothScrollBy(1, 0);
                        }
                    });
                }
                public void onFinish() {
                }
            }.start();
        }
        else {
            // With no sequences, canshow = 0 keeps the ratings header from showing the strip
            // again.
            canshow=0;
            strats.setVisibility(View.GONE);
            sug.setVisibility(View.GONE);
        }
    }
    /**
     * Fills the combo detail overlay for a tapped sequence. For each adjacent pair it checks both
     * encodings and adds a fragment only when the stored rank matches the firing order: rank 0 for
     * the forward code, rank 1 for the reversed one, as checkstrat oriented the pair.
     */
    private void showcofd(String[] parts){
        LinearLayout hseq=findViewById(R.id.cday);
        hseq.removeAllViewsInLayout();
        removefragments(R.id.cday);
        ScrollView myscroll=findViewById(R.id.scrollView11);
        myscroll.smoothScrollTo(0,0);
        for (int i = 0; i < parts.length-1; i++) {
            int id1=Integer.parseInt(parts[i]);
            int id2=Integer.parseInt(parts[i+1]);
            // For example, parts 5 and 12 give fin1 = 1005012 and fin2 = 1012005.
            int fin1=(id1+1000)*1000+id2;
            int fin2=(id2+1000)*1000+id1;
            if (Arrays.asList(combonumbers).contains(fin1)) {
                if (ranks[Arrays.asList(combonumbers).indexOf(fin1)] == 0) {
                    final Bundle b = new Bundle();
                    combofrag listFrag = new combofrag();
                    int id = Arrays.asList(combonumbers).indexOf(fin1);
                    b.putInt("combonum", fin1);
                    b.putInt("comborank", ranks[id]);
                    b.putString("combodetail", details[id]);
                    b.putString("combovid", vid[id]);
                    b.putString("combopoints", points[id]);
                    b.putString("combourgency", urgency[id]);
                    listFrag.setArguments(b);
                    try {
                        // Forward fragments are tagged combo plus the pair position and reversed
                        // ones that position plus 5; failures are only logged.
                        getSupportFragmentManager().beginTransaction().add(R.id.cday, listFrag, "combo" + (i)).commit();
                    } catch (Exception e) {
                        System.out.println("FAILED2");
                    }
                }
            }
            if (Arrays.asList(combonumbers).contains(fin2)) {
                if (ranks[Arrays.asList(combonumbers).indexOf(fin2)] == 1) {
                    final Bundle b = new Bundle();
                    combofrag listFrag = new combofrag();
                    int id = Arrays.asList(combonumbers).indexOf(fin2);
                    b.putInt("combonum", fin2);
                    b.putInt("comborank", ranks[id]);
                    b.putString("combodetail", details[id]);
                    b.putString("combovid", vid[id]);
                    b.putString("combopoints", points[id]);
                    b.putString("combourgency", urgency[id]);
                    listFrag.setArguments(b);
                    try {
                        getSupportFragmentManager().beginTransaction().add(R.id.cday, listFrag, "combo" + (i+5)).commit();
                    } catch (Exception e) {
                        System.out.println("FAILED2");
                    }
                }
            }
        }
    }
    /**
     * Places weapon x in the first empty slot and redraws that slot, ignoring indices at or above
     * releasedWeapons. The value is inserted at the empty slot's position, pushing that marker and
     * later entries one place right, and the loop then ends by setting i to 10. With no empty slot
     * among the first ten, nothing changes.
     */
    private void addinlist(int x){
        if(x<releasedWeapons){
            for (int i=0;i<10;i++) {
                if (allten.get(i)==releasedWeapons) {
                    allten.add(i, x);
                    in(i);
                    i = 10;
                }
            }
        }
    }
    /**
     * Redraws slot h from allten: name, icons, the weapon's combo partner list, its note and its
     * rating in category m. Finally it shows the suggest button only while one to nine slots are
     * filled.
     */
    private void in(int h){
        int ab=allten.get(h);
        String r = masterweap[ab], r2;
        try {
            // combo1 is the obj1 key of this weapon's partner list and tip1 its note text. If the
            // lookup throws, both keep their previous values.
            combo1 = obj.getJSONArray("combo").optString(ab);
            tip1 = obj.getJSONArray("not").optString(ab);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The entry whose name is Select Weapon is shown as a blank label.
        if (r.equals("Select Weapon")){r2="";}
        else{r2=r;}
        names.get(h).setText(r2);
        topics.get(h).setBackgroundResource(imgid[allten.get(h)]);
        // Only real weapons make the top icon visible. The side icon is always set from imgid,
        // including the spare entry used for an empty slot.
        if(ab<releasedWeapons) {
            topics.get(h).setVisibility(View.VISIBLE);
        }
        else topics.get(h).setVisibility(View.GONE);
        sideics.get(h).setBackgroundResource(imgid[ab]);
        try {
            // The partner list fills both arrays[h], read by checkcombo, and the matching arrayN
            // field, read by the suggestion dialog.
            JSONArray jsonArray = obj1.getJSONArray(combo1);
            arrays[h] = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                arrays[h][i]=jsonArray.optString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray jsonArray = obj1.getJSONArray(combo1);
            switch (h){
                case 0:
                    array1 = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array1[i]=jsonArray.optString(i);
                    }
                    break;
                case 1:
                    array2 = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array2[i]=jsonArray.optString(i);
                    }
                    break;
                case 2:
                    array3 = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array3[i]=jsonArray.optString(i);
                    }
                    break;
                case 3:
                    array4 = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array4[i]=jsonArray.optString(i);
                    }
                    break;
                case 4:
                    array5 = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array5[i]=jsonArray.optString(i);
                    }
                    break;
                case 5:
                    array6 = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array6[i]=jsonArray.optString(i);
                    }
                    break;
                case 6:
                    array7 = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array7[i]=jsonArray.optString(i);
                    }
                    break;
                case 7:
                    array8 = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array8[i]=jsonArray.optString(i);
                    }
                    break;
                case 8:
                    array9 = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array9[i]=jsonArray.optString(i);
                    }
                    break;
                case 9:
                    array10 = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array10[i]=jsonArray.optString(i);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // span leaves the note text in ss3, which is applied to this slot's note view further
        // down.
        span(tip1);
        String rat2="";
        String ratingtext="";
        // Starts from the an image. A rating that parses is truncated to choose its image, so
        // "8.7" selects rats[8], and a value that does not parse keeps the an image and blank
        // text.
        ogratimage=R.drawable.an;
        try {
            rat2 = obj.getJSONArray(ratcodes[m]).optString(ab);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (rat2!=null) {
            try {
                ogratimage = rats[(int) Double.parseDouble(rat2)];
                ratingtext = rat2;
            } catch (NumberFormatException nfe) {
            }
        } else {
            ratingtext = rat2;
        }
        notes.get(h).setText(ss3);
        notes.get(h).setMovementMethod(LinkMovementMethod.getInstance());
        ratings.get(h).setText(ratingtext);
        ratimgs.get(h).setImageResource(ogratimage);
        ((AnimationDrawable) ratimgs.get(h).getDrawable()).start();
        // Counts filled slots among the first ten. For example, three filled slots show the
        // suggest button, while zero or ten hide it.
        int jj=0;
        for (int i=0;i<10;i++){
            if (allten.get(i)!=releasedWeapons){
                jj+=1;
            }
        }
        if (jj>0&&jj<10){
            suggestfab.setVisibility(View.VISIBLE);
        }
        else{
            suggestfab.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the rating column and the sequence strip for the notes tab.
     */
    private void hiderats() {
        for (int i=0;i<10;i++){
            ratimgs.get(i).setVisibility(View.GONE);
            ratings.get(i).setVisibility(View.GONE);
            strats.setVisibility(View.GONE);
            sug.setVisibility(View.GONE);
        }

    }

    private void hidenotes(){
        for (int i=0;i<10;i++){
            notlays.get(i).setVisibility(View.GONE);
        }

    }

    private void showrats(){
        for (int i=0;i<10;i++){
            ratimgs.get(i).setVisibility(View.VISIBLE);
            ratings.get(i).setVisibility(View.VISIBLE);
        }
        showingcombo=false;
    }//showrats

    /**
     * Only filled slots get a visible note row. Clearing showingcombo lets the combos header open
     * the combo tab again.
     */
    private void shownotes(){
        for (int i=0;i<10;i++){
            if (allten.get(i)!=releasedWeapons) {
                notlays.get(i).setVisibility(View.VISIBLE);
            }
        }
        showingcombo=false;
    }

    /**
     * Gives the ratings tab its look: category spinner and ratings shown, combos hidden, and the
     * ratings header highlighted with only its underline bord1 visible.
     */
    public void rats(){
        stratspin.setVisibility(View.VISIBLE);
        ratingsall.setVisibility(View.VISIBLE);
        combosall.setVisibility(View.GONE);
        rathd.setTextColor(Color.parseColor("#FFFFFF"));
        combohd.setTextColor(Color.parseColor("#C0C0C0"));
        noteshd.setTextColor(Color.parseColor("#C0C0C0"));
        bord1.setVisibility(View.VISIBLE);
        bord2.setVisibility(View.INVISIBLE);
        bord3.setVisibility(View.INVISIBLE);
    }

    /**
     * Refresh entry point after any change. It returns to the ratings tab and stops an unfinished
     * combo chain (combotimer is null before the first one, hence the catch). It then rebuilds the
     * advice, which recomputes combos and sequences too.
     */
    public void selectionchanged (){
        startpos();
        try {
            combotimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkopponent();
    }

    @Override
    public void onDataPass(int data1) {
    }

    /**
     * Rebuilds the combo fragments only when the selection changed since the last build, then
     * switches the tab visuals to combos.
     */
    public void showcombo(){
        if (selectchange) {
            changecombo();selectchange=false;}
        ratingsall.setVisibility(View.GONE);
        combosall.setVisibility(View.VISIBLE);
        rathd.setTextColor(Color.parseColor("#C0C0C0"));
        combohd.setTextColor(Color.parseColor("#FFFFFF"));
        noteshd.setTextColor(Color.parseColor("#C0C0C0"));
        bord1.setVisibility(View.INVISIBLE);
        bord2.setVisibility(View.VISIBLE);
        bord3.setVisibility(View.INVISIBLE);
        showingcombo=true;
    }

    /**
     * Turns text into ss3 with an icon and a link for each weapon name. Every occurrence of a name
     * in weaps is replaced by a zero-width space, a space and the weapon's weaptext; going from
     * the last index down, a replacement whose text contains another name can be marked twice,
     * which the second pass collapses. The first marker per weapon then gets an icon and a link to
     * the release intent.
     */
    private void span (String tipText){
        Intent intent=new Intent("com.fenmerio.com.pttips.release");
        Bundle b1=new Bundle();
        Bundle game=new Bundle();
        b1.putInt("index",2);
        // mark each weapon name with a zero-width space that later carries its icon and link
        for (int i=releasedWeapons-1;i>=0;i--) {
            if (tipText.contains(weaps[i])){
                tipText= tipText.replace(weaps[i], "\u200b "+weaptext[i]);
            }
        }
        // Turns a doubled marker in front of the same weaptext into a single one, so each name
        // carries only one icon position.
        for (int i=releasedWeapons-1;i>=0;i--) {
            if (tipText.contains("\u200b \u200b "+weaptext[i])){
                tipText= tipText.replace("\u200b \u200b "+weaptext[i], "\u200b "+weaptext[i]);
            }
        }
        ss3 = new SpannableString(tipText);
        for (int i=releasedWeapons-1;i>=0;i--) {
            if (tipText.contains("\u200b "+weaptext[i])) {
                int va = tipText.indexOf("\u200b "+weaptext[i]);
                Drawable e = getResources().getDrawable(imgid[i]);
                e.setBounds(0, 0, pixels, pixels);
                ImageSpan image = new ImageSpan(e,ImageSpan.ALIGN_BOTTOM);
                // The icon covers only the zero-width character, from va to va + 1. The link
                // covers both marker characters plus the text, from va to va + length + 2.
                ss3.setSpan(image, va, va+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                final int weaponIndex = i;
                ss3.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // All links share the bundle game, so each tap overwrites value before
                        // starting the activity.
                        game.putString("value",weaps[weaponIndex]);
                        intent.putExtras(b1);
                        intent.putExtras(game);
                        startActivity(intent);
                    }
                }, va, va + weaptext[i].length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }
        }
    }

    // Preference functions
    public void saveToPreferences(Context context, String preferenceName, int preferenceValue){
        // Writes one integer into the combo file, applied asynchronously.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(preferenceName,preferenceValue);
        editor.apply();
    }//saveToPreference
    /**
     * Autosaves the ten slots and both spinner positions. It is called at the start of every
     * checkcombo, so the stored state matches the last computed combos.
     */
    private void savevalues(){
        for (int i=0;i<10;i++) {
            saveToPreferences(this,saveweaps[i],this.allten.get(i));
        }
        saveToPreferences(this,
                opponent_wep_selected,
                this.oppospin.getSelectedItemPosition());
        saveToPreferences(this,
                rat_selected,
                this.stratspin.getSelectedItemPosition());
    }
    /**
     * Reads one integer from the combo file. Slots are read with default releasedWeapons, so a
     * missing key means an empty slot.
     */
    public static int readToPreferences(Context context, String preferenceName, int defaultValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(preferenceName, defaultValue);
    }
    /**
     * The target file is whatever game_file_name names at call time, so callers must set it first.
     */
    public void savegametopref(Context context, String preferenceName, int preferenceValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(game_file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(preferenceName,preferenceValue);
        editor.apply();
    }
    /**
     * Writes one index entry whose key and value are both name-.-time. The load dialog splits the
     * value back into name and time, and deleting a game removes the entry by the same key.
     */
    public void savegamenametopref(Context context, String preferenceName, long preferenceValue,String prefV){
        SharedPreferences sharedPreferences = context.getSharedPreferences(game_file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(prefV+"-.-"+preferenceValue,prefV+"-.-"+preferenceValue);
        editor.apply();
    }
    /**
     * Reads from the file named by loaded_file_name, which the load dialog sets to name plus time
     * just before reading.
     */
    public int loadedgamePreferences (Context context, String preferenceName, int defaultValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(loaded_file_name,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(preferenceName, defaultValue);
    }
    /**
     * Resets to the ratings tab with ratings shown and notes hidden.
     */
    public void startpos(){
        rats();
        showrats();
        hidenotes();
    }
    // Menu options
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menus are inflated into the same menu, so their items appear together.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.gamemenu, menu);
        inflater.inflate(R.menu.comparemenu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Random fill: ten random weapon indices (duplicates possible), a random opponent and a
        // new category m, then the refresh chain. repeat = 1 makes checkcombo push the new m and f
        // into the spinners, which redraws the slots.
        switch (item.getItemId()) {
            case R.id.menucomparehelp:
                try {
                    // timer is null until closeall has been used once, which the catch absorbs.
                    timer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                repeat=1;
                Random random = new Random();
                allten.clear();
                for (int i=0;i<10;i++){
                    allten.add(i,random.nextInt(releasedWeapons));
                }
                f=random.nextInt(releasedWeapons);
                // pick a rating category different from the current one
                int next=random.nextInt(12)+1;
                while (next==m){
                    next=random.nextInt(12)+1;
                }
                m=next;
                selectionchanged();
                wspin.setSelection(0);
                // The random selection counts as a new game, so saving asks for a name instead of
                // offering an update.
                game_file_loaded=0;
                break;
            case R.id.menugamehelp:
                // Help dialog: the more-help button starts the gamehelp intent action, and the
                // other button just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle1);
                builder.setTitle("What is this?");
                builder.setMessage(R.string.gamehelpdialogue);
                builder.setIcon(R.drawable.planner);
                builder.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        Intent intent=new Intent("com.fenmerio.com.pttips.gamehelp");
                        startActivity(intent);
                    }
                }).setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
                break;
            case android.R.id.home:
                // Up navigation returns to the parent activity declared for this one.
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                break;
        }
        return true;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning from the permission screen with perf = 1, starts the overlay service if
        // permission is now granted, which also closes this activity. Otherwise it shows a message
        // and clears perf; below API M this check does nothing.
        if(perf==1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    servicestart();
                } else {
                    Toast.makeText(this, "Couldn't get permission.", Toast.LENGTH_LONG).show();
                    perf = 0;
                }
            }
        }
    }
}
