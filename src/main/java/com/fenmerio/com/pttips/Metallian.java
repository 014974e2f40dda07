/*
 * Reads the game screen through screen capture and Tesseract OCR, tracks a ten-slot list of the
 * player's weapons, and turns bundled JSON data into advice: tips for one weapon, combo chains
 * between owned weapons, and counters to an opponent's weapon. onCreate loads the JSON tables and
 * the stored slots, and can request a capture. onActivityResult then either parses the
 * weapon-selection screen (addupweaps, checkoffered) or reads angle, power and current weapon
 * (assistingame). Spinner changes, clicks and loads flow through checkopponent, checkcombo and
 * checkstrat, and showcofd shows one chain's detail. These share weaps, where releasedWeapons
 * marks an empty slot, and a combo code (a+1000)*1000+b for the weapon pair a, b.
 */
package com.fenmerio.com.pttips;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.googlecode.tesseract.android.TessBaseAPI;

import in.omerjerk.libscreenshotter.ScreenshotCallback;
import in.omerjerk.libscreenshotter.Screenshotter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, long-click and spinner listener, so one onClick switch and one
 * onItemSelected switch handle every view wired in onCreate; onDataPass has an empty body.
 */
public class Metallian extends AppCompatActivity implements View.OnClickListener, OnDataPass, AdapterView.OnItemSelectedListener,View.OnLongClickListener{
    /**
     * Output slot of span(): each caller calls span() and then reads this field at once, so it
     * only ever holds the text built by the most recent call.
     */
    SpannableString spannedText;
    boolean selectchange;
    /**
     * ratingIndex is the rating spinner position and also the index into ratcodes. opponentIndex
     * holds a masterweap index after checkopponent runs, but a saved spinner position right after
     * a game is loaded. finalist and checknumber are scratch values of checkcombo.
     */
    int ratingIndex,opponentIndex,finalist,checknumber;
    /**
     * Folder under the app's external files directory that prepareTessData fills with assets.
     * getText passes the parent directory to Tesseract, which looks for language data in a
     * tessdata subfolder of the path it is given.
     */
    public static final String TESS_DATA = "/tessdata";
    private TessBaseAPI tessBaseAPI;
    private static final int REQUEST_EXTERNAL_STORAGE = 2;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String TAG = "metallian";
    private static final int REQUEST_MEDIA_PROJECTION = 1;
    /**
     * captureMode comes from the "capture" intent extra; a value of 1 makes onCreate request
     * screen capture. game_file_loaded becomes 1 after a saved game is loaded, which makes the
     * Save button offer Update or Create New instead of a fresh save.
     */
    int captureMode,game_file_loaded=0;
    /**
     * game_file_name names the SharedPreferences file that savegametopref and savegamenametopref
     * write to, so callers set it before each batch of writes. rem keeps the OCR text of the top
     * screen crop, which checkoffered reads again. loaded_file_name is the per-game file that
     * loadedgamePreferences reads.
     */
    String rem,tip1,combo1,check1,check2,check3,check4,check5,game_file_name,loaded_file_name,loaded_game_name;
    ListView list;
    long loaded_game_time;
    /**
     * load_saved_games and load_saved_game_times are parallel: entry i of each comes from the same
     * "saved games" record, and dialog positions index both.
     */
    List<String> load_saved_games = new ArrayList<>();
    List<String> load_saved_game_times = new ArrayList<>();
    /**
     * Parallel arrays filled from combojson.json: position j of each describes the combo whose
     * code is combonumbers[j], so indexOf on combonumbers gives the position for all of them.
     */
    String[] details,vid,urgency,points;
    Integer[] combonumbers,ranks;
    public static final String PREF_FILE_NAME = "combo";
    public static final String opponent_wep_selected = "opponent_wep_selected", rat_selected="rat_selected", angle_selected="angle_selected", power_selected="power_selected";
    /**
     * Collects combo codes from every checkcombo call.
     */
    List<Integer> strategies=new ArrayList<>();
    HorizontalScrollView strats;
    List<ImageView> topics = new ArrayList<>();
    /**
     * The planner: exactly ten weapon indices, one per slot ic1..ic10. The value releasedWeapons
     * marks an empty slot, because valid weapon indices run from 0 to releasedWeapons-1.
     */
    List<Integer> weaps = new ArrayList<>();
    JSONObject obj,obj1,obj2;
    /**
     * ang and pow hold the last OCR'd angle and power. wrongclick is 1 for 300 ms after a
     * long-press removal, and during that time onClick skips the slot branch.
     */
    int ang,pow,wrongclick=0;
    int releasedWeapons,ogratimage;
    /**
     * Indices of weapons OCR'd from the offered column of the selection screen, without
     * duplicates; repeated OCR passes on one screenshot add to the same list.
     */
    List<Integer> offered=new ArrayList<>();
    /**
     * Static handle to the running instance, set in onCreate; callbacks use it for toasts and for
     * finish().
     */
    public static Activity mt;
    /**
     * Source of the weapon icons that onCreate copies into icon for the opponent spinner.
     */
    Data data=new Data();
    TextView captpower,counter,captnote,ratof1,ratof2,ratof3,ratof4,
            ratof5,ratof6,ratof7,ratof8,ratof9,ratof10,combohead,
            captangle;
    ImageView savethis,
            loadthis,clearall,offer2,offer1,plannershort,loadangpow,saveangpow,
            imgof1,imgof2,imgof3,captweaponinfo,
            imgof4,imgof5,imgof6,ic1,ic2,ic3,ic4,ic5,ic6,ic7,ic8,ic9,ic10,
            imgof7,imgof8,imgof9,imgof10,moreopt,pic,closeseq;
    /**
     * prefs is the "ChatPrefs" file: it holds showasst, suggestedavlbl and the saved angle and
     * power. prefs1 is the "suggestedweaps" file that checkoffered rewrites each run.
     */
    SharedPreferences prefs,prefs1;
    String [] array1,array2,array3,array4,array5,array6,array7,array8,array9,array10, weaprats,
            masterweap,weapons,weaptext,weapon,combofornone={"Select Weapon"};
    /**
     * Built from the array1..array10 fields while they are still null, so every entry starts null.
     * refreshSlot replaces entry i with the list that combos.json gives for slot i's weapon.
     */
    String[][] arrays = {array1,array2,array3,array4,array5,array6,array7,array8,array9,array10};

    /**
     * imgid maps a weapon index to its drawable and has releasedWeapons+1 entries, so the
     * empty-slot value also has an icon. icon is the opponent spinner's icon list, shifted one
     * place for the placeholder row.
     */
    Integer [] imgid,icon,weappref;
    /**
     * sequence selects the combo view: 0 builds chains, 1 lists every pair. repeat set to 1 makes
     * checkcombo push ratingIndex and opponentIndex into the spinners, and makes the next
     * rating-spinner callback skip its refresh. pixels is 17 dp in physical pixels.
     */
    int sequence=0,repeat=1,secondselected,firstselected,canshow,pixels;
    /**
     * The timer that auto-scrolls the combo strip; checkstrat cancels the running one before
     * starting another.
     */
    CountDownTimer time8;
    String weapselected, opponentWeapon;
    /**
     * saveweaps are the per-slot keys used both in the "combo" file and in each saved-game file.
     * ratcodes maps a rating spinner position to the weaps.json array that refreshSlot reads a
     * rating from.
     */
    String[]
            saveweaps={"first_wep_selected","second_wep_selected","third_wep_selected","fourth_wep_selected",
            "fifth_wep_selected","sixth_wep_selected","seventh_wep_selected","eighth_wep_selected",
            "ninth_wep_selected","tenth_wep_selected",},
          ratcodes={"","aim","gp","dh","be","gc","bs","de","ds","los","hbe","wo","wb"};
    Spinner stratspin, oppospin;

    /**
     * Combo working lists: weapswitharray holds slot weapons plus 1000, combofinalist the matched
     * combo codes, and firstweaps and secondweaps the ordered pair for each code at the same
     * index. vscombos holds combos against the opponent, and distinctWeaps the unique owned
     * weapons without the empty marker.
     */
    List<Integer> weapswitharray=new ArrayList<>();
    List<Integer> combofinalist=new ArrayList<>();
    List<Integer> firstweaps=new ArrayList<>();
    List<Integer> secondweaps=new ArrayList<>();
    List<Integer> vscombos=new ArrayList<>();
    List<Integer> distinctWeaps=new ArrayList<>();
    List<String> suggestedweaps=new ArrayList<>();
    List<ImageView> ratimgs=new ArrayList<>();
    List<TextView> ratings=new ArrayList<>();

    RelativeLayout cofd,blur;
    LinearLayout oppo_suggestions;
    /**
     * Icons for the rating spinner rows, chosen by row position; the ratarray resource must have
     * no more than these thirteen entries.
     */
    Integer [] imgid1={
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
            R.drawable.bury_icon,
    };

    /**
     * Rating images chosen by the integer part of a rating, so refreshSlot needs ratings from 0 up
     * to below 11 to index these eleven entries.
     */
    Integer [] rats1={
            R.drawable.t0,
            R.drawable.t1,
            R.drawable.t2,
            R.drawable.t3,
            R.drawable.t4,
            R.drawable.t5,
            R.drawable.t6,
            R.drawable.t7,
            R.drawable.t8,
            R.drawable.t9,
            R.drawable.t10,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(" ");
        setWindowParams();
        // The static handle is set before any callback that uses it can run.
        mt=this;
        prefs=getApplication().getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
        // showasst stays 1 while this activity exists; onDestroy puts it back to 0.
        prefs.edit().putInt("showasst",1).apply();
        View decorView = getWindow().getDecorView();
        // The length of the weapons array doubles as the empty-slot marker in weaps.
        releasedWeapons = getResources().getStringArray(R.array.weapons).length;
        int uiOptions;
        // The immersive full-screen flags are only applied on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        setContentView(R.layout.activity_metallian);
        // getExtras() returns null when the intent carries no extras; the resulting exception is
        // caught and capture mode falls back to 0.
        try{captureMode=getIntent().getExtras().getInt("capture", 0);}
        catch(Exception ignore){captureMode=0;}
        masterweap=getResources().getStringArray(R.array.weaponsmasterlist);
        weapons=getResources().getStringArray(R.array.weapons);
        weaptext=getResources().getStringArray(R.array.weaptext);
        weapon=getResources().getStringArray(R.array.weapbeta);
        stratspin=findViewById(R.id.stratspin);
        String[] spinads=getResources().getStringArray(R.array.ratarray);
        stratspin.setAdapter(new MyAdapter1(Metallian.this,R.layout.ratspinada,spinads));
        stratspin.setOnItemSelectedListener(this);
        oppospin=findViewById(R.id.gs11);
        icon=data.getImgid1();
        // One entry longer than the weapon list: position 0 is the add icon for the "Enemy Weapon"
        // row, and position p holds the icon of weapon p-1.
        icon=new Integer[releasedWeapons+1];
        icon[0]=R.drawable.fab_ic_add;
        for(int i=0;i<releasedWeapons;i++){
            icon[i+1]=data.getImgid1()[i];
        }
        oppospin.setAdapter(new MyAdapter(Metallian.this,R.layout.spinada2,weapon));
        oppospin.setOnItemSelectedListener(this);

        // Reads Spinner's private mPopup field through reflection to cap both dropdowns at 700 px.
        // The field holds a ListPopupWindow only in dropdown mode; if the field is missing or
        // holds another type, the error is ignored and the default height stays.
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(stratspin);
            android.widget.ListPopupWindow popupWindow1 = (android.widget.ListPopupWindow) popup.get(oppospin);

            // Set popupWindow height to 700px
            popupWindow.setHeight(700);
            popupWindow1.setHeight(700);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        pic=findViewById(R.id.imageView26);
       cofd=findViewById(R.id.cofd);
        blur=findViewById(R.id.blur1);
        blur.setOnClickListener(this);
        closeseq=findViewById(R.id.closeseq);
        closeseq.setOnClickListener(this);
        captnote=findViewById(R.id.captnote);
        captangle=findViewById(R.id.captangle);
        captpower=findViewById(R.id.captpower);
        saveangpow=findViewById(R.id.saveangpow);
        strats=findViewById(R.id.strats);
        saveangpow.setOnClickListener(this);
        loadangpow=findViewById(R.id.loadangpow);
         loadangpow.setOnClickListener(this);
         captweaponinfo =findViewById(R.id.captweaponinfo);
        captweaponinfo.setOnClickListener(this);
        offer1=findViewById(R.id.offer1);
        offer1.setOnClickListener(this);
        offer2=findViewById(R.id.offer2);
        offer2.setOnClickListener(this);
        plannershort=findViewById(R.id.plannershort);
        plannershort.setOnClickListener(this);
        savethis =findViewById(R.id.savethis);
        savethis.setOnClickListener(this);
        loadthis =findViewById(R.id.loadthis);
        loadthis.setOnClickListener(this);
        moreopt =findViewById(R.id.moreopt);
        moreopt.setOnClickListener(this);
        clearall =findViewById(R.id.clearall);
        clearall.setOnClickListener(this);
        oppo_suggestions=findViewById(R.id.oppo_suggestions);
        counter=findViewById(R.id.counter);
        counter.setOnClickListener(this);
        combohead=findViewById(R.id.textView89);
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
        // Each slot gets a click listener, which shows tips, and a long-click listener, which
        // removes the weapon.
        for(int i=0;i<10;i++){
            topics.get(i).setOnClickListener(this);
            topics.get(i).setOnLongClickListener(this);
        }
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
        // Converts 17 dp to pixels, rounded to the nearest whole pixel: at density 2.0, 17*2+0.5 =
        // 34.5, which truncates to 34.
        pixels = (int) (17 * getResources().getDisplayMetrics().density + 0.5f);
        try {
            // weaps.json supplies parallel arrays indexed by weapon, read from 0 through
            // releasedWeapons inclusive. getIdentifier turns each icon name into a drawable id and
            // returns 0 when no drawable has that name.
            obj = new JSONObject(loadJSONFromAsset("weaps.json"));
            JSONArray arrate = obj.getJSONArray("mainrat");
            imgid=new Integer[releasedWeapons+1];
            weaprats=new String[releasedWeapons+1];
            weappref=new Integer[releasedWeapons+1];
            for(int j=0;j<releasedWeapons+1;j++){
                imgid[j] = getResources().getIdentifier(obj.getJSONArray("icon").optString(j), "drawable","com.fenmerio.com.pttips");
                weappref[j] = obj.getJSONArray("cpx").optInt(j);
                weaprats[j] = arrate.optString(j);
            }
        } catch (JSONException e) {e.printStackTrace();}

        // combos.json maps combo keys and list names such as "fortunnel" to arrays of weapon
        // names; refreshSlot and checkopponent read from it.
        try {obj1 = new JSONObject(loadJSONFromAsset("combos.json"));}
        catch (JSONException e) {e.printStackTrace();}
        // The length of the "code" array sets the size of all six arrays. optInt and optString
        // give 0 and "" when a shorter array has no entry at j, so the positions always stay
        // aligned.
        try {
            obj2 = new JSONObject(loadJSONFromAsset("combojson.json"));
            JSONArray arr = obj2.getJSONArray("code");
            JSONArray arr1 = obj2.getJSONArray("detail");
            JSONArray arr2 = obj2.getJSONArray("rank");
            JSONArray arr3 = obj2.getJSONArray("urgency");
            JSONArray arr4 = obj2.getJSONArray("points");
            JSONArray arr5 = obj2.getJSONArray("vid");
            combonumbers=new Integer[arr.length()];
            details=new String[arr.length()];
            vid=new String[arr.length()];
            urgency=new String[arr.length()];
            points=new String[arr.length()];
            ranks=new Integer[arr.length()];
            for(int j=0;j<arr.length();j++){
                combonumbers[j] = arr.optInt(j);
                ranks[j] = arr2.optInt(j);
                details[j] = arr1.optString(j);
                vid[j] = arr5.optString(j);
                urgency[j] = arr3.optString(j);
                points[j] = arr4.optString(j);
            }
        } catch (JSONException e) {e.printStackTrace();}
        // A slot with no stored value gets the empty marker, so the first launch starts with ten
        // empty slots.
        for(int i=0;i<10;i++){
            int t1=getApplication().getSharedPreferences("combo", MODE_PRIVATE).getInt(saveweaps[i],releasedWeapons);
            weaps.add(t1);
        }
        // Asks the user to allow screen capture; the answer arrives in onActivityResult. Both API
        // checks test the same level, so the manager is never used while still null.
        if(captureMode==1){
            MediaProjectionManager mediaProjectionManager=null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaProjectionManager =(MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),REQUEST_MEDIA_PROJECTION);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Every crop rectangle below assumes this 1280x720 size; changing it moves every OCR
            // region.
            Screenshotter.getInstance()
                    .setSize(1280,720)
                    .takeScreenshot(this,
                            resultCode,
                            data,
                            new ScreenshotCallback() {

                                @Override
                                public void onScreenshot(Bitmap screenshot) {
                                    Log.d(TAG, "onScreenshot called");
                                    // These permission requests return at once and do not wait for
                                    // the user. prepareTessData must run before the first getText
                                    // so that the language data is on disk.
                                    verifyStoragePermissions(Metallian.this);
                                    checkPermission();
                                    prepareTessData();
                                    // OCR of a small top strip. Text containing "remaining" means
                                    // the weapon-selection screen; anything else goes to the angle
                                    // and power reader.
                                    Bitmap crop=Bitmap.createBitmap(screenshot, 565, 90, 150,40);
                                    rem=getText(crop);
                                    if(rem.contains("remaining")) {
                                        Bitmap crop1 = Bitmap.createBitmap(screenshot, 116, 125, 210, 420);
                                        addupweaps(getText(crop1));
                                        Bitmap crop2 = Bitmap.createBitmap(screenshot, 550, 130, 260, 420);
                                        // With "2 remaining" and only the last slot empty, the
                                        // offered column is OCR'd up to three times. The loop
                                        // stops as soon as two distinct weapons are in offered;
                                        // each pass adds to the same list.
                                        if(rem.equals("2 remaining")){
                                            if(weaps.indexOf(releasedWeapons)==9){
                                                for(int i=0;i<3;i++) {
                                                    if (offered.size() < 2) {
                                                        checkoffered(getText(crop2));
                                                    } else break;
                                                }
                                            }
                                        }
                                        else{
                                            checkoffered(getText(crop2));
                                        }
                                    }
                                    else{
                                        // assistingame throws when the angle or power crop does
                                        // not parse as a number, and that case ends here without
                                        // updating the rest of the screen.
                                        try {
                                            assistingame(screenshot);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
        } else {Toast.makeText(this, "You denied the permission.", Toast.LENGTH_SHORT).show();}
    }

    /**
     * Fills empty slots from OCR text of the owned-weapons column, one line per weapon, in slot
     * order. It then either shows the slot strip or, if nothing was placed, shows a note and
     * finishes the activity.
     */
    private void addupweaps(String s) {
        String[] details = s.split("\n");
        for (int i = 0; i < details.length; i++) {
            if (!details[i].equals("")) {
                // OCR often mangles these multi-part names, so any line containing the distinctive
                // fragment is replaced by the full name before the exact lookup.
                if (details[i].contains("Matic")) {
                    details[i] = "Lob-o-Matic";
                }
                if (details[i].contains("Explode")) {
                    details[i] = "Explode-a-Tron";
                }
                if (details[i].contains("Run ")) {
                    details[i] = "Run 'n' Gun";
                }
                if (details[i].contains("Pot ")) {
                    details[i] = "Pot o' Gold";
                }
                // The weapon goes into the first empty slot. Setting j to the list size ends the
                // inner loop, so each line fills at most one slot, and once no slot is empty the
                // line is dropped.
                if (Arrays.asList(weapons).contains(details[i])) {
                    for(int j=0;j<weaps.size();j++) {
                        if (weaps.get(j) == releasedWeapons) {
                            weaps.set(j, Arrays.asList(weapons).indexOf(details[i]));
                            topics.get(j).setBackgroundResource(imgid[Arrays.asList(weapons).indexOf(details[i])]);
                            topics.get(j).setVisibility(View.VISIBLE);
                            j = weaps.size();
                        }
                    }
                }
                else {i=details.length;}
            }}
        // indexOf returns 0 only when slot 0 is still empty. A full planner gives -1, which also
        // shows the strip.
        if(weaps.indexOf(releasedWeapons)!=0) findViewById(R.id.weapics).setVisibility(View.VISIBLE);
        else{
            captnote.setText("Select Weapons to get more suggestions");
            findViewById(R.id.captured).setVisibility(View.VISIBLE);
            mt.finish();
        }
   }
    /**
     * Parses the offered weapons from OCR text the same way as addupweaps, then builds advice
     * lines. It stores them in the "suggestedweaps" file and restarts the Assistant service so
     * that service sees the new count. It also shows the two pick buttons when only the last slot
     * is open.
     */
    private void checkoffered(String s) {
        String[] details = s.split("\n");
        for (int i = 0; i <details.length; i++) {
            if (!details[i].equals("")) {
                if (details[i].contains("Matic")) {details[i] = "Lob-o-Matic";}
                if (details[i].contains("Explode")) {details[i] = "Explode-a-Tron";}
                if (details[i].contains("Run ")) {details[i] = "Run 'n' Gun";}
                if (details[i].contains("Pot ")) {details[i] = "Pot o' Gold";}
                if (Arrays.asList(weapons).contains(details[i])) {
                    // A weapon already in offered is not added again, so retry passes cannot
                    // create duplicates.
                    if (!offered.contains(Arrays.asList(weapons).indexOf(details[i]))) offered.add (Arrays.asList(weapons).indexOf(details[i]));
                } else {i=details.length;}
            }
        }
        // The file is cleared before the new lines are written, so lines from an earlier
        // screenshot never remain.
        prefs1=getApplication().getSharedPreferences("suggestedweaps", MODE_PRIVATE);
        prefs1.edit().clear().apply();
        suggestedweaps.clear();
        for(int i=0;i<offered.size();i++){
            try {
                // The cpx value picks the advice. With 12 and a main rating above 6.5 the weapon
                // should be taken first; below 3 it can wait; with exactly 3 and a rating above 5
                // it can wait as well.
                int t1=obj.getJSONArray("cpx").optInt(offered.get(i));
                if (t1 == 12 && Double.parseDouble(weaprats[offered.get(i)]) > 6.5) {
                    String stri="Select "+ Arrays.asList(weapons).get(offered.get(i))+ " first or it will be selected by CPU.";
                    if(!suggestedweaps.contains(stri)) suggestedweaps.add(stri);
                }
                if (t1 < 3) {
                    String stri="Select "+ Arrays.asList(weapons).get(offered.get(i))+ " later. It will be selected by CPU very late.";
                    if(!suggestedweaps.contains(stri)) suggestedweaps.add(stri);
                }

                if (t1 == 3 && Double.parseDouble(weaprats[offered.get(i)]) > 5) {
                    String stri="Select "+ Arrays.asList(weapons).get(offered.get(i))+ " later. It will be selected by CPU late.";
                    if(!suggestedweaps.contains(stri)) suggestedweaps.add(stri);
                }
            } catch (JSONException e) {
                Toast.makeText(mt, "error.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // temp collects the partners of offered weapon i: owned weapons first, then offered
            // weapons later in the list. A combo counts in either order.
            List<Integer> temp=new ArrayList<>();
            for(int k=0;k<weaps.size();k++){
                if(weaps.get(k)!=releasedWeapons){
                    // Both orders of the combo code are tested because combonumbers stores only
                    // one order. Owned 12 with offered 40 gives 1012040 and 1040012.
                    int comcode=(weaps.get(k)+1000)*1000+offered.get(i);
                    int comcode1=(offered.get(i)+1000)*1000+weaps.get(k);
                    if ((Arrays.asList(combonumbers).contains(comcode) || Arrays.asList(combonumbers).contains(comcode1)) && !temp.contains(weaps.get(k))) {
                        temp.add(weaps.get(k));
                }
            }}
            // Only offered weapons after i are paired with it, so each offered pair is reported
            // once, under the earlier of the two.
            for(int k=0;k<offered.size();k++){
                if(k>i){
                    int comcode=(offered.get(k)+1000)*1000+offered.get(i);
                    int comcode1=(offered.get(i)+1000)*1000+offered.get(k);
                    if ((Arrays.asList(combonumbers).contains(comcode) || Arrays.asList(combonumbers).contains(comcode1)) && !temp.contains(offered.get(k))) temp.add(offered.get(k));
                }
            }
            String partnerNames="";
            for(int k=0;k<temp.size();k++){
                partnerNames=partnerNames+Arrays.asList(weapons).get(temp.get(k))+" ";
            }
            if(temp.size()>0) suggestedweaps.add(Arrays.asList(weapons).get(offered.get(i))+" has combo with - "+partnerNames);
        }
        // Checked only when the top text has the exact form "N remaining" with N below 7. Offered
        // Digging or Blast weapons are suggested if no owned weapon has those types, and likewise
        // for Defence.
        if(rem.matches("\\d+ remaining")&&Integer.parseInt(rem.replace(" remaining",""))<7){
            boolean shoulDig=false,shoulDef=false;
            for(int k=0;k<weaps.size();k++) {
                try {
                    // A weapon counts when any of its three type strings contains the word, so a
                    // type such as "Digging" in type3 alone is enough.
                    if(obj.getJSONArray("type1").optString(weaps.get(k)).contains("Digging")||
                            obj.getJSONArray("type2").optString(weaps.get(k)).contains("Digging")||
                            obj.getJSONArray("type3").optString(weaps.get(k)).contains("Digging")||
                            obj.getJSONArray("type1").optString(weaps.get(k)).contains("Blast")||
                            obj.getJSONArray("type2").optString(weaps.get(k)).contains("Blast")||
                            obj.getJSONArray("type3").optString(weaps.get(k)).contains("Blast")) shoulDig=true;
                   } catch (JSONException e) {
                    e.printStackTrace();
                }}
            if(!shoulDig){
                for(int k=0;k<offered.size();k++) {
                    try {
                        if(obj.getJSONArray("type1").optString(offered.get(k)).contains("Digging")||
                                obj.getJSONArray("type2").optString(offered.get(k)).contains("Digging")||
                                obj.getJSONArray("type3").optString(offered.get(k)).contains("Digging")||
                                obj.getJSONArray("type1").optString(offered.get(k)).contains("Blast")||
                                obj.getJSONArray("type2").optString(offered.get(k)).contains("Blast")||
                                obj.getJSONArray("type3").optString(offered.get(k)).contains("Blast")) {
                            suggestedweaps.add("You don't have any Digging weapons in case opponent buries you, select "+
                                    Arrays.asList(weapons).get(offered.get(k))+ " it can dig you out.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            for(int k=0;k<weaps.size();k++) {
            try {
                if(obj.getJSONArray("type1").optString(weaps.get(k)).contains("Defence")||
                        obj.getJSONArray("type2").optString(weaps.get(k)).contains("Defence")||
                                obj.getJSONArray("type3").optString(weaps.get(k)).contains("Defence")) shoulDef=true;
            } catch (JSONException e) {
                e.printStackTrace();
            }}
            if(!shoulDef){
                for(int k=0;k<offered.size();k++) {
                    try {
                        if(obj.getJSONArray("type1").optString(offered.get(k)).contains("Defence")||
                                obj.getJSONArray("type2").optString(offered.get(k)).contains("Defence")||
                                obj.getJSONArray("type3").optString(offered.get(k)).contains("Defence")) {
                            suggestedweaps.add("You don't have any Defence weapons in case opponent buries you, select "+
                                    Arrays.asList(weapons).get(offered.get(k))+ " it is a great defensive weapons.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Lines are stored as suggested0, suggested1 and so on, in list order; the count goes into
        // suggestedavlbl in ChatPrefs.
        for(int i=0;i<suggestedweaps.size();i++) {
            prefs1.edit().putString("suggested" + i,suggestedweaps.get(i)).apply();
        }
        if(suggestedweaps.size()>0) {
            // The service is stopped, the count is written, and then the service is started again,
            // so the new instance reads the updated count.
            stopService(new Intent(getApplication(),Assistant.class));
            prefs.edit().putInt("suggestedavlbl", suggestedweaps.size()).apply();
            startService(new Intent(getApplication(),Assistant.class));
        }

        // The pick buttons appear only when slot 9 is the first empty slot and exactly two weapons
        // were read.
        if(weaps.indexOf(releasedWeapons)==9&&offered.size()==2){
            findViewById(R.id.offeredlay).setVisibility(View.VISIBLE);
            offer1.setImageResource(imgid[offered.get(0)]);
            offer2.setImageResource(imgid[offered.get(1)]);
        }
    }
    /**
     * Reads angle, power and the current weapon from fixed regions of the screenshot. It shows
     * tips for the weapon, and if the stored planner holds that weapon it opens the planner view
     * on its slot. Otherwise it shows the save and load buttons.
     */
    private void assistingame(Bitmap screenshot) {
         findViewById(R.id.angpowlay).setVisibility(View.VISIBLE);
        Bitmap crop=Bitmap.createBitmap(screenshot, 800, 644, 130,44);
        String result=getText(crop);
        // parseInt throws on any OCR result that is not a plain integer. The exception leaves this
        // method before the power and weapon steps run.
        ang=Integer.parseInt(result);
        captangle.setText(ang+"\u00B0");
        result= "Angle: "+result+"\n";

        crop=Bitmap.createBitmap(screenshot, 1080, 644, 100,44);
        pow=Integer.parseInt(getText(crop));
        captpower.setText(""+pow);
        result= result+"Power: "+pow+"";
        Toast.makeText(mt, ""+result, Toast.LENGTH_SHORT).show();
        //selected crnt weap
        crop=Bitmap.createBitmap(screenshot, 235, 640,230, 44);
        weapselected=getText(crop);
        // The OCR text has to equal a weapon name exactly; anything else skips the tips and the
        // planner steps.
        if (Arrays.asList(weapons).contains(weapselected)) {
            findViewById(R.id.captured).setVisibility(View.VISIBLE);
            captweaponinfo.setVisibility(View.VISIBLE);
            captnote.setVisibility(View.VISIBLE);
            result="Tips for "+weapselected+":\n";
            int weaponind= Arrays.asList(weapons).indexOf(weapselected);
            try {
                result+=obj.getJSONArray("not").optString(weaponind);
            } catch (JSONException e) {e.printStackTrace();}
            span(result);
            captnote.setText(spannedText);

            //combo
            for(int i=0;i<10;i++){weaps.set(i,readToPreferences(this,saveweaps[i],releasedWeapons));}
            if(weaps.contains(Arrays.asList(weapons).indexOf(weapselected))){
                checkopponent();
                stratspin.setVisibility(View.VISIBLE);
                oppospin.setVisibility(View.VISIBLE);
                moreopt.setVisibility(View.VISIBLE);
                findViewById(R.id.weapics).setVisibility(View.VISIBLE);
                // A one-shot 60 ms timer clicks the slot holding the current weapon. The click
                // runs onClick's slot branch, which shows that weapon's tips with links.
                new CountDownTimer(60,40) {
                    @Override
                    public void onTick(long l) {}
                    @Override
                    public void onFinish() {
                        topics.get(weaps.indexOf(Arrays.asList(weapons).indexOf(weapselected))).performClick();
                    }
                }.start();
                Toast.makeText(mt, "Matched with default Planner. Loaded weapons.", Toast.LENGTH_SHORT).show();
            }else{
                loadthis.setVisibility(View.VISIBLE);
                savethis.setVisibility(View.VISIBLE);
            }
       }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.saveangpow:
                // Stored in ChatPrefs. loadangpow reads the same keys and shows 500 when nothing
                // was saved.
                prefs.edit().putInt(angle_selected,ang).apply();
                prefs.edit().putInt(power_selected,pow).apply();
                Toast.makeText(mt, "Saved Angle and power.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.loadangpow:
                Toast.makeText(mt, "Previous Angle: "+prefs.getInt(angle_selected,500)+"\nPrevious Power: "+prefs.getInt(power_selected,500), Toast.LENGTH_LONG).show();
                break;
            case R.id.captweaponinfo:
                finish();
                // Opens the screen registered for this action string, passing index 1 and the
                // selected weapon name as extras. This activity finishes first.
                Intent intent=new Intent("com.fenmerio.com.pttips.release");
                Bundle game=new Bundle();
                Bundle index=new Bundle();
                index.putInt("index", 1);
                game.putString("value", weapselected);
                intent.putExtras(index);
                intent.putExtras(game);
                startActivity(intent);
                break;
            case R.id.offer1: addedlast(0);
                break;
            case R.id.offer2:
                addedlast(1);
                break;
            case R.id.plannershort: finish();
                startActivity(new Intent("com.fenmerio.com.pttips.game"));
                break;
            case R.id.savethis:
                if(game_file_loaded!=1){
                    // Saving needs at least one filled slot, so the count of empty markers must be
                    // below ten.
                    if(Collections.frequency(weaps, releasedWeapons)<weaps.size()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                        builder.setTitle("Save Weapon Selection?");
                        builder.setMessage("Opponent's name.");
                        final EditText input = new EditText(this);
                        input.setTextColor(Color.WHITE);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                        );
                        input.setLayoutParams(lp);
                        builder.setView(input);
                        builder.setIcon(R.drawable.planner);
                        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The name becomes part of a SharedPreferences file name, so the
                                // path separator is replaced with '_'.
                                String str = input.getText().toString().replace(File.separatorChar, '_');
                                long time = System.currentTimeMillis();
                                // The order matters. game_file_name first points at the per-game
                                // file, named by name plus time, which receives the ten slots and
                                // both spinner positions. It is then switched to the "saved games"
                                // index, which gets the name-.-time record that loadthis lists.
                                game_file_name = str + time;
                                for (int i = 0; i < 10; i++) {
                                    savegametopref(Metallian.this, saveweaps[i], weaps.get(i));
                                }
                                savegametopref(Metallian.this, opponent_wep_selected, oppospin.getSelectedItemPosition());
                                savegametopref(Metallian.this, rat_selected, stratspin.getSelectedItemPosition());
                                game_file_name = "saved games";
                                savegamenametopref(Metallian.this, str, time, str);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }else Toast.makeText(this, "Select weapons first.", Toast.LENGTH_SHORT).show();
                }
                else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                    builder.setMessage("Another game was loaded.");
                    builder.setTitle(loaded_game_name);
                    builder.setIcon(R.drawable.single_weapon);
                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //delete saved game
                            String fileName="/data/data/com.fenmerio.com.pttips/shared_prefs/"+loaded_game_name+loaded_game_time+".xml";
                            getSharedPreferences("saved games", Context.MODE_PRIVATE).edit().remove(loaded_game_name+"-.-"+loaded_game_time).apply();
                            File file = new File(fileName);
                            // check if file exist then delete it
                            if (file.exists()) file.delete();
                            //save game again
                            long time = System.currentTimeMillis();
                            // The game is saved again under its old name with a new timestamp, and
                            // its index record is replaced.
                            game_file_name = loaded_game_name + time;

                            for (int i = 0; i < 10; i++) {
                                savegametopref(Metallian.this, saveweaps[i], weaps.get(i));
                            }
                            savegametopref(Metallian.this, opponent_wep_selected, oppospin.getSelectedItemPosition());
                            savegametopref(Metallian.this, rat_selected, stratspin.getSelectedItemPosition());
                            game_file_name = "saved games";
                            savegamenametopref(Metallian.this, loaded_game_name, time, loaded_game_name);
                            dialog.dismiss();

                        }
                    });
                    builder.setNegativeButton("Create New", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // game_file_loaded is cleared first, so the repeated click reaches the
                        // naming dialog instead of this one.
                        game_file_loaded=0;
                        savethis.performClick();
                        }
                    });

                    builder.show();

                }
                break;
            case R.id.loadthis:
                Toast.makeText(mt, "load", Toast.LENGTH_SHORT).show();
                load_saved_games.clear();
                load_saved_game_times.clear();
                // game_file_name must point at the index file when this click runs, because later
                // saves depend on it.
                game_file_name = "saved games";
                SharedPreferences saved_games = getSharedPreferences(game_file_name, MODE_PRIVATE);
                Map<String, ?> keys = saved_games.getAll();

                for (Map.Entry<String, ?> entry : keys.entrySet()) {
                    // Each index value is name-.-time. The pattern escapes the dot so it matches a
                    // literal ".", and it splits the value into the display name and the epoch
                    // millis.
                    String [] str=entry.getValue().toString().split("-\\.-");
                    load_saved_games.add(str[0]);
                    load_saved_game_times.add(str[1]);
                }
                if(load_saved_games.size()>0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                    builder.setIcon(R.drawable.planner);
                    builder.setTitle("Load Saved Game");
                    ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView textView = (TextView) view.findViewById(android.R.id.text1);
                            textView.setTextColor(Color.WHITE);
                            return view;
                        }
                    };

                    // Each row shows the game's age relative to now, for example "5 minutes ago",
                    // with a minimum resolution of 0.
                    long time = System.currentTimeMillis();
                    for(int i=0;i<load_saved_games.size();i++) {
                        loaded_game_time = Long.valueOf(load_saved_game_times.get(i));
                        CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(loaded_game_time, time, 0);
                        arrayAdapter1.add(load_saved_games.get(i) + " (Saved " + relativeTime + ")");
                    }
                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.setNegativeButton("Delete Games", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(  Metallian.this,R.style.AppCompatAlertDialogStyle1);
                            builder1.setIcon(R.drawable.bulldozer);
                            builder1.setTitle("Click to Delete Game");
                            // After one deletion, loadthis is clicked again. That rebuilds the
                            // list from the index file, or shows "No Saved Games detected." when
                            // none remain.
                            builder1.setAdapter(arrayAdapter1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String loaded_game_name2 = load_saved_games.get(which);
                                    long loaded_game_time2 = Long.valueOf(load_saved_game_times.get(which));
                                    String fileName="/data/data/com.fenmerio.com.pttips/shared_prefs/"+loaded_game_name2+loaded_game_time2+".xml";
                                    getSharedPreferences("saved games", Context.MODE_PRIVATE).edit().remove(loaded_game_name2+"-.-"+loaded_game_time2).apply();
                                    File file = new File(fileName);
                                    // check if file exist then delete it
                                    if (file.exists()) file.delete();
                                    Toast.makeText(Metallian.this, loaded_game_name2+" deleted.", Toast.LENGTH_SHORT).show();
                                    loadthis.performClick();
                                }
                            });
                            builder1.setNegativeButton("Done", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder1.show();
                        }
                    });
                    builder.setAdapter(
                            arrayAdapter1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int which) {
                                    loaded_game_name = load_saved_games.get(which);
                                    loaded_game_time = Long.valueOf(load_saved_game_times.get(which));
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Metallian.this, R.style.AppCompatAlertDialogStyle1);
                                    builder1.setMessage("Do you want to Load weapons from this game?");
                                    builder1.setTitle(loaded_game_name);
                                    builder1.setIcon(R.drawable.single_weapon);
                                    builder1.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                            // Matches the file name chosen at save time, so
                                            // loadedgamePreferences opens the per-game file.
                                            loaded_file_name = loaded_game_name + loaded_game_time + "";
                                            // With repeat at 1, the checkcombo call below pushes
                                            // the restored ratingIndex and opponentIndex into the
                                            // two spinners.
                                            repeat = 1;
                                            for (int i = 0; i < 10; i++){
                                                // Slots missing from the file read as 0, which is a
                                                // real weapon index and not the empty marker.
                                                weaps.set(i, loadedgamePreferences( Metallian.this, saveweaps[i], 0));}
                                            opponentIndex=loadedgamePreferences( Metallian.this, opponent_wep_selected, 0);
                                            ratingIndex=loadedgamePreferences( Metallian.this, rat_selected, 0);
                                            stratspin.setVisibility(View.VISIBLE);
                                            oppospin.setVisibility(View.VISIBLE);
                                            moreopt.setVisibility(View.VISIBLE);
                                            savethis.setVisibility(View.GONE);
                                            loadthis.setVisibility(View.GONE);
                                            findViewById(R.id.weapics).setVisibility(View.VISIBLE);
                                            checkopponent();
                                            // Changing the spinner position fires onItemSelected,
                                            // which runs checkopponent with the restored opponent.
                                            oppospin.setSelection(loadedgamePreferences( Metallian.this, opponent_wep_selected, 0));
                                           game_file_loaded=1;
                                        }
                                    });
                                    builder1.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder1.show();
                                }
                            });

                    builder.show();

                }else Toast.makeText(this, "No Saved Games detected.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.moreopt:
                // Shows the extra buttons in place of the opponent spinner for four seconds, then
                // swaps back; ticks are ignored.
                moreopt.setVisibility(View.GONE);
                plannershort.setVisibility(View.VISIBLE);
                clearall.setVisibility(View.VISIBLE);
                savethis.setVisibility(View.VISIBLE);
                loadthis.setVisibility(View.VISIBLE);
                oppospin.setVisibility(View.GONE);
                new CountDownTimer(4000,2100) {
                    @Override
                    public void onTick(long l) {}
                    @Override
                    public void onFinish() {
                        moreopt.setVisibility(View.VISIBLE);
                        plannershort.setVisibility(View.GONE);
                        clearall.setVisibility(View.GONE);
                        savethis.setVisibility(View.GONE);
                        loadthis.setVisibility(View.GONE);
                        oppospin.setVisibility(View.VISIBLE);
                    }
                }.start();
                break;
            case R.id.blur1: case R.id.closeseq:
                blur.setVisibility(View.GONE);
                cofd.setVisibility(View.GONE);
                break;
            case R.id.counter:
             { if(sequence==0){
                    sequence=1;
                 combohead.setText("All Combos");}
                else{sequence=0;
                    combohead.setText("Combo sequences");}
             checkstrat(sequence);}
        }
        // The weapon in the clicked slot gets the same tips view as in assistingame. Weapon names
        // in the text become icons and links through span().
        if(topics.contains(v)&&wrongclick==0){
            int s1=topics.indexOf(v);
            weapselected=weapons[weaps.get(s1)];
            findViewById(R.id.captured).setVisibility(View.VISIBLE);
            captweaponinfo.setVisibility(View.VISIBLE);
            captnote.setVisibility(View.VISIBLE);
            String result="Tips for "+weapselected+":\n";
            int weaponind= Arrays.asList(weapons).indexOf(weapselected);
            try {
                result+=obj.getJSONArray("not").optString(weaponind);
            } catch (JSONException e) {e.printStackTrace();}
            span(result);
            captnote.setText(spannedText);
        }
    }

    /**
     * Puts the chosen offered weapon into slot 9 and writes all ten slots to the "combo" file. It
     * then restarts the Assistant service with a count of 0 and rebuilds the opponent and combo
     * views.
     */
    private void addedlast(int i) {
        weaps.set(9, offered.get(i));
        findViewById(R.id.offeredlay).setVisibility(View.GONE);
        for(int k=0;k<10;k++){
            getApplication().getSharedPreferences("combo", MODE_PRIVATE).edit().putInt(saveweaps[k],weaps.get(k)).apply();
        }
        stopService(new Intent(getApplication(),Assistant.class));
         prefs.edit().putInt("suggestedavlbl",0).apply();
        startService(new Intent(getApplication(),Assistant.class));
        checkopponent();
        stratspin.setVisibility(View.VISIBLE);
        oppospin.setVisibility(View.VISIBLE);
        moreopt.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws slot i: its icon, its visibility, its combo list in arrays[i], and its rating text
     * and image for the rating chosen in the spinner. The rating layouts are shown only when that
     * spinner is not at position 0.
     */
    private void refreshSlot(int i ) {
        stratspin.setVisibility(View.VISIBLE);
        oppospin.setVisibility(View.VISIBLE);
        moreopt.setVisibility(View.VISIBLE);
        findViewById(R.id.weapics).setVisibility(View.VISIBLE);
        if(ratingIndex!=0){findViewById(R.id.rattextlay).setVisibility(View.VISIBLE);
            findViewById(R.id.ratlay).setVisibility(View.VISIBLE);}
        else{findViewById(R.id.rattextlay).setVisibility(View.GONE);findViewById(R.id.ratlay).setVisibility(View.GONE);
            findViewById(R.id.weapics).setBackgroundResource(R.drawable.spinnerback);}
        int w0 = weaps.get(i);
        try {
            combo1=obj.getJSONArray("combo").optString(w0);
            tip1=obj.getJSONArray("not").optString(w0);
        } catch (JSONException e) {e.printStackTrace();}
        masterweap[w0].equals("Select Weapon");
        topics.get(i).setBackgroundResource(imgid[weaps.get(i)]);
        // Empty slots hide. imgid has releasedWeapons+1 entries, so the line above still has an
        // icon for the empty marker.
        if(w0<releasedWeapons) topics.get(i).setVisibility(View.VISIBLE);
        else topics.get(i).setVisibility(View.GONE);
            try {
                // The weapon's "combo" key from weaps.json selects an array of names in
                // combos.json for this slot.
                JSONArray jsonArray2 = obj1.getJSONArray(combo1);
                arrays[i] = new String[jsonArray2.length()];
                for (int j = 0; j < jsonArray2.length(); j++) {
                    arrays[i][j] = jsonArray2.optString(j);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        ogratimage=R.drawable.an;
                  String  rating1 = "";
                    try {
                        // Reads the weapon's value from the weaps.json array that ratcodes names
                        // for the chosen position.
                        rating1 = obj.getJSONArray(ratcodes[ratingIndex]).optString(w0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(rating1!=null){
                        try{
                            // The integer part picks the image: "7.6" parses to 7.6, truncates to
                            // 7, and selects t7. Text that does not parse blanks the rating, and
                            // the slot's rating views are hidden.
                            ogratimage=rats1[(int) Double.parseDouble(rating1)];
                        }
                        catch(NumberFormatException e){
                            rating1="";
                        }
                    }

        if(!rating1.equals("")) {
            ratings.get(i).setText(rating1);
            ratings.get(i).setVisibility(View.VISIBLE);
            ratimgs.get(i).setImageResource(ogratimage);
            ratimgs.get(i).setVisibility(View.VISIBLE);
            // Assumes every rats1 drawable is an animation, since the cast fails otherwise; the
            // animation starts as soon as it is shown.
            final AnimationDrawable d = (AnimationDrawable) ratimgs.get(i).getDrawable();
            d.start();
        }else {
            ratings.get(i).setVisibility(View.GONE);
            ratimgs.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * If an opponent weapon is selected, it builds numbered advice from that weapon and the
     * distinct owned weapons, and records weapon-versus-opponent combos in vscombos. It always
     * ends by sending control into checkcombo.
     */
    private void checkopponent() {
         if(oppospin.getSelectedItemPosition()>0) {
             Set<Integer> uniqueCodes = new HashSet<>();
             // The set removes repeated weapons. The empty marker is then removed; when no slot is
             // empty, indexOf gives -1, and the exception from remove is only printed.
             uniqueCodes.addAll(weaps);
             vscombos.clear();
             distinctWeaps.clear();
             distinctWeaps.addAll(uniqueCodes);
             try{
                 distinctWeaps.remove(distinctWeaps.indexOf(releasedWeapons));
             }
             catch(Exception e){
                 e.printStackTrace();
             }
            opponentWeapon=oppospin.getSelectedItem().toString();
            // The spinner text is looked up in masterweap, and the cases below compare that index.
            opponentIndex=Arrays.asList(masterweap).indexOf(opponentWeapon);
            // The header is entry 0, so real advice exists only when the list has more than one
            // entry.
            List<String> suggestions=new ArrayList<>();suggestions.add("Your Options:");
            switch(opponentIndex){
                case 87:case 127:case 240:case 317:
                // Index 248 adds one extra line and then runs the same scan as the four cases
                // above.
                case 248:if(opponentIndex==248){suggestions.add("If there is space between Funnel and terrain below, you can move out of Super Funnel.");}
                    for(int i=0;i<distinctWeaps.size();i++) {
                        int num = distinctWeaps.get(i);
                        try {check1 = obj.getJSONArray("type1").optString(num);
                            check2 = obj.getJSONArray("type2").optString(num);
                            check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                        // type1 is always included and type2 and type3 only when non-empty, so
                        // contains() tests only the types the weapon has.
                        List<String> checkme = new ArrayList<>();checkme.add(check1);
                        if(!check2.equals(""))checkme.add(check2);
                        if(!check3.equals(""))checkme.add(check3);
                        if(checkme.contains("Jump")){suggestions.add("Use "+masterweap[num]+", to try getting out of ditch.");}
                    }
                    if(distinctWeaps.contains(27))suggestions.add("Clear dirt using Mountain Mover.");
                    if(distinctWeaps.contains(46))suggestions.add("Clear dirt using Well Digger.");
                    if(distinctWeaps.contains(108))suggestions.add("Use Bazooka on yourself, High Kick will take you out of ditch.");
                    if(distinctWeaps.contains(150))suggestions.add("Use Golden Bullet on yourself, High Kick will take you out of ditch.");
                    if(distinctWeaps.contains(118))suggestions.add("Clear dirt using Earth Mover.");
                    if(distinctWeaps.contains(170))suggestions.add("Use Tornado on yourself, High Kick will take you out of ditch.");
                    if(distinctWeaps.contains(203))suggestions.add("Clear Dirt using Bulldozer.");
                    if(distinctWeaps.contains(204))suggestions.add("Use Lead Balloon on yourself, High Kick will take you out of ditch or at least it will create giant blast at your position.");
                    if(distinctWeaps.contains(210))suggestions.add("Use Pop Rocket on yourself, High Kick might take you out of ditch.");
                    if(distinctWeaps.contains(239))suggestions.add("Use showdown to get out.");
                    if(distinctWeaps.contains(309)) suggestions.add("Use Whirlwind on yourself, High Kick will take you out of ditch.");
                    if(distinctWeaps.contains(313)) suggestions.add("Use Magnet to get out of ditch.");
                    if(distinctWeaps.contains(314)) suggestions.add("Use Super Magnet to get out of ditch.");
                    break;
                case 178: case 37:
                    for(int i=0;i<distinctWeaps.size();i++) {
                        int num = distinctWeaps.get(i);
                        try {check1 = obj.getJSONArray("glu").optString(num);} catch (JSONException e){e.printStackTrace();}
                        if(check1.contains("BAD"))suggestions.add("If opponent is surrounded by glue, avoid using "+masterweap[num]+" as glue has adverse effect on it.");
                    }
                    break;
                case 118:
                    for(int i=0;i<distinctWeaps.size();i++) {
                        int num = distinctWeaps.get(i);
                        try {check1 = obj.getJSONArray("gro").optString(num);} catch (JSONException e){e.printStackTrace();}
                        if(check1.contains("GOOD"))suggestions.add("If opponent is at the bottom of screen, use "+masterweap[num]+", it is empowered when tank is on the ground.");
                    }
                    break;
                // Case 110 has no break, so after its own lines it also runs the Cruising and
                // Heatseeker scan of the next group.
                case 110:
                    if(distinctWeaps.contains(161))suggestions.add("If you have precise aim inside the Shelter then use Lava and earn 400+ points.");
                    if(distinctWeaps.contains(310))suggestions.add("If you have precise aim inside the Shelter then use Phoenix and earn 400+ points.");
                    if(distinctWeaps.contains(251))suggestions.add("If you have precise aim inside the Shelter then use Phoenix and earn 250+ points.");
                    if(distinctWeaps.contains(130))suggestions.add("If you have precise aim inside the Shelter then shoot Fireworks inside it & get 200+ points.");
                case 119: case 176: case 298:
                    for(int i=0;i<distinctWeaps.size();i++) {
                        int num = distinctWeaps.get(i);
                        try {check1 = obj.getJSONArray("type1").optString(num);
                            check2 = obj.getJSONArray("type2").optString(num);
                            check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                        List<String> checkme = new ArrayList<>();checkme.add(check1);
                        if(!check2.equals(""))checkme.add(check2);
                        if(!check3.equals(""))checkme.add(check3);
                        if(checkme.contains("Cruising"))suggestions.add("Use "+masterweap[num]+", it can cruise inside the defences.");
                        if(checkme.contains("Heatseeker"))suggestions.add("Use "+masterweap[num]+", it can go around the defences to hit the tank.");
                    }
                    break;
                case 160: case 192:
                    try {
                        // For each listed weapon the player owns, a line is added and a combo code
                        // is added to vscombos, smaller index first, so checkcombo and checkstrat
                        // treat it like an owned pair.
                        JSONArray arr1 = obj1.getJSONArray("fortunnel");
                        String[] my_arr = new String[arr1.length()];
                        for (int j = 0;j <arr1.length();j++)my_arr[j]=arr1.optString(j);
                            for (int k=0;k<my_arr.length;k++){int num = Arrays.asList(masterweap).indexOf(my_arr[k])+1000;
                                if(distinctWeaps.contains(Arrays.asList(masterweap).indexOf(my_arr[k]))){
                                    suggestions.add("If enemy has created Tunnel till your tank then shoot "+my_arr[k]+" inside that tunnel.");
                                    // Adds a weapon-versus-enemy combo with the smaller index
                                    // first. For example, enemy 160 and weapon 300 give
                                    // (1000+160)*1000+300 = 1160300.
                                    if(opponentIndex < num - 1000) vscombos.add((1000+opponentIndex) * 1000 + num -1000);
                                    else vscombos.add(num * 1000 + opponentIndex);
                                }
                            }
                    } catch (JSONException e) {e.printStackTrace();}
                    break;

                case 223:
                    try {
                        JSONArray arr1 = obj1.getJSONArray("forbouncytunn");
                        String[] my_arr = new String[arr1.length()];
                        for (int j = 0;j <arr1.length();j++)my_arr[j]=arr1.optString(j);
                        for (int k=0;k<my_arr.length;k++){int num = Arrays.asList(masterweap).indexOf(my_arr[k])+1000;
                            if(distinctWeaps.contains(Arrays.asList(masterweap).indexOf(my_arr[k]))){
                                suggestions.add("Use the combo of "+my_arr[k]+" with Bouncy Tunnel.");
                                if(opponentIndex < num - 1000) vscombos.add((1000+opponentIndex) * 1000 + num -1000);
                                else vscombos.add(num * 1000 + 223);
                            }
                        }
                    } catch (JSONException e) {e.printStackTrace();}
                    break;
                case 226:
                    try {
                        JSONArray arr1 = obj1.getJSONArray("forbumpers");
                        String[] my_arr = new String[arr1.length()];
                        for (int j = 0;j <arr1.length();j++)my_arr[j]=arr1.optString(j);
                        for (int k=0;k<my_arr.length;k++){int num = Arrays.asList(masterweap).indexOf(my_arr[k])+1000;
                            if(distinctWeaps.contains(Arrays.asList(masterweap).indexOf(my_arr[k]))){
                                suggestions.add(my_arr[k] + " has a combo with Bumpers.");
                                if(opponentIndex < num - 1000) vscombos.add((1000+opponentIndex) * 1000 + num -1000);
                                else vscombos.add(num * 1000 + 226);
                            }
                        }
                    } catch (JSONException e) {e.printStackTrace();}
                    if(distinctWeaps.contains(182))suggestions.add("Do not use Saucer Attack. It will be useless.");
                    break;
                case 239:
                    try {
                        JSONArray arr1 = obj1.getJSONArray("forshowdo");
                        String[] my_arr = new String[arr1.length()];
                        for (int j = 0;j <arr1.length();j++)my_arr[j]=arr1.optString(j);
                        for (int k=0;k<my_arr.length;k++){int num = Arrays.asList(masterweap).indexOf(my_arr[k])+1000;
                            if(distinctWeaps.contains(Arrays.asList(masterweap).indexOf(my_arr[k]))){
                                suggestions.add("Use the combo of "+my_arr[k]+" with Showdown.");
                                if(opponentIndex < num - 1000) vscombos.add((1000+opponentIndex) * 1000 + num -1000);
                                else vscombos.add(num * 1000 + 239);
                            }
                        }
                    } catch (JSONException e) {e.printStackTrace();}
                    if(distinctWeaps.contains(127))suggestions.add("Shoot Funnel at the point below enemy tank, the tank will fall down in Funnel.");
                    if(distinctWeaps.contains(226))suggestions.add("Use Bumpers in case enemy has Saucer Attack.");
                    break;
                case 294:
                    try {
                        JSONArray arr1 = obj1.getJSONArray("forcavern");
                        String[] my_arr = new String[arr1.length()];
                        for (int j = 0;j <arr1.length();j++)my_arr[j]=arr1.optString(j);
                        for (int k=0;k<my_arr.length;k++){int num = Arrays.asList(masterweap).indexOf(my_arr[k])+1000;
                            if(distinctWeaps.contains(Arrays.asList(masterweap).indexOf(my_arr[k]))){
                                suggestions.add("Use the combo of "+my_arr[k]+" with Cavern.");
                                if(opponentIndex < num - 1000) vscombos.add((1000+opponentIndex) * 1000 + num -1000);
                                else vscombos.add(num * 1000 + 294);
                            }
                        }
                    } catch (JSONException e) {e.printStackTrace();}
                    break;
            }
            // These checks go by the opponent's name, not its index, and they add to whatever the
            // switch produced.
            if(opponentWeapon.equals("Elevator")||opponentWeapon.equals("Pedestal")){
                try {
                    JSONArray arr1 = obj1.getJSONArray("forhotseat");
                    String[] my_arr = new String[arr1.length()];
                    for (int j = 0;j <arr1.length();j++)my_arr[j]=arr1.optString(j);
                    for (int k=0;k<my_arr.length;k++){int num = Arrays.asList(masterweap).indexOf(my_arr[k])+1000;
                        if(distinctWeaps.contains(num-1000))suggestions.add("Take Advantage of extra height gained by opponent due to "+opponentWeapon+" by using "+my_arr[k]+".");
                    }
                } catch (JSONException e) {e.printStackTrace();}
            }

            if(opponentWeapon.equals("Ion Cannon")||opponentWeapon.equals("Excavator")||opponentWeapon.equals("Fire Hose")||opponentWeapon.equals("Flying Digger")||opponentWeapon.equals("Sledgehammer")||opponentWeapon.equals("Melt Down")||opponentWeapon.equals("Acid Bombs")||opponentWeapon.equals("Pipeline")) {
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("Worm")||checkme.contains("Hog"))suggestions.add("Move to the side so that enemy weapons won't hit you then shoot "+masterweap[num]+". (It will pass through Dirt.)");
                    if(checkme.contains("Digging"))suggestions.add("If you don't have clear shot to enemy tank, make a way using "+masterweap[num]+".");
                    if(checkme.contains("Automatic"))suggestions.add("Automatic weapon: " + masterweap[num] + ". Will work if enemy is visible or not.");
                }
                if(distinctWeaps.contains(300))suggestions.add("Use Cyclone to waste it.");
                if(distinctWeaps.contains(117))suggestions.add("Use Phantom to waste it.");
                if(distinctWeaps.contains(135))suggestions.add("Perfect time to use Solar Flare.");
                if(distinctWeaps.contains(186))suggestions.add("You can still use Phase Missile.");
                if(distinctWeaps.contains(71))suggestions.add("Shoot Super Laser.");
                if(distinctWeaps.contains(231))suggestions.add("Shoot Torpedo.");
            }
            if(opponentWeapon.equals("Lollipop")||opponentWeapon.equals("Tesla Coil")||opponentWeapon.equals("Hot Seat")){
                if(distinctWeaps.contains(204))suggestions.add("Take Advantage of extra height gained due to "+opponentWeapon+" by using Lead Balloon.");
                if(distinctWeaps.contains(198))suggestions.add("Take Advantage of extra height gained due to "+opponentWeapon+" by using Zipper as there will be less chance of it hitting ground prematurely.");
            }
            if(opponentWeapon.equals("Flak")) {
                try {
                    JSONArray arr1 = obj1.getJSONArray("forblockade");
                    String[] my_arr = new String[arr1.length()];
                    for (int j = 0;j <arr1.length();j++)my_arr[j]=arr1.optString(j);
                    for (int k=0;k<my_arr.length;k++){int num = Arrays.asList(masterweap).indexOf(my_arr[k])+1000;
                        if(distinctWeaps.contains(num-1000))suggestions.add(my_arr[k]+" might prove useful against Flak.");
                    }
                } catch (JSONException e) {e.printStackTrace();}
                }
            if((opponentWeapon.equals("Flak")||opponentWeapon.equals("Elevator")||opponentWeapon.equals("Shield"))&&distinctWeaps.contains(130)){
                suggestions.add("Use Fireworks such that on its way up it hits "+opponentWeapon+" formed.");
            }
            if(opponentWeapon.equals("Bounce House")){
                try {
                    JSONArray arr1 = obj1.getJSONArray("forlock");
                    String[] my_arr = new String[arr1.length()];
                    for (int j = 0;j <arr1.length();j++)my_arr[j]=arr1.optString(j);
                    for (int k=0;k<my_arr.length;k++){int num = Arrays.asList(masterweap).indexOf(my_arr[k])+1000;
                        if(distinctWeaps.contains(num-1000))suggestions.add("Try using "+my_arr[k]+", it has high chance of breaking Bounce House.");
                    }
                } catch (JSONException e) {e.printStackTrace();}
            }
            // The opponent's own types, its "kick" value (check4, used further down) and its "gp"
            // value (check5) drive the remaining checks.
            try {
                check1 = obj.getJSONArray("type1").optString(opponentIndex);
                check2 = obj.getJSONArray("type2").optString(opponentIndex);
                check3 = obj.getJSONArray("type3").optString(opponentIndex);
                check4 = obj.getJSONArray("kick").optString(opponentIndex);
                check5 = obj.getJSONArray("gp").optString(opponentIndex);} catch (JSONException e) {e.printStackTrace();}
            List<String> checkme1 = new ArrayList<>();checkme1.add(check1);
            if(!check2.equals(""))checkme1.add(check2);
            if(!check3.equals(""))checkme1.add(check3);
            // check5 must parse as a number here. A value above 5.3 for an opponent that has no
            // Bury type adds bury suggestions from the owned weapons.
            if((Double.parseDouble(check5)>5.3)&&!opponentWeapon.equals("Lemon")&&!checkme1.contains("Bury")){
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("Bury"))suggestions.add("If enemy is ahead in points, it might be good idea to use "+masterweap[num]+" and bury him.");
                }
            }
            if(checkme1.contains("Bury")||opponentWeapon.equals("Bouncy Ball")){
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("Worm")||checkme.contains("Hog"))suggestions.add("If you are buried, you can still shoot "+masterweap[num]+". (It will pass through Dirt.)");
                    if(checkme.contains("Digging"))suggestions.add("If you are buried, get out using "+masterweap[num]+".");
                    if(checkme.contains("Automatic"))suggestions.add("Automatic weapon: " + masterweap[num] + ". Will work if you are buried or not.");
                    if(checkme.contains("Tracer"))suggestions.add("Use up the useless weapon "+masterweap[num]+".");
                }
                if(distinctWeaps.contains(300))suggestions.add("Use Cyclone to waste it.");
                if(distinctWeaps.contains(117))suggestions.add("Use Phantom to waste it.");
                if(distinctWeaps.contains(135))suggestions.add("Perfect time to use Solar Flare.");
                if(distinctWeaps.contains(186))suggestions.add("You can still use Phase Missile.");
                if(distinctWeaps.contains(271))suggestions.add("Use Pounder, it won't be of much use but you won't loose many points.");
                if(distinctWeaps.contains(140))suggestions.add("Use Sonic Blast to waste it. Shoot at 90 Angle.");
                if(distinctWeaps.contains(71))suggestions.add("Shoot Super Laser.");
                if(distinctWeaps.contains(231))suggestions.add("Shoot Torpedo.");
                if(distinctWeaps.contains(260))suggestions.add("If opponent is close by then use Space Cannon.");
            }
            if(checkme1.contains("Digging")&&!opponentWeapon.equals("Laser Net")){
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("Bury"))suggestions.add("Bury him again with "+masterweap[num]+". \uD83D\uDE02");
                }
            }
            if(checkme1.contains("Glue")){
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("Cruising")||checkme.contains("Skipping"))suggestions.add("If he has used glue as defensive weapon then, "+masterweap[num]+" might get into problem.");
                }
            }
            if(checkme1.contains("Defence")&&checkme1.contains("Rubber")&&opponentWeapon.equals("Toy Hammer")){
                suggestions.add("If he has used "+opponentWeapon+" then you can still break through the Bouncy Dirt by using Toy Hammer. Hammer will create tiny Funnels on the bouncy surfaces.");
            }
            if(checkme1.contains("Wall")&&!opponentWeapon.equals("Bumpers")&&!opponentWeapon.equals("Tesla Coil")&&!opponentWeapon.equals("Fire Wall")){
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("Cruising")&&!opponentWeapon.equals("Glue Stick"))suggestions.add("If he has used "+opponentWeapon+" as defensive weapon then, use "+masterweap[num]+" it might cruise over the wall to the tank.");
                    if(checkme.contains("Zapping"))suggestions.add("If he has used "+opponentWeapon+" as defensive weapon then, use "+masterweap[num]+" with slightly high power, there is high chance that it will zap towards opponent.");
                    if(checkme.contains("Heatseeker"))suggestions.add("If he has used "+opponentWeapon+" as defensive weapon then, use "+masterweap[num]+" with its heatseeking ability probability of hitting enemy gets high.");
                }
            }
            if(checkme1.contains("Defence")){
                if(checkme1.contains("Rubber")){
                    for(int i=0;i<distinctWeaps.size();i++) {
                        int num = distinctWeaps.get(i);
                        try {check1 = obj.getJSONArray("rub").optString(num);} catch (JSONException e) {e.printStackTrace();}
                        if(check1.contains("BAD"))suggestions.add("Use "+masterweap[num]+", it won't bounce on Bouncy Dirt.");
                    }
                    for(int i=0;i<distinctWeaps.size();i++) {
                        int num = distinctWeaps.get(i);
                        try {check1 = obj.getJSONArray("type1").optString(num);
                            check2 = obj.getJSONArray("type2").optString(num);
                            check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                        List<String> checkme = new ArrayList<>();checkme.add(check1);
                        if(!check2.equals(""))checkme.add(check2);
                        if(!check3.equals(""))checkme.add(check3);
                        if(checkme.contains("Glue"))suggestions.add(masterweap[num]+" will spread glue over his defence which will facilitate use of other weapons.");
                        if(checkme.contains("Automatic"))suggestions.add("Automatic weapon: " + masterweap[num] + ". Will work if you are buried or not.");
                    }
                    if(distinctWeaps.contains(112))suggestions.add("Anvil will destroy the top half of his defence.");
                    if(distinctWeaps.contains(146))suggestions.add("Sledgehammer has potential of stripping enemy  of his defence.");
                    if(distinctWeaps.contains(175))suggestions.add("Graviton has high chance of breaking through his defence then proceed to hit him.");
                    if(distinctWeaps.contains(227))suggestions.add("Web will surround his defence with normal terrain from which your other weapons won't bounce off.");
                    if(distinctWeaps.contains(225))suggestions.add("Fire Hose will destroy his defence by spreading boiling hot water onto it.");
                    if(distinctWeaps.contains(313)||distinctWeaps.contains(314))suggestions.add("Magnet might bring him out of his defensive structure.");
                }
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("Pass Through"))suggestions.add(masterweap[num]+" will Pass Through his defences.");
                }
                if(distinctWeaps.contains(27))suggestions.add("Clear his defence using Mountain Mover. \uD83D\uDE02");
                if(distinctWeaps.contains(46))suggestions.add("Clear his defence using Well Digger. \uD83D\uDE02");
                if(distinctWeaps.contains(118))suggestions.add("Clear his defence using Earth Mover. \uD83D\uDE02");
                if(distinctWeaps.contains(203))suggestions.add("Clear his defence using Bulldozer. \uD83D\uDE02");
                if(distinctWeaps.contains(215))suggestions.add("Space Laser might reach his tank through his defences.");
            }
            if(checkme1.contains("Precise")&&!opponentWeapon.equals("Lock Box")){
                suggestions.add("If he hit you successfully then moving your tank is advised.");
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);
                        // check5 is reused for each owned weapon's kick value; the opponent's gp
                        // test above has already run.
                        check5 = obj.getJSONArray("kick").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("Jump")||checkme.contains("Magnet")||check5.contains("LARGE")||check5.contains("HUGE"))suggestions.add("If he hit you successfully, move tank's position using "+masterweap[num]+" because he has precise aim.");
                    if(checkme.contains("Scrambling"))suggestions.add("If he hit you successfully, change his angle-power using "+masterweap[num]+" because he has precise aim.");
                    if(checkme.contains("Bury"))suggestions.add("If he hit you successfully, its better to bury him using "+masterweap[num]+".");
                }
            }
            if(checkme1.contains("Scrambling")||opponentWeapon.equals("Chaos Grenade")){
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("Tracer"))suggestions.add("Use "+masterweap[num]+", to get correct Angle-Power.");
                    if(checkme.contains("Homing"))suggestions.add("Use "+masterweap[num]+" with more power than usual, look at which point it start homing.");
                    if(checkme.contains("LoS"))suggestions.add("If opponent is in sight, you can use "+masterweap[num]+" . It is a Line of Sight weapon, Aim at him directly.");
                    if(checkme.contains("Jump"))suggestions.add("Use "+masterweap[num]+", to get close to opponent, so won't have to worry about finding new Angle-Power.");
                    if(checkme.contains("Automatic"))suggestions.add("Use "+masterweap[num]+". You don't have to worry about finding new Angle-Power to use this weapon.");
                    if(checkme.contains("Defence"))suggestions.add("Use "+masterweap[num]+". You will improve your defence.");
                    if(checkme.contains("Precise"))suggestions.add("Try not to use "+masterweap[num]+" because it requires precision hitting.");
                    if(checkme.contains("Zapping"))suggestions.add("Use "+masterweap[num]+". If you get it somewhat closer, it will get activated.");
                }
            }
            if(checkme1.contains("Tracer")){
                suggestions.add("Moving is advised to disrupt his aim.");
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("Jump")||checkme.contains("Magnet"))suggestions.add(masterweap[num]+" will waste his tracer.");
                    if(checkme.contains("Scrambling"))suggestions.add(masterweap[num]+" will change his angle and power.");
                }
                if(distinctWeaps.contains(170))suggestions.add("Use Tornado to move opponent's position so his tracer will be of no use.");
                if(distinctWeaps.contains(309))suggestions.add("Use Whirlwind to move opponent's position so his tracer will be of no use.");
            }
            if(checkme1.contains("Jump")||checkme1.contains("Magnet")){
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("gro").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    if(check1.contains("BAD"))suggestions.add("If opponent tank lands on high ground use "+masterweap[num]+" because getting points with it is easier when tank is not on ground.");
                }
            }
            if(checkme1.contains("Jump")||checkme1.contains("Magnet")||check4.contains("LARGE")||check4.contains("HUGE")){
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("LoS")||checkme.contains("Proximity")||checkme.contains("Multi-Projectile"))suggestions.add("If opponent is close, you can shoot "+masterweap[num]+".");
                    if(checkme.contains("Jump"))suggestions.add("Get away from him using "+masterweap[num]+", in case he has Spinner/Super Nova.");
                    if(checkme.contains("Precise"))suggestions.add("Shoot the precise weapon that "+masterweap[num]+" is, to get advantage from less distance between tanks.");
                }
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("pro").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    if(check1.contains("BAD"))suggestions.add("Do not use "+masterweap[num]+" if opponent is nearby, it might detonate early and cause damage to your own tank.");
                }
                if(distinctWeaps.contains(170))suggestions.add("Get away from him using Tornado, in case he has Spinner/Super Nova.");
                if(distinctWeaps.contains(309))suggestions.add("Get away from him using Whirlwind, in case he has Spinner/Super Nova.");
                if(distinctWeaps.contains(196))suggestions.add("If opponent is close, you can shoot Chroma Blaster.");
                if(distinctWeaps.contains(273))suggestions.add("If opponent is close, you can shoot Explode-a-Tron.");
                if(distinctWeaps.contains(124))suggestions.add("If opponent is close, you can shoot Gamma Blaster.");
                if(distinctWeaps.contains(258))suggestions.add("If opponent is close, you can shoot Heat Lamp.");
                if(distinctWeaps.contains(69))suggestions.add("If opponent is very close, you can benefit from Proximity Glitch, Shoot Lob-o-Matic with angle close to 90.");
                if(distinctWeaps.contains(83))suggestions.add("If opponent is very close, you can bury him using Pedestal.\uD83D\uDE02");
                if(distinctWeaps.contains(155))suggestions.add("If opponent is right next to you, Shoot Spinner inside his tank.");
                if(distinctWeaps.contains(104))suggestions.add("If opponent is right next to you, Shoot Porcupine inside his tank.");
                if(distinctWeaps.contains(131))suggestions.add("If opponent is right next to you, Shoot Super Nova inside his tank.");
                if(distinctWeaps.contains(130))suggestions.add("If opponent is in Line of sight and his turret is slightly horizontal, use Fireworks such that it lands below his turret. If shot perfectly it can earn you 200+ points.");
                if(distinctWeaps.contains(100))suggestions.add("If opponent is right next to you, Shoot Chaos Grenade inside his tank.");
            }
            if(suggestions.size()==0){
                for(int i=0;i<distinctWeaps.size();i++) {
                    int num = distinctWeaps.get(i);
                    try {check1 = obj.getJSONArray("type1").optString(num);
                        check2 = obj.getJSONArray("type2").optString(num);
                        check3 = obj.getJSONArray("type3").optString(num);
                        check4 = obj.getJSONArray("spr").optString(num);} catch (JSONException e) {e.printStackTrace();}
                    List<String> checkme = new ArrayList<>();
                    checkme.add(check1);
                    if(!check2.equals(""))checkme.add(check2);
                    if(!check3.equals(""))checkme.add(check3);
                    if(checkme.contains("Defence"))suggestions.add("Fortify defences using "+masterweap[num]+".");
                }
            }
            // More than the header means real advice. The header is shown plain, and every later
            // line is numbered from 1 and passed through span() so weapon names become icon links.
            if(suggestions.size()>1){
                findViewById(R.id.captured).setVisibility(View.VISIBLE);
            oppo_suggestions.setVisibility(View.VISIBLE);
            captweaponinfo.setVisibility(View.VISIBLE);
            oppo_suggestions.removeAllViewsInLayout();
            ViewGroup.LayoutParams params = oppo_suggestions.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            oppo_suggestions.setLayoutParams(params);
            final TextView rprt1 = new TextView(this );
            rprt1.setTextAppearance(this, android.R.style.TextAppearance_Small);
            rprt1.setTextColor(Color.WHITE);
            rprt1.setPadding(10, 1, 0, 0);
            rprt1.setText(suggestions.get(0));
            rprt1.setMovementMethod(LinkMovementMethod.getInstance());
            oppo_suggestions.addView(rprt1);
            for (int j = 1; j < suggestions.size(); j++) {
                final TextView rprt = new TextView(this );
                rprt.setTextAppearance(this, android.R.style.TextAppearance_Small);
                rprt.setTextColor(Color.WHITE);
                rprt.setPadding(10, 1, 0, 0);
                String string = j + ") " + suggestions.get(j);
                span(string);
                rprt.setText(spannedText);
                rprt.setMovementMethod(LinkMovementMethod.getInstance());
                oppo_suggestions.addView(rprt);
            }
            }
            else{
                findViewById(R.id.captured).setVisibility(View.GONE);
                Toast.makeText(mt, "No suggestions available.", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs whether or not an opponent was selected, so the combo strip is rebuilt on every
        // call.
        canshow=1;
        checkcombo();
        selectchange=true;
    }

    /**
     * Collects every combo code formed by two slotted weapons, adds vscombos, removes duplicates,
     * updates the counter and hands the codes to checkstrat. While repeat is 1 it also restores
     * both spinner selections.
     */
    private void checkcombo() {
        weapswitharray.clear();
        combofinalist.clear();
        for(int i=0;i<10;i++) {
            // This compares references, so a slot is left out only when its entry is that exact
            // combofornone array object.
            if (arrays[i] != combofornone) {
                weapswitharray.add(weaps.get(i)+1000);
            }
        }
        Set<Integer> uniqueCodes = new HashSet<>();
        int l = weapswitharray.size();
        for (int j = 0; j < l; j++) {
            firstselected = weapswitharray.get(j);
            for (int k = 0; k < l; k++) {
                // Every ordered pair of distinct slots is tried, so both orders of a pair are
                // looked up and whichever one combonumbers holds is found.
                if (j == k) {} else {
                    secondselected = weapswitharray.get(k);
                    // Codes 1005 and 1012 give 1005*1000 + 1012 - 1000 = 1006012? No: 1005000 +
                    // 1012 - 1000 = 1005012, the code for weapon 5 followed by weapon 12.
                    String comboz = firstselected * 1000 + secondselected - 1000+ "";
                    int stret = Integer.parseInt(comboz);
                    finalist = stret;
                    checknumber = Arrays.asList(combonumbers).indexOf(finalist);
                    if (checknumber >= 0) {
                        combofinalist.add(finalist);
                    }

                }
            }
        }
        // The set merges duplicates, such as a pair held in two slots or a vs combo already found;
        // the resulting order is unsorted, and checkstrat sorts it.
        combofinalist.addAll(vscombos);
        uniqueCodes.addAll(combofinalist);
        combofinalist.clear();
        combofinalist.addAll(uniqueCodes);
        strategies.addAll(combofinalist);
        counter.setText(""+combofinalist.size());
        // repeat goes back to 0 before setSelection, so the rating-spinner callback caused here
        // runs refreshSlot with the restored ratingIndex.
        if(repeat==1){repeat=0; stratspin.setSelection(ratingIndex); oppospin.setSelection(opponentIndex);}
        checkstrat(sequence);
    }


    /**
     * Turns combofinalist into ordered weapon pairs, sorts them by summed main rating, and draws
     * them as an icon strip that scrolls by itself. With seq 0 it first grows the pairs into
     * chains of up to five weapons, each pair's second weapon being the next pair's first.
     */
    public void checkstrat(int seq) {
        firstweaps.clear();
        secondweaps.clear();
        List<String> twoweapons = new ArrayList<>();
        List<String> twoweapons1 = new ArrayList<>();
        for (int k=0;k<combofinalist.size();k++){
            // Decoding: 1005012 / 1000 - 1000 = 5 and 1005012 % 1000 = 12.
            int first=combofinalist.get(k) / 1000 - 1000;
            int vertical = combofinalist.get(k) % 1000;
            // A rank of 0 keeps the coded order, and any other rank swaps it, so firstweaps always
            // holds the weapon to use first.
            if(ranks[Arrays.asList(combonumbers).indexOf(combofinalist.get(k))]==0){
                firstweaps.add(first);
                secondweaps.add(vertical);
            }else{
                firstweaps.add(vertical);
                secondweaps.add(first);
            }
        }
        List<Double> ratsum=new ArrayList<>();
        for(int i=0;i<combofinalist.size();i++){
            ratsum.add(Double.valueOf(weaprats[firstweaps.get(i)])+Double.valueOf(weaprats[secondweaps.get(i)]));
        }
        List<Integer> newstrategies=new ArrayList<>();
        List<Integer> newfirst=new ArrayList<>();
        List<Integer> newsecond=new ArrayList<>();
        // Selection sort, highest sum first. A strictly greater test keeps the earliest of equal
        // sums, and if every sum is 0 or less, index 0 is taken each round; all four lists move in
        // step.
        while(!ratsum.isEmpty()){
            int index=0;
            Double maxNumber = 0.0;
            for (int i=0;i<ratsum.size();i++) {
                Double number = ratsum.get(i);
                if (number > maxNumber) {
                    maxNumber = number;
                    index = i;
                }
            }
            newstrategies.add(combofinalist.get(index));
            newfirst.add(firstweaps.remove(index));
            newsecond.add(secondweaps.remove(index));
            ratsum.remove(index);
            combofinalist.remove(index);
        }
        combofinalist.addAll(newstrategies);
        firstweaps.addAll(newfirst);
        secondweaps.addAll(newsecond);
        for(int i=0;i<combofinalist.size();i++) {
            // weapons still free to extend this sequence
            List<Integer> remaining = new ArrayList<>();
            // Each chain starts from a fresh copy of the slots and removes the weapons it uses. A
            // link is accepted only while its second weapon is still in the copy, which keeps a
            // weapon from being reused.
            remaining.addAll(weaps);
            int horizontal = secondweaps.get(i);
            twoweapons.add(firstweaps.get(i) + "/" + horizontal);
            if (seq == 0) {
                remaining.remove(firstweaps.get(i));
                for (int j = 0; j < combofinalist.size(); j++) {
                    if (i == j) {} else {
                        if (horizontal == firstweaps.get(j)) {
                            if (remaining.contains(secondweaps.get(j))) {
                                int vertical1 = secondweaps.get(j);
                                remaining.remove(firstweaps.get(j));
                                // Each longer prefix is added as its own entry, so a five-weapon
                                // chain also adds its two-, three- and four-weapon parts.
                                twoweapons.add(firstweaps.get(i)+ "/" + horizontal+ "/" +vertical1);
                                for (int l = 0; l < combofinalist.size(); l++) {
                                    if (j == l) {} else {
                                        if (vertical1 == firstweaps.get(l)) {
                                            if (remaining.contains(secondweaps.get(l))) {
                                                int decahori = secondweaps.get(l);
                                                remaining.remove(firstweaps.get(l));
                                                twoweapons.add(firstweaps.get(i)+ "/" + horizontal+ "/" +vertical1+ "/" +decahori);
                                                for (int m = 0; m < combofinalist.size(); m++) {
                                                    if (l == m) {} else {
                                                        if (decahori == firstweaps.get(m)) {
                                                            if (remaining.contains(secondweaps.get(m))) {
                                                                int decavert = secondweaps.get(m);
                                                                remaining.remove(firstweaps.get(m));
                                                                twoweapons.add(firstweaps.get(i)+ "/" + horizontal + "/" + vertical1 + "/" + decahori + "/" + decavert);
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
                    }
                }
            }
        }

    // An entry that appears as a substring of another entry is blanked, so shorter parts of longer
    // chains drop out. Blanked entries stay in the list as "" and are skipped when drawing.
    if(seq==0) {
        for(int i=0;i<twoweapons.size();i++){
            String s1=twoweapons.get(i);
            for(int j=0;j<twoweapons.size();j++){
                if(i==j){} else {
                    if(twoweapons.get(j).contains(s1)){twoweapons.set(i, "");}
                }
            }
        }
        // Reorders the entries by length, longest first; each round removes one entry, so the loop
        // ends even when only blanks remain.
        while(!twoweapons.isEmpty()){
            String maxNumber="";
            for (String s1 : twoweapons) {
                if (s1.length() > maxNumber.length()) {
                    maxNumber = s1;
                }
            }
            twoweapons1.add(maxNumber);
            twoweapons.remove(maxNumber);
        }
    }else twoweapons1 = twoweapons;
LinearLayout lay1=findViewById(R.id.trystrat);
        if(twoweapons1.size()>0) {
            strats.smoothScrollTo(0,0);
            canshow=1;
            // Stops the previous scroll; on the first call time8 is still null, and that exception
            // is only printed.
            try { time8.cancel();}catch (Exception e){e.printStackTrace();}
            findViewById(R.id.combolayout).setVisibility(View.VISIBLE);
            lay1.removeAllViewsInLayout();
            for (int j = 0; j < twoweapons1.size(); j++) {
                if(!twoweapons1.get(j).equals("")) {
                    LinearLayout layweaps = new LinearLayout(this);
                    layweaps.setPadding(2, 2,30, 2);
                    layweaps.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ));
                    lay1.addView(layweaps);
                    // Each chain becomes one row of icons. The click listener keeps this row's
                    // parts, so a tap opens the detail for that exact chain.
                    String[] parts = twoweapons1.get(j).split("/");
                    for (String part : parts) {
                        ImageView top = new ImageView(this);
                        top.setImageResource(imgid[Integer.parseInt(part)]);
                        layweaps.addView(top);
                        // Icons are 7/4 of the 17 dp unit: 34 px becomes 59 px.
                        top.getLayoutParams().width = pixels * 7 / 4;
                        top.getLayoutParams().height = 7 * pixels / 4;
                    }
                    layweaps.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cofd.setVisibility(View.VISIBLE);
                            blur.setVisibility(View.VISIBLE);
                            showcofd(parts);
                        }
                    });
                }
            }
            final int width=lay1.getWidth();
            // Scrolls one pixel every 20 ms for (width-720)*6 ms. For a 1200 px strip that is 2880
            // ms, about 144 ticks.
            time8 = new CountDownTimer((width-720)*6, 20) {
                public void onTick(long millisUntilFinished) {
                    strats.post(new Runnable() {
                        @Override
                        public void run() {
                            strats.smoothScrollBy(1,0 );
                        }
                    });
                }
                public void onFinish() {}
            }.start();
        }
        else {
            canshow=0;
            findViewById(R.id.combolayout).setVisibility(View.GONE);
        }
    }

    /**
     * Shows one fragment for each adjacent pair in a chain. For "5","12","30" it checks 5/12 and
     * 12/30, looks up each pair in both orders, and adds a fragment only when the order found
     * matches the stored rank.
     */
    private void showcofd(String[] sArray) {
        LinearLayout lay=findViewById(R.id.cday);
        lay.removeAllViewsInLayout();
        final ScrollView scrollView=((ScrollView) findViewById(R.id.scrollView11));
        scrollView.smoothScrollTo(0,0);
        for (int i = 0; i < sArray.length - 1; i++) {
            int fi = Integer.parseInt(sArray[i]);
            int vert=Integer.parseInt(sArray[i + 1]);
            int combocode = (fi + 1000) * 1000 + vert;
            int combocode1 = (vert + 1000) * 1000 + fi;
            if (Arrays.asList(combonumbers).contains(combocode)) {
                // The forward code is used only with rank 0 and the reverse code only with rank 1,
                // so each pair produces at most one fragment in normal data.
                if (ranks[Arrays.asList(combonumbers).indexOf(combocode)] == 0) {
                    int position=Arrays.asList(combonumbers).indexOf(combocode);
                    Bundle bd = new Bundle();
                    combofrag cmbofrg = new combofrag();
                    bd.putInt("combonum", combocode);
                    bd.putInt("comborank", ranks[position]);
                    bd.putString("combodetail", details[position]);
                    bd.putString("combovid", vid[position]);
                    bd.putString("combopoints", points[position]);
                    bd.putString("combourgency", urgency[position]);
                    cmbofrg.setArguments(bd);
                    try {getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.cday, cmbofrg,"combo"+i )
                            .commit();
                    } catch (Exception ignore) {System.out.println("FAILED2");}
                }
            }
            if (Arrays.asList(combonumbers).contains(combocode1)) {
                if (ranks[Arrays.asList(combonumbers).indexOf(combocode1)] == 1) {
                    int position=Arrays.asList(combonumbers).indexOf(combocode1);
                    Bundle bd = new Bundle();
                    combofrag cmbofrg = new combofrag();
                    bd.putInt("combonum", combocode1);
                    bd.putInt("comborank", ranks[position]);
                    bd.putString("combodetail", details[position]);
                    bd.putString("combovid", vid[position]);
                    bd.putString("combopoints", points[position]);
                    bd.putString("combourgency", urgency[position]);
                    cmbofrg.setArguments(bd);
                    try {getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.cday, cmbofrg,"combo"+(i+5) )
                            .commit();
                    } catch (Exception ignore) {System.out.println("FAILED2");}
                }
            }
        }
    }

    /**
     * Marks every weapon name in the text with a zero-width space, swaps it for its weaptext
     * label, then puts the weapon's icon over the marker and a link over the label. The link opens
     * the screen for this action string with index 2 and the weapon name as extras.
     */
    private void span(String string) {
        final Intent intent=new Intent("com.fenmerio.com.pttips.release");
        final Bundle game=new Bundle();
        final Bundle index=new Bundle();
        index.putInt("index", 2);

        // Runs from the highest index down, so when one name is contained in another, which of
        // them is replaced first depends on their positions in the weapons array.
        for(int i=this.releasedWeapons-1;i>=0;i--){
            if(string.contains(this.weapons[i]))string=string.replace(this.weapons[i],"\u200B "+this.weaptext[i]);
        }
        // Collapses a doubled marker in front of a label into one, so each icon span covers
        // exactly one marker.
        for(int i=this.releasedWeapons-1;i>=0;i--){
            if(string.contains("\u200B \u200B "+this.weaptext[i]))string=string.replace("\u200B \u200B "+this.weaptext[i],"\u200B "+this.weaptext[i]);
        }
        spannedText=new SpannableString(string);

        int i=this.releasedWeapons-1;
        while (i>=0){
            // Only the first occurrence of each label gets spans, because indexOf finds the first
            // one only.
            if(string.contains("\u200B "+this.weaptext[i])){
                int start=string.indexOf("\u200B "+this.weaptext[i]);
                Drawable image = getResources().getDrawable(this.imgid[i]);
                image.setBounds(0, 0, pixels, pixels);
                ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
                // The image covers just the zero-width character at start, so the label text stays
                // visible beside the icon.
                spannedText.setSpan(imageSpan, start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                final int finalI = i;
                ClickableSpan ck=new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        game.putString("value", weapons[finalI]);intent.putExtras(index);intent.putExtras(game);startActivity(intent);
                    }
                };
                // The link covers the marker, the space and the label, which is the label length
                // plus 2.
                spannedText.setSpan(ck,start, start+this.weaptext[i].length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            --i;
        }
    }

    /**
     * Removes dimming behind the window, lets it extend past the screen bounds, and uses
     * FLAG_NOT_TOUCH_MODAL, so touches outside the window reach the windows behind it.
     */
    private void setWindowParams() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.f;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        getWindow().setAttributes(layoutParams);
    }

    public static void verifyStoragePermissions(Activity activity) {
        // Asks for both storage permissions together under request code 2 when write permission is
        // missing; the request runs without waiting for the user.
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        prefs.edit().putInt("showasst",0).apply();
    }

    @Override
    public void onDataPass(int data) {}

    /**
     * Read and write are requested separately, under codes 120 and 121, each only when missing.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 120);
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 121);

        }
    }

    /**
     * Makes sure the tessdata folder exists and copies into it each top-level asset that is not
     * already there, in 1024-byte chunks. Files already present are never overwritten, and any
     * error is only logged.
     */
    private void prepareTessData() {
        try {
            File dir = getExternalFilesDir(TESS_DATA);
            if (!dir.exists()) {
                if (!dir.mkdir()) {
                    Toast.makeText(getApplicationContext(), "The folder " + dir.getPath() + "was not created", Toast.LENGTH_SHORT).show();
                }
            }
            // list("") returns every top-level asset, so all of them are copied, not only language
            // data.
            String fileList[] = getAssets().list("");
            for (String fileName : fileList) {
                String pathToDataFile = dir + "/" + fileName;

                if (!(new File(pathToDataFile)).exists()) {
                    try (InputStream in = getAssets().open(fileName);
                         OutputStream out = new FileOutputStream(pathToDataFile)) {
                        byte[] buff = new byte[1024];
                        int len;
                        while ((len = in.read(buff)) > 0) {
                            out.write(buff, 0, len);
                        }
                    }
                }
            }
        } catch (final Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Runs OCR on one bitmap with a new engine that is initialised, used and ended inside this
     * call. It returns the recognised text, or "No result" if text extraction throws.
     */
    private String getText(Bitmap bitmap) {
        String result = "No result";
        try {
            tessBaseAPI = new TessBaseAPI();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // The parent of the tessdata folder that prepareTessData fills, because Tesseract adds
        // tessdata to the path it is given.
        String dataPath = getExternalFilesDir("/").getPath() + "/";
        tessBaseAPI.init(dataPath, "eng");
        tessBaseAPI.setImage(bitmap);
        try {
            result = tessBaseAPI.getUTF8Text();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // end() releases the engine after every call, so no engine is shared between calls.
        tessBaseAPI.end();
        return result;
    }

    /**
     * Despite its name, this reads from the app's internal files directory through openFileInput,
     * not from assets. It returns the whole file as UTF-8 text, or null after an IOException.
     */
    public String loadJSONFromAsset(String name) {
        String json = null;
        try {
            InputStream is = this.openFileInput(name);
            // For a file stream, available() gives the bytes left, so one read of that size takes
            // the whole file.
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

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        final int id = adapterView.getId();
       switch (id){
            case R.id.stratspin:
                if(repeat==0) {
                    ratingIndex = i;
                    for(int j=0;j<10;j++){
                        refreshSlot(j);
                    }
                }else repeat=0;
                break;
            case R.id.gs11:
                // weapon holds the opponent spinner's entries, so the same position gives the
                // selected name.
                if(i>0)weapselected=weapon[i];
                else{findViewById(R.id.captured).setVisibility(View.GONE);oppo_suggestions.setVisibility(View.GONE);captweaponinfo.setVisibility(View.GONE);}
                checkopponent();
               break;
}
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

    /**
     * Rating spinner adapter: each row shows the ratarray text and the imgid1 icon at the same
     * position, in both the closed and the dropdown view.
     */
    public class MyAdapter1 extends ArrayAdapter<String> {

        public MyAdapter1(@NonNull Context context, int resource, String[] spinads) {
            super(context, resource, spinads);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        /**
         * A new row is inflated on every call; convertView is not reused.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            String[] customones=getResources().getStringArray(R.array.ratarray);
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.ratspinada, parent,false);
            TextView main_text = mySpinner.findViewById(R.id.ratspinadat);
            main_text.setText(customones[position]);
            ImageView left_icon = mySpinner.findViewById(R.id.ratspinadai);
            left_icon.setImageResource(imgid1[position]);
            return mySpinner;
        }

    }
    /**
     * Opponent spinner adapter: position 0 reads "Enemy Weapon", and other positions show their
     * weapon name beside the icon entry at the same position.
     */
    public class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter(@NonNull Context context, int resource, String[] weaponlist) {
            super(context, resource, weaponlist);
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
            View mySpinner = inflater.inflate(R.layout.spinada1, parent,false);
            TextView main_text = mySpinner.findViewById(R.id.spinada1t);
            if(position==0)main_text.setText("Enemy Weapon");
            else main_text.setText(weapon[position]);

            ImageView left_icon = mySpinner.findViewById(R.id.spinada1i);
            left_icon.setImageResource(icon[position]);
            return mySpinner;
        }
    }

    /**
     * Reads one int from the "combo" planner file, or returns defValue when the key is missing.
     */
    public static int readToPreferences(Context context,String key, int defValue){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return pref.getInt(key, defValue);
    }

    /**
     * Writes to whatever file game_file_name names when called, so callers point it at the right
     * file first.
     */
    public void savegametopref(Context context, String key, int value){
        SharedPreferences pref = context.getSharedPreferences(game_file_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putInt(key, value);
        prefEditor.apply();
    }

    /**
     * Key and value are the same name-.-seq string, which loadthis splits apart again; one name
     * saved at two times gives two records.
     */
    public void savegamenametopref(Context context, String key,long seq, String value){
        SharedPreferences pref = context.getSharedPreferences(game_file_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putString(value+"-.-"+seq, value+"-.-"+seq);
        prefEditor.apply();
    }

    /**
     * Reads from the file named by loaded_file_name, the per-game file chosen in the load dialog.
     */
    public int loadedgamePreferences(Context context, String key, int defValue){
        SharedPreferences pref = context.getSharedPreferences(loaded_file_name, Context.MODE_PRIVATE);
        return pref.getInt(key, defValue);
    }

    @Override
    public boolean onLongClick(View view) {
        final int id = topics.indexOf(view);
        Toast.makeText(this, "Removed "+masterweap[weaps.get(id)]+".", Toast.LENGTH_SHORT).show();
        // After removal the list has nine entries, so adding at index 9 appends the empty marker
        // at the end.
        weaps.remove(id);
        weaps.add(9,releasedWeapons);
        // Slot clicks are ignored until this 300 ms timer finishes.
        wrongclick=1;
        new CountDownTimer(300,160) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                wrongclick=0;
            }
        }.start();
        // Only the slots from the removed one onward changed, so only those are redrawn.
        for(int j=id;j<10;j++)refreshSlot(j);
        checkopponent();
        // Returning true consumes the press, so no click follows.
        return true;
    }
}
