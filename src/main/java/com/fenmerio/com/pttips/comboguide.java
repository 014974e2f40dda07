/*
 * Lets the user pick a first weapon and a partner weapon from two spinners, and shows the stored
 * combo entries for that pair, read from JSON files in the app's private storage. onCreate loads
 * names, ratings and combo tables into parallel arrays. Choosing a first weapon rebuilds the
 * second spinner from that weapon's combo group, collects every matching combo code into
 * combofinalist and sorts it by combined rating. Every selection then calls changecom and
 * changecom2, which show up to two combofrag fragments, one per weapon order. A combo code packs
 * two master-list indexes as (a + 1000) * 1000 + b.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the item-selected listener for both spinners and receives OnDataPass callbacks, which
 * switch the screen in and out of edit mode.
 */
public class comboguide extends AppCompatActivity implements AdapterView.OnItemSelectedListener, OnDataPass {
    Spinner firstSpinner;
    Spinner secondSpinner;
    Integer[] imgid1;
    String [] weapon;
    String [] weapon2;
    int previousSecondPosition;
    int selectedFirstPosition;
    int count;
    int item;
    int sec;
    FloatingActionButton fab;
    FloatingActionButton fab1;
    ImageView editfirst;
    InputMethodManager imm;
    /**
     * Search toggle state: 0 means the first spinner is shown, 1 means the autocomplete search box
     * is open and the keyboard may be up.
     */
    int clearall;
    AutoCompleteTextView autoComplete;
    Object wepone;
    Object weptwo;
    int secondWeaponIndex;
    int firstWeaponIndex;
    /**
     * Count of names in R.array.weapalpha; a master index below this count gets the release button
     * for the second weapon, and weaprats is sized one past it.
     */
    int releasedWeapons;
    String combo1;
    int masterWeaponIndex;
    int loadIndex;
    JSONObject obj;
    JSONObject obj1;
    JSONObject obj2;
    TextView number;
    TextView total;
    RotateAnimation rotate;
    /**
     * Icon resource ids for the first spinner, kept at the same positions as the names in weapon,
     * so both adapters can index them by spinner position.
     */
    List<Integer> firstspin;
    int firstSelectedIndex;
    private Firebase ref;
    private Query historyQuery;
    private ChildEventListener historyListener;
    String rcvdname;
    int perform;
    Long rcvdtime;
    SharedPreferences prefs ;
    /**
     * 0 means normal selection, 1 means the next first-weapon change picks a random partner
     * (compare menu), 2 means restore the saved second-spinner position after a configuration
     * change.
     */
    int spinMode=0;
    String editedcombo;
    String editdetails;
    String editedpoints;
    String editedvideo;
    int rank;
    int combonum;
    FragmentManager fm;
    FragmentTransaction ft;
    TextView instru;
    ScrollView scrollView;
    ScrollView allcomboscroll;
    TextView showingall;
    CountDownTimer timer;
    LinearLayout combosall;
    FloatingActionButton fab3;
    /**
     * True while the all-combos scroll list is shown instead of the single-pair view; back and new
     * selections close it through fab3.
     */
    Boolean listactive=false;
    /**
     * Combo codes from combojson.json. Index i here is the same combo as index i in details, vid,
     * urgency, points and ranks, so every lookup goes through indexOf on this array.
     */
    Integer [] combonumbers;
    String [] details;
    String [] vid;
    String [] urgency;
    String [] points;
    Integer [] ranks;
    /**
     * Rating strings per master weapon index, parsed as doubles and summed by reorderlist.
     */
    String [] weaprats;
    int currentComboNumber;
    /**
     * Set while a combo fragment reports an edit in progress; it blocks the back button.
     */
    Boolean activeedit = false;
    /**
     * Combo codes that involve the current first weapon, rebuilt on each first-spinner change and
     * ordered by reorderlist before createlist walks it.
     */
    List <Integer> combofinalist = new ArrayList<>();
    int spare=0;
    /**
     * Code last shown by changecom; changecom2 compares against it so one combo is never shown in
     * both slots.
     */
    int finalist;
    int finalist2;
    Data data = new Data();
    /**
     * Filled by reorderlist in step with combofinalist: the weapon indexes of each combo after
     * applying its rank ordering.
     */
    List<Integer> firstweaps = new ArrayList<>();
    List<Integer> secondweaps = new ArrayList<>();
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comboguide);
        this.setTitle("Combo Guide");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        firstSpinner = (Spinner) findViewById(R.id.spinnerfirst);
        secondSpinner = (Spinner) findViewById(R.id.spinnersecond);
        prefs =  getApplication().getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        // History node read only by showpopup, which looks for the edited combo whose time matches
        // the one passed in.
        ref = new Firebase(BuildConfig.FIREBASE_URL).child("combohistory");
        try {
            // comboalpha gives the first spinner's names in display order; everything below
            // indexes weapon, so this load must come first.
            obj1 = new JSONObject(loadJSONFromAsset("combos.json"));
            JSONArray m_jArry = obj1.getJSONArray("comboalpha");
            weapon = new String[m_jArry.length()];
            for (int i = 0; i < m_jArry.length(); i++){
                weapon[i] = m_jArry.optString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(comboguide.this,"failed1",Toast.LENGTH_SHORT).show();
        }
        imgid1 = data.getImgid1();
        Resources res = getResources();
        String[] mainweapons = res.getStringArray(R.array.weapalpha);
        releasedWeapons= mainweapons.length;
        firstspin = new ArrayList<>();
        // Each first-spinner name is found in weapalpha and the icon at that same index of imgid1
        // is taken. The loop uses the loadIndex and masterWeaponIndex fields, which MyAdapter2
        // also overwrites.
        for(loadIndex=0;loadIndex<weapon.length;loadIndex++) {
            String wepno = weapon[loadIndex];
            masterWeaponIndex = Arrays.asList(mainweapons).indexOf(wepno);
            Integer imag = imgid1[masterWeaponIndex];
            firstspin.add(imag);
        }
        MyAdapter adapter = new MyAdapter(this,R.layout.spinada1, weapon);
        firstSpinner.setAdapter(adapter);
        // When the activity starts without extras, getExtras returns null, the first getString
        // throws, and the catch falls back to perform 0, time 0 and name "error.", while value
        // keeps "3 Shot".
        Bundle combobundle = getIntent().getExtras();
        String value = "3 Shot";
        try {
            value = combobundle.getString("value", "3 Shot");
            rcvdname = combobundle.getString("name","error.");
            perform = combobundle.getInt("perform", 0);
            rcvdtime= combobundle.getLong("time",0);

        } catch (Exception e) {
            e.printStackTrace();
            perform=0;
            rcvdtime= Long.valueOf(0);
            rcvdname = "error.";
        }
        // The requested first weapon is selected by its position in weapon, not by name.
        firstSelectedIndex = Arrays.asList(weapon).indexOf(value);
        // A nonzero saved second position switches to spinMode 2, so the first-spinner callback
        // puts the partner back after the second adapter is rebuilt.
        if(savedInstanceState != null) {
            sec = savedInstanceState.getInt("second", 0);
            if(sec!=0){
                spinMode=2;
            }
        }

        // The listener is attached after the selection is set; the initial selection still reaches
        // onItemSelected when the spinner lays out, and that call builds the second list.
        firstSpinner.setSelection(firstSelectedIndex);
        firstSpinner.setOnItemSelectedListener(this);
        secondSpinner.setOnItemSelectedListener(this);
        combosall = (LinearLayout)findViewById(R.id.comboz);

        number = (TextView) findViewById(R.id.textView44);
        total =  (TextView) findViewById(R.id.textView63);

        instru = (TextView) findViewById(R.id.textView64);
        String instruction = "\uD83D\uDC48 Swipe to change selection! \uD83D\uDC49";
        instru.setText(instruction);

        showingall = (TextView)findViewById(R.id.showingall);

        fab3 = (FloatingActionButton) findViewById(R.id.showlist);
        // Toggles between the single-pair view and the list of every combo for the first weapon.
        // Opening clears earlier list fragments, closes the search box and starts createlist from
        // entry 0. Closing cancels any loading still in progress.
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab3.startAnimation(rotate);
                if(listactive==false){
                    combosall.removeAllViewsInLayout();
                    if(clearall==1){
                        hidekey(view);
                    }
                    instru.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    number.setVisibility(View.GONE);
                    allcomboscroll.setVisibility(View.VISIBLE);
                    createlist(0);
                    listactive=true;
                    fab3.setImageResource(R.drawable.clear_icon);
                }
                else {
                    timer.cancel();
                    fab3.setImageResource(R.drawable.ic_list);
                    listactive=false;
                    scrollView.setVisibility(View.VISIBLE);
                    number.setVisibility(View.VISIBLE);
                    allcomboscroll.setVisibility(View.GONE);
                }
            }
        });
        fab3.setImageResource(R.drawable.ic_list);

        fab =(FloatingActionButton) findViewById(R.id.combofab1) ;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the release screen for the first weapon; the index and the weapon name
                // travel in two bundles that putExtras merges into one extras set.
                Intent intent = new Intent("com.fenmerio.com.pttips.release");
                Bundle bndl = new Bundle();
                Bundle bn = new Bundle();
                try{timer.cancel();}
                catch (Exception ex){ex.printStackTrace();}

                bndl.putInt("index",2);
                bn.putString("value",firstSpinner.getSelectedItem().toString());
                intent.putExtras(bndl);
                intent.putExtras(bn);
                startActivity(intent);
            }
        });

        fab1 = (FloatingActionButton) findViewById(R.id.combofab2);
        fab1.setVisibility(View.GONE);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same launch as fab, but for the current second weapon; the second-spinner case
                // only makes this button visible for master indexes below releasedWeapons.
                Intent intent = new Intent("com.fenmerio.com.pttips.release");
                Bundle bndl = new Bundle();
                Bundle bn = new Bundle();
                bndl.putInt("index",2);
                bn.putString("value",weptwo.toString());
                intent.putExtras(bndl);
                intent.putExtras(bn);
                startActivity(intent);
            }
        });

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        editfirst = (ImageView)findViewById(R.id.imageView10);
        editfirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap swaps the spinner for the search box and raises the keyboard. A second
                // tap, with clearall at 1, restores the spinner through hidekey.
                if(clearall==0) {
                    firstSpinner.setVisibility(View.GONE);
                    autoComplete.setVisibility(View.VISIBLE);
                    autoComplete.requestFocus();
                    autoComplete.showDropDown();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(autoComplete, InputMethodManager.SHOW_IMPLICIT);
                    editfirst.setImageResource(R.drawable.clear_icon);
                    clearall=1;
                }
                else{
                    hidekey(v);}
            }
        });

        autoComplete = (AutoCompleteTextView) findViewById(R.id.comboac);
        autoComplete.setVisibility(View.GONE);
        SimpleAdapter save;
        List<HashMap<String, String>> fillmaps = new ArrayList<HashMap<String, String>>();
        // Each autocomplete row holds the name under "txt" and the icon id as a string under
        // "flag"; SimpleAdapter parses a numeric string bound to an ImageView as an image resource
        // id.
        for(int z=0;z<weapon.length;z++){
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("txt",weapon[z]);
            map.put("flag",Integer.toString(firstspin.get(z)));
            fillmaps.add(map);}
        String[] from = {"flag","txt"};
        int[] to = {R.id.spinada1i,R.id.spinada1t};
        save = new SimpleAdapter(getBaseContext(),fillmaps, R.layout.spinada1, from, to);
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                HashMap<String, String> hm = (HashMap<String, String>) arg0.getAdapter().getItem(position);
                String suggestedName = hm.get("txt");
                // The weapon array backs the first spinner, so a name's index in it is also its
                // spinner position; selecting it fires the normal first-spinner handling.
                int suggestedIndex = Arrays.asList(weapon).indexOf(suggestedName);
                firstSpinner.setVisibility(View.VISIBLE);
                firstSpinner.setSelection(suggestedIndex);
                autoComplete.setText("");autoComplete.clearFocus();editfirst.setImageResource(R.drawable.ic_search_white);
            }
        };
        autoComplete.setOnItemClickListener(onItemClickListener);
        autoComplete.setAdapter(save);
        // Every touch reopens the suggestion list; returning false lets the text view still handle
        // the touch normally.
        autoComplete.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                autoComplete.showDropDown();
                return false;
            }
        });

        scrollView = (ScrollView)findViewById(R.id.scrollView6);
        allcomboscroll = (ScrollView)findViewById(R.id.allcomboscroll);
        allcomboscroll.setVisibility(View.GONE);
        // Swipes over the combo area step through pairs: the second spinner moves first, and at
        // either end of its list the first spinner moves instead.
        scrollView.setOnTouchListener(new OnSwipeTouchListener(comboguide.this) {
            @Override
            public void onSwipeRight() {
                // The position is recorded before moving, because only a swipe that started at
                // entry 0 carries over to the previous first weapon.
                previousSecondPosition = secondSpinner.getSelectedItemPosition();
                if (previousSecondPosition > 0) {
                    secondSpinner.setSelection(previousSecondPosition - 1);
                }
                if (previousSecondPosition == 0 && firstSpinner.getSelectedItemPosition() > 0) {
                    firstSpinner.setSelection(firstSpinner.getSelectedItemPosition() - 1);
                }
            }
            @Override
            public void onSwipeLeft() {
                // bsize and efsize are the last valid positions. Example: 6 partners give bsize 5,
                // so a swipe at position 5 advances the first spinner, and at the last first
                // weapon nothing moves.
                int bsize = secondSpinner.getAdapter().getCount() - 1;
                int efsize = firstSpinner.getAdapter().getCount() - 1;
                item = secondSpinner.getSelectedItemPosition();
                int efficientfor = firstSpinner.getSelectedItemPosition();
                if (item < bsize) {
                    secondSpinner.setSelection(secondSpinner.getSelectedItemPosition() + 1);}
                else{
                    if (efficientfor < efsize) {
                        firstSpinner.setSelection(firstSpinner.getSelectedItemPosition() + 1);}
                }
            }
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        AdView mAdView = (AdView) findViewById(R.id.adView5);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // One full turn around the view's centre in 400 ms at constant speed, played on fab3 at
        // every click.
        rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(400);
        rotate.setInterpolator(new LinearInterpolator());

        obj = null;
        try {
            obj =new  JSONObject(loadJSONFromAsset("weaps.json"));
            JSONArray m_jArry = obj.getJSONArray("mainrat");
            // One rating per weapalpha name plus one extra slot; optString yields an empty string
            // for any index beyond the JSON array.
            weaprats = new String[releasedWeapons+1];
            for (int i = 0; i< releasedWeapons+1; i++){
                weaprats[i] = m_jArry.optString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(comboguide.this,"failed1",Toast.LENGTH_SHORT).show();
        }
        obj2 = null;
        try {
            // The six arrays are read in step by index, so combo i keeps its code, rank, detail,
            // urgency, points and video together; optInt and optString give 0 or "" for short
            // arrays instead of failing.
            obj2 = new JSONObject(loadJSONFromAsset("combojson.json"));
            JSONArray m_jArry1 = obj2.getJSONArray("code");
            JSONArray m_jArry2 = obj2.getJSONArray("detail");
            JSONArray m_jArry3 = obj2.getJSONArray("rank");
            JSONArray m_jArry4 = obj2.getJSONArray("urgency");
            JSONArray m_jArry4b = obj2.getJSONArray("points");
            JSONArray m_jArry5 = obj2.getJSONArray("vid");

            combonumbers = new Integer[m_jArry1.length()];
            details = new String[m_jArry1.length()];
            vid = new String[m_jArry1.length()];
            urgency = new String[m_jArry1.length()];
            points = new String[m_jArry1.length()];
            ranks = new Integer[m_jArry1.length()];

            for (int i = 0; i < m_jArry1.length(); i++){
                combonumbers[i] = m_jArry1.optInt(i);
                ranks[i]=m_jArry3.optInt(i);
                details[i] = m_jArry2.optString(i);
                vid[i] = m_jArry5.optString(i);
                urgency[i] = m_jArry4.optString(i);
                points[i] = m_jArry4b.optString(i);

            }
            // The total is shown only after the combo table loaded, since it reports
            // combonumbers.length.
            showtotal();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one combofrag per tick to the list container, walking combofinalist from loadnum. The
     * 60 ms tick inside an 18 s window allows about 300 ticks, and the label shows progress as
     * "Loading n of total".
     */
    private void createlist(final int loadnum){
        // A one-element array lets the anonymous timer advance the position, since a captured
        // local must be effectively final.
        final int [] loadPosition = {loadnum};
        timer = new CountDownTimer(18000,60) {
            @Override
            public void onTick(long millisUntilFinished) {
                    if (loadPosition[0] >= combofinalist.size()) {
                        cancel();
                        onFinish();
                        return;
                    }
                    Bundle b = new Bundle();
                    combofrag cfrag = new combofrag();
                    currentComboNumber = combofinalist.get(loadPosition[0]);
                    // The code is mapped back to its row in the parallel arrays; each fragment
                    // gets that row's rank, detail, video, points and urgency.
                    int combonumsearch = Arrays.asList(combonumbers).indexOf(currentComboNumber);
                    b.putInt("combonum", currentComboNumber);
                    b.putInt("comborank", ranks[combonumsearch]);
                    b.putString("combodetail", details[combonumsearch]);
                    b.putString("combovid", vid[combonumsearch]);
                    b.putString("combopoints", points[combonumsearch]);
                    b.putString("combourgency", urgency[combonumsearch]);
                    b.putInt("editable",1);
                    cfrag.setArguments(b);
                    try {
                        // Each list fragment is tagged "combo" plus its position; any failure
                        // while adding stops the timer so no further fragments are queued.
                        getSupportFragmentManager().beginTransaction().add(R.id.comboz, cfrag, "combo" + loadPosition[0]).commit();
                        showingall.setText("\nLoading " + (loadPosition[0] + 1) + " of " + combofinalist.size());
                    } catch (Exception e) {
                        System.out.println("FAILED2");
                        timer.cancel();
                    }

                loadPosition[0]++;
                // After the last entry the timer is cancelled and onFinish is called by hand,
                // because a cancelled CountDownTimer never calls it itself.
                if (loadPosition[0] == combofinalist.size()) {
                    timer.cancel();
                    timer.onFinish();
                }
            }
            @Override
            public void onFinish() {
                showingall.setText("Showing all the combos available for\n" + wepone);
            }
        }.start();
    }

    /**
     * Reads a whole file from the app's private file storage as UTF-8 text and returns null when
     * opening or reading throws.
     */
    public String loadJSONFromAsset(String filename) {
        String json = null;
        try {
            FileInputStream fis = openFileInput(filename);
            // available() is taken as the full file length and filled with a single read call.
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    @Override
    public void onDataPass(int data) {
        if(data==0) {
            fab.setVisibility(View.GONE);
            fab1.setVisibility(View.GONE);
            fab3.setVisibility(View.GONE);
            activeedit = true;
        }
        else{
            fab.setVisibility(View.VISIBLE);
            fab1.setVisibility(View.VISIBLE);
            fab3.setVisibility(View.VISIBLE);
            activeedit = false;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Master weapon names; positions in this list are the indexes packed into combo codes and
        // used for weaprats.
        String[] mastweap = getResources().getStringArray(R.array.weaponsmasterlist);
        if(clearall==1){
            hidekey(view);
        }
        // timer is null until createlist first runs, so the cancel call is wrapped to keep the
        // exception from escaping.
        try{timer.cancel();}
        catch (Exception ex){ex.printStackTrace();}
        switch (parent.getId()) {
            case R.id.spinnerfirst:
                selectedFirstPosition = firstSpinner.getSelectedItemPosition();
                wepone = firstSpinner.getSelectedItem();
                // The first weapon's master index selects its combo group key from the "combo"
                // array in weaps.json; that key names an array in combos.json listing the partner
                // names.
                firstWeaponIndex = Arrays.asList(mastweap).indexOf(wepone);

                try {
                    JSONArray m_jArry = obj.getJSONArray("combo");
                    combo1 = m_jArry.optString(firstWeaponIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONArray m_jArry = obj1.getJSONArray(combo1);
                    weapon2 = new String[m_jArry.length()];
                    for (int i = 0; i < m_jArry.length(); i++) {
                        weapon2[i] = m_jArry.optString(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new adapter is attached each time, which is why the partner selection has to
                // be applied again below.
                MyAdapter2 adapter2 = new MyAdapter2(this,R.layout.spinada1, weapon2);
                secondSpinner.setAdapter(adapter2);
                if(spinMode==0) {
                    //Code for editedcombo to be displayed
                    if(rcvdtime!=0){
                      showpopup(rcvdtime);
                      rcvdtime=0L;
                    }findViewById(R.id.textView34).setVisibility(View.VISIBLE);
                }
                else if (spinMode==1){
                    findViewById(R.id.textView34).setVisibility(View.INVISIBLE);
                    Random rand=new Random();
                    // Position 0 of the partner list is skipped. Example: 5 entries give
                    // nextInt(4), 0 to 3, plus 1, so 1 to 4.
                    int random = rand.nextInt(secondSpinner.getAdapter().getCount() - 1) + 1;
                    secondSpinner.setSelection(random);
                    spinMode=0;
                }
                else{

                    // The saved position is applied from the timer's ticks instead of directly
                    // after setAdapter, and spinMode returns to 0 so later first-weapon changes
                    // act normally.
                    new CountDownTimer(300,160){
                        @Override
                        public void onTick(long millisUntilFinished) {
                            secondSpinner.setSelection(sec);
                            spinMode=0;
                        }
                        @Override
                        public void onFinish() {
                        }
                    }.start();

                }
                // perform 1 in the extras opens the partner drop-down at once.
                if(perform==1){secondSpinner.performClick();}
                fab1.setVisibility(View.GONE);
                combofinalist.clear();
                // Starting at 1 skips the entry at position 0. Both orders are tried: first index
                // 4 with partner 9 gives 1004009 and 1009004, and each is kept only if it exists
                // in combonumbers.
                for(int fin=1;fin<secondSpinner.getAdapter().getCount();fin++) {
                    int comp = Arrays.asList(mastweap).indexOf(weapon2[fin]);
                    int numfinal1 = (firstWeaponIndex+1000)*1000+comp;
                    int numfinal2 = (comp+1000)*1000+firstWeaponIndex;
                   if(Arrays.asList(combonumbers).indexOf(numfinal1)>=0){combofinalist.add((numfinal1));}
                    if(Arrays.asList(combonumbers).indexOf(numfinal2)>=0){combofinalist.add((numfinal2));}
                }
                // When a partner is the first weapon itself, both orders give the same code, so
                // duplicates are removed. The set loses the order, which reorderlist then
                // rebuilds.
                Set<Integer> set = new HashSet<Integer>();
                set.addAll(combofinalist);
                combofinalist.clear();
                combofinalist.addAll(set);
               number.setText(combofinalist.size()+" Combos available!");

                reorderlist();
                break;
            case R.id.spinnersecond:

                weptwo = secondSpinner.getSelectedItem();
                secondWeaponIndex = Arrays.asList(mastweap).indexOf(weptwo);
                // Master indexes below the weapalpha count get the release button for the second
                // weapon; other weapons show the available-combo count instead.
                if(secondWeaponIndex<releasedWeapons){
                    fab1.setVisibility(View.VISIBLE);
                    number.setVisibility(View.GONE);
                }
                else{
                    fab1.setVisibility(View.GONE);
                    number.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Both slots are refreshed after either spinner changes. When only the first weapon
        // changed, secondWeaponIndex still holds the last partner's index.
        changecom(secondWeaponIndex,firstWeaponIndex);
        changecom2(secondWeaponIndex,firstWeaponIndex);
        // Any new selection closes the open list through fab3's own close path before the flag is
        // cleared.
        if(listactive==true){
            fab3.performClick();
            number.setVisibility(View.GONE);
            listactive=false;
        }
        // Once a real partner is picked, above the position 0 entry, the swipe hint and total are
        // no longer shown.
        if(secondSpinner.getSelectedItemPosition()>0){
            instru.setVisibility(View.GONE);
            total.setVisibility(View.GONE);
        }
    }
    /**
     * Reorders combofinalist from the highest to the lowest summed weapon rating and fills
     * firstweaps and secondweaps with each combo's weapons.
     */
    private void reorderlist(){
        //Reorder the simulcombos list based on weaprats values
        int opf;
        int ops;
        firstweaps.clear();
        secondweaps.clear();
        List<Integer> sortedcombos = new ArrayList<>();
        for(int i=0;i<combofinalist.size();i++){
            //a combo code is (a + 1000) * 1000 + b, split it into the weapon indexes a and b
            opf = (combofinalist.get(i)/1000)-1000;
            ops = combofinalist.get(i)%1000;
            //rank 0 keeps the order of the code
            if(ranks[Arrays.asList(combonumbers).indexOf(combofinalist.get(i))]==0) {
                firstweaps.add(opf);
                secondweaps.add(ops);
            }
            else{
                //otherwise the second weapon of the code comes first
                firstweaps.add(ops);
                secondweaps.add(opf);
            }
        }
        List<Double> worth = new ArrayList<>();
        //add rats for each weapons in a combo and make into a list called worth
        for(int i=0;i<combofinalist.size();i++){
            // Example: ratings "4.5" and "2.0" give a worth of 6.5 for that combo.
            worth.add(Double.valueOf(weaprats[firstweaps.get(i)])+Double.valueOf(weaprats[secondweaps.get(i)]));
        }

        // A selection sort: each pass moves the highest remaining combo to sortedcombos and
        // removes it from both working lists, until worth is empty.
        while(!worth.isEmpty()) {
            //get largest value in worth and corresponding combonum from combofinalist and put in sortedcombos
            Double max =0.0;
            int dex=0;
            for(int i=0;i<worth.size();i++){
                //find out the biggest in the worth list and add it to sortedcombos
                if(worth.get(i)>max){
                    max = worth.get(i);
                    dex=i;
                }
            }
            sortedcombos.add(combofinalist.get(dex));
            worth.remove(max);
            combofinalist.remove(dex);

        }
        // combofinalist is empty after the loop, so adding sortedcombos leaves it exactly in
        // sorted order.
        combofinalist.addAll(sortedcombos);
    }
    /**
     * Scans the last 500 history entries by time for the one whose time equals timet. It rebuilds
     * the edited combo's text, points and weapon pair, moves the spinners to match, and finally
     * shows the result through changenew.
     */
    private void showpopup(final Long timet) {
        historyQuery = ref.orderByChild("time").limitToLast(500);
        historyListener = historyQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Chat chat = dataSnapshot.getValue(Chat.class);
                if(timet.longValue() == chat.getTime()) {
                    int editedComboCode = chat.getIc();
                    // The entry's stored code finds the unedited row, which supplies the video and
                    // any field marked "same".
                    int combonumsearch = Arrays.asList(combonumbers).indexOf(editedComboCode);

                    if (chat.getMessage().equals("same")) {
                        editdetails = details[combonumsearch];
                    } else {
                        editdetails = chat.getMessage();
                    }
                    if (chat.getWeapons().equals("Points: same")) {
                        editedpoints = points[combonumsearch];
                    } else {
                        editedpoints = chat.getWeapons().replace("Points: ", "");
                    }
                    editedvideo = vid[combonumsearch];
                    // The author string holds the name prefix and, for weapon changes, a
                    // "weapchange" marker; stripping both leaves text like "A>B" naming the two
                    // weapons.
                    editedcombo = chat.getAuthor().replace(rcvdname + "  ", "").replace(rcvdname + " weapchange  ", "");
                    Toast.makeText(comboguide.this, "Showing " + rcvdname + "'s edited combo.", Toast.LENGTH_SHORT).show();

                    String firstSequentialSplit = editedcombo;
                    String parts[] = firstSequentialSplit.split(">");
                    String [] removebrackets = getResources().getStringArray(R.array.weaponsmasterlist);
                    int f1dex = Arrays.asList(removebrackets).indexOf(parts[0]);
                    int f2dex =  Arrays.asList(removebrackets).indexOf(parts[1]);
                    rank = 0;
                    // The new pair is packed in the same way as stored codes; it is used when the
                    // edit changed the weapons.
                    final int changednum = (f1dex + 1000) * 1000 + f2dex;

                    if (!chat.getAuthor().contains("weapchange")) {
                        final int prevfirst = (chat.getIc() / 1000) - 1000;
                        int prevsecond = chat.getIc() % 1000;
                        // The edit's first weapon is compared with the first index of the old
                        // code: rank 0 if they match, otherwise 1.
                        if (prevfirst == f1dex) {
                            rank = 0;
                        } else {
                            rank = 1;
                        }
                        // For an edit that kept the weapons, the first spinner goes to the old
                        // code's second weapon, and the timer then selects the old first weapon as
                        // partner before showing the edit under the old code.
                        final int firstdex = Arrays.asList(weapon).indexOf(getResources().getStringArray(R.array.weapons)[prevsecond]);
                        firstSpinner.setSelection(firstdex);

                        new CountDownTimer(300, 160) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                secondSpinner.setSelection(Arrays.asList(weapon2).indexOf(getResources().getStringArray(R.array.weapons)[prevfirst]));
                                spinMode=0;
                            }

                            @Override
                            public void onFinish() {
                                combonum = chat.getIc();
                                changenew();
                            }
                        }.start();
                    } else {
                        // For a weapon change, the edit's first weapon is tried as the
                        // first-spinner choice, then its second; the partner is set to position 0
                        // and the new code is shown.
                        if (Arrays.asList(weapon).indexOf(getResources().getStringArray(R.array.weapons)[f1dex]) >= 0) {
                            firstSpinner.setSelection(Arrays.asList(weapon).indexOf(getResources().getStringArray(R.array.weapons)[f1dex]));
                            new CountDownTimer(200, 110) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    secondSpinner.setSelection(0);
                                    spinMode=0;
                                }

                                @Override
                                public void onFinish() {
                                    combonum = changednum;
                                    changenew();
                                }
                            }.start();
                        } else {
                            if (Arrays.asList(weapon).indexOf(getResources().getStringArray(R.array.weapons)[f2dex]) >= 0) {
                                firstSpinner.setSelection(Arrays.asList(weapon).indexOf(getResources().getStringArray(R.array.weapons)[f2dex]));
                                new CountDownTimer(200, 110) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        secondSpinner.setSelection(0);
                                        spinMode=0;
                                    }

                                    @Override
                                    public void onFinish() {
                                        combonum = changednum;
                                        changenew();
                                    }
                                }.start();
                            } else {
                                // When neither weapon is in the first list, the spinners stay
                                // unchanged and the edit is shown under the new code from the
                                // first tick.
                                new CountDownTimer(200, 110) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        combonum = changednum;
                                        changenew();
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                }.start();
                            }
                        }
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    /**
     * Places the edited combo in the combofrag2 slot with "." as urgency and hides the combofrag
     * slot, so only the edit is visible.
     */
    private void changenew(){
        combofrag cfrag = new combofrag();
        Bundle b = new Bundle();
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        b.putInt("combonum", combonum);
        b.putInt("comborank", rank);
        b.putString("combodetail", editdetails);
        b.putString("combopoints", editedpoints);
        b.putString("combourgency", ".");
        b.putString("combovid", editedvideo);
        b.putInt("editable", 1);
        cfrag.setArguments(b);
        ft.replace(R.id.combofrag2,cfrag,"p41");
        ft.commit();

        findViewById(R.id.combofrag2).setVisibility(View.VISIBLE);
        findViewById(R.id.combofrag).setVisibility(View.GONE);

        number.setVisibility(View.GONE);
        instru.setVisibility(View.GONE);
    }
    /**
     * Returns from search to the spinner: clears the text, restores the search icon, hides the
     * keyboard for the given view's window and resets clearall.
     */
    private void hidekey(View v){
        firstSpinner.setVisibility(View.VISIBLE);
        autoComplete.setText("");autoComplete.clearFocus();editfirst.setImageResource(R.drawable.ic_search_white);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        clearall=0;
    }
    /**
     * Shows the combo coded in first-then-second order in the combofrag2 slot, or hides the slot
     * when no such code exists.
     */
    private void changecom2(int secondw,int firstw){
        combofrag cfrag = new combofrag();
        Bundle b = new Bundle();
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // The value is an int built as text and parsed back. Example: first 2 and partner 5 give
        // 1002005, while changecom's code is 1005002.
        finalist2 = Integer.parseInt((firstw+1000)*1000+secondw+"");
        // The codes match only when both weapons are the same. The slot is then hidden, so
        // the combo is not shown twice.
        if (finalist2!=finalist) {
            int pode = Arrays.asList(combonumbers).indexOf(finalist2);
            if (pode >= 0) {
                b.putInt("combonum", finalist2);
                b.putInt("comborank", ranks[pode]);
                b.putString("combodetail", details[pode]);
                b.putString("combopoints", points[pode]);
                b.putString("combourgency", urgency[pode]);
                b.putString("combovid", vid[pode]);
                b.putInt("editable", 1);
                cfrag.setArguments(b);
                ft.replace(R.id.combofrag2,cfrag,"p41");
                ft.commit();
                findViewById(R.id.combofrag2).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.combofrag2).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.combofrag2).setVisibility(View.GONE);
        }

    }
    /**
     * Shows the combo coded in second-then-first order in the combofrag slot and records its code
     * in finalist for changecom2, or hides the slot when no such code exists.
     */
    private void changecom(int secondw,int firstw){
        combofrag cfrag = new combofrag();
        Bundle b = new Bundle();
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        finalist = Integer.parseInt((secondw+1000)*1000+firstw+"");
        int pode = Arrays.asList(combonumbers).indexOf(finalist);
        if (pode >= 0) {
            b.putInt("combonum", finalist);
            b.putInt("comborank", ranks[pode]);
            b.putString("combodetail", details[pode]);
            b.putString("combopoints", points[pode]);
            b.putString("combourgency", urgency[pode]);
            b.putString("combovid", vid[pode]);
            b.putInt("editable",1);
            cfrag.setArguments(b);
            ft.replace(R.id.combofrag,cfrag,"p42");
            ft.commit();
            findViewById(R.id.combofrag).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.combofrag).setVisibility(View.GONE);
        }
    }
    /**
     * Shows the number of stored combos for 5 seconds; the 900 ms ticks do nothing and only
     * onFinish hides the label.
     */
    private void showtotal(){
        String val ="Total in Combo Guide:\n"+combonumbers.length;
        total.setText(val);
        total.setVisibility(View.VISIBLE);
        new CountDownTimer(5000,900){
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                try {
                    total.setVisibility(View.GONE);
                }catch (Exception e){e.printStackTrace();}
            }
        }.start();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // Three menu resources are inflated into one action bar menu, giving the help, edit and
        // compare items.
        inflater.inflate(R.menu.gamemenu, menu);
        inflater.inflate(R.menu.editmenu, menu);
        inflater.inflate(R.menu.comparemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menugamehelp:
                AlertDialog.Builder infobox = new AlertDialog.Builder(comboguide.this,R.style.AppCompatAlertDialogStyle1);
                infobox.setTitle("What is this?");
                infobox.setMessage(R.string.comboguidehelp);
                infobox.setIcon(R.drawable.combo);
                infobox.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent("com.fenmerio.com.pttips.gamehelp");
                        startActivity(intent);
                    }
                }).setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Dismissing the help with the second button shows the combo total again.
                        showtotal();
                    }
                });
                infobox.show();
                break;
            case R.id.edithelp:
                Intent intent = new Intent("com.fenmerio.com.pttips.editor_combo");
                startActivity(intent);
                break;
            case R.id.menucomparehelp:{
                if(clearall==1){hidekey(findViewById(android.R.id.content));}
                Random rand=new Random();
                // Random first weapon with spinMode 1, so the first-spinner handler then also
                // picks a random partner and resets the mode.
                spinMode=1;
                int random = rand.nextInt(firstSpinner.getAdapter().getCount());
                if (random == firstSpinner.getSelectedItemPosition()) {
                    onItemSelected(firstSpinner, firstSpinner.getSelectedView(), random, firstSpinner.getSelectedItemId());
                } else {
                    firstSpinner.setSelection(random);
                }

                break;
            }
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                break;
        }
        return true;
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    @Override
    public boolean onSearchRequested() {
        // The search key opens the same search box as the search icon.
        editfirst.performClick();
        return true;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved position is read back in onCreate to drive spinMode 2.
        outState.putInt("second", secondSpinner.getSelectedItemPosition());
    }
    @Override
    protected void onDestroy() {
        if (historyListener != null) {
            historyQuery.removeEventListener(historyListener);
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back is refused during an edit, closes the all-combos list when it is open, and only
        // otherwise leaves the screen.
        if (activeedit) {
            Toast.makeText(this, "Cannot exit. Finish the edit before exiting.", Toast.LENGTH_SHORT).show();
        } else if (listactive) {
            fab3.performClick();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * First-spinner adapter that draws each row as an icon plus name, taken by position from
     * firstspin and weapon.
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
        public View getView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // A fresh row is inflated on every call, and convertView is never reused.
            View mySpinner = inflater.inflate(R.layout.spinada1, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.spinada1t);
            main_text.setText(weapon[position]);

            ImageView left_icon = (ImageView) mySpinner.findViewById(R.id.spinada1i);

            left_icon.setImageResource(firstspin.get(position));
            return mySpinner;
        }
    }


    /**
     * Second-spinner adapter; each row shows the weapon2 name and an icon found by looking up that
     * name in R.array.weapbeta.
     */
    public class MyAdapter2 extends ArrayAdapter<String> {
        public MyAdapter2(Context ctx, int txtViewResourceId, String[] objects) {
            super(ctx, txtViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.spinada1, parent, false);
            String[] secondmain = getResources().getStringArray(R.array.weapbeta);
            TextView main_text = mySpinner.findViewById(R.id.spinada1t);
            main_text.setText(weapon2[position]);
            ImageView left_icon = mySpinner.findViewById(R.id.spinada1i);
            // The icon list is rebuilt for every row drawn: position 0 always gets the add icon,
            // and later positions follow the spinner's own items.
            List<Integer> imgid = new ArrayList<>();
            imgid.add(R.drawable.fab_ic_add);
            loadIndex = 1;
            while (loadIndex < secondSpinner.getAdapter().getCount()) {
                String wepno = secondSpinner.getItemAtPosition(loadIndex).toString();
                masterWeaponIndex = Arrays.asList(secondmain).indexOf(wepno);
                // A weapbeta index maps to one less in imgid1, so weapbeta position 1 uses
                // imgid1[0].
                Integer imag = imgid1[masterWeaponIndex - 1];
                imgid.add(imag);
                loadIndex++;
            }

            left_icon.setImageResource(imgid.get(position));
            return mySpinner;
        }
    }
}
