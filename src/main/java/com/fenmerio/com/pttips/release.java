/*
 * Shows the details for one weapon. The first spinner picks the weapon, and each pick runs m().
 * m() reads that weapon's entries from parallel arrays in weaps.json and fills the ratings list,
 * the parameter and effect badges, the type labels, the linked description texts and the
 * similar-weapon links. It also rebuilds the second spinner from the weapon's combo list in
 * combos.json. Picking a partner in the second spinner swaps the detail view for combo fragments,
 * found in combojson.json by a numeric code built from both weapons' master-list indexes. Helper
 * methods write shared fields (backgroundRes, textColor, colorValue, finaltype, finalcpu) that
 * their callers read right after, and most badges open a sorting screen by implicit intent with a
 * position and the current weapon name.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for both spinners, every clickable view and the ratings list,
 * so onItemSelected and onClick branch on the view id rather than on separate listener objects.
 */
public class release extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnDataPass, AdapterView.OnItemClickListener {
    String type, not1, wepdet1, points[], aim1, gp1, dh1, be1, bs1, de1, pro1, compone, ty1, finaltype, ty2, ty3, auth;
    Object wepone, weptwo;
    /**
     * searchState is 1 while the search box is open. clearState picks what the editfirst button
     * does next: 0 opens the search and any other value closes it. restoreFlag and savedSecond
     * carry a saved combo position across recreation. index 1 means release order; any other value
     * means alphabetical order.
     */
    int searchState = 0, clearState = 0, index, restoreFlag, selectedIndex, typeIndex, savedSecond, colorValue, backgroundRes, textColor, currentPosition, twopos;
    String combo1, pack1, finalcpu, sim;
    String mainrat1, packname, dam1, si1, si2, spr1, ran1, ds1, los1, hbe1, wo1, wb1;
    TextView radius, kick, spread, random, cpu, proximity, ground, rubber, glue, ratheader, paraheader, damage, wind;
    TextView notes, det, ratmain, authdet, similar1, similar2, packid, comboavai;
    Spinner s1, s2;
    ScrollView comboscroll;
    RelativeLayout border1, border2, comboLayout, mainLayout, allratings;
    LinearLayout allparaeff;
    Button com, close, nocom;
    Integer[] imgid;
    /**
     * num counts the real combos, which is the second adapter's count minus its placeholder row.
     * packPosition indexes R.array.packs. iconIndex and adapterIndex are loop variables of
     * MyAdapter2. pixels and pixels1 hold 20dp and 16dp converted to screen pixels.
     */
    int num, packPosition, iconIndex, adapterIndex, pixels, pixels1;
    ImageView next, prev, editfirst;

    /**
     * firstIndex and secondIndex are positions in R.array.weaponsmasterlist. That numbering
     * indexes every weaps.json array and builds the combo codes. finalist and finalist2 keep the
     * last codes tried in each weapon order.
     */
    int firstIndex, secondIndex, finalist, finalist2;
    Data data = new Data();
    String sim1;
    /**
     * combonumbers and ranks run parallel to details, vid, urgency and points, all filled from
     * combojson.json. weapon is release order and weapon1 alphabetical order. weaptext holds the
     * display text for each entry of weapon at the same index. weapon2 holds the combo list of the
     * current weapon.
     */
    public Integer[] combonumbers, imgid1, ranks;
    String[] weapon, weapon1, weapon2, details, vid, urgency, weaptext, ratings;
    int releasedWeapons;
    TextView type1, type2, type3;
    FragmentManager fm;
    FragmentTransaction ft;
    InputMethodManager imm;
    String gc1, rub1, glu1, win1, rad1, kic1, gro1;
    String typeextra1;
    Double cpuvalue;

    Bundle rattab = new Bundle(); // bundle for ratings
    Intent sortrat = new Intent("com.fenmerio.com.pttips.sortbyrat"); // intent for ratings

    /**
     * These bundles and intents are fields reused on every click, so each handler overwrites the
     * same keys before starting the sorting screen again.
     */
    Bundle paratab = new Bundle();
    Intent sortpara = new Intent("com.fenmerio.com.pttips.sortbypara");

    Bundle efftab = new Bundle();
    Intent dn = new Intent("com.fenmerio.com.pttips.sortbyeff");

    Bundle typetab = new Bundle();
    Intent sorttype = new Intent("com.fenmerio.com.pttips.sortbytype");

    ListView list;
    AutoCompleteTextView autoComplete;
    SpannableString spannedText;
    /**
     * obj holds weaps.json, whose arrays are indexed by master-list position. obj2 holds
     * combos.json, whose arrays are keyed by a weapon's combo list name. arr holds combojson.json.
     */
    JSONObject obj, obj2, arr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A nonzero saved second-spinner position sets restoreFlag. The next first-spinner
        // selection then reapplies that position and reopens the combo controls. Position 0 is the
        // placeholder, so it needs no restoring.
        if (savedInstanceState != null) {
            savedSecond = savedInstanceState.getInt("second", 0);
            if (savedSecond != 0) {
                restoreFlag = 1;
            }
        }

        weapon = getResources().getStringArray(R.array.weapons); // setup spinners
        // releasedWeapons sets the bound of every per-weapon loop and the size of imgid. weapon1,
        // weaptext and imgid1 are read at the same indexes, so each needs at least this many
        // entries.
        releasedWeapons = weapon.length;
        weapon1 = getResources().getStringArray(R.array.weapalpha);
        weaptext = getResources().getStringArray(R.array.weaptext);

        obj = null;

        try {
            obj = new JSONObject(loadJSONFromAsset("weaps.json"));
            imgid = new Integer[releasedWeapons];
            // Each name in the icon array is turned into a drawable resource id. A name with no
            // matching drawable gives 0, and optString past the end of the array gives an empty
            // name.
            for (int i = 0; i < releasedWeapons; i++) {
                imgid[i] = getResources().getIdentifier(obj.getJSONArray("icon").optString(i), "drawable", "com.fenmerio.com.pttips");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "failed1", Toast.LENGTH_SHORT).show();
        }

        s1 = findViewById(R.id.rspin);
        s2 = findViewById(R.id.rspin2);

        Bundle extras = getIntent().getExtras(); //receive data

        // If the activity was started without extras, getInt is called on null and throws. The
        // catch then falls back to 2, which means alphabetical order.
        try {
            index = extras.getInt("index", 2);
        } catch (Exception e) {
            e.printStackTrace();
            index = 2;
        }

        if (index == 1) {
            setTitle("Release Order");
            s1.setAdapter(new MyAdapter(this, R.layout.spinada1, weapon));
            String value = extras.getString("value", "Single Shot");
            // indexOf gives -1 when the passed name is not in the release-order list; otherwise it
            // gives the spinner position of that weapon.
            selectedIndex = Arrays.asList(weapon).indexOf(value);
            s1.setSelection(selectedIndex);
        } else {
            setTitle("Alphabetical Order");
            s1.setAdapter(new MyAdapter1(this, R.layout.spinada1, weapon1));
            String value = "3 Shot";
            try {
                // The same null-extras case is caught here, so the default "3 Shot" stays in
                // place.
                value = extras.getString("value", "3 Shot");
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectedIndex = Arrays.asList(weapon1).indexOf(value);
            s1.setSelection(selectedIndex);
        }

        packid = findViewById(R.id.packid);
        det = findViewById(R.id.det);
        type1 = findViewById(R.id.type1);
        type2 = findViewById(R.id.type2);
        type3 = findViewById(R.id.type3);

        packid.setOnClickListener(this);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);

        list = findViewById(R.id.releaselist);
        list.setOnItemClickListener(this);

        ratmain = findViewById(R.id.ratmain);
        ratmain.setOnClickListener(this);

        authdet = findViewById(R.id.textView62);

        similar1 = findViewById(R.id.similar1);
        similar1.setOnClickListener(this);
        similar2 = findViewById(R.id.similar2);
        similar2.setOnClickListener(this);

        notes = findViewById(R.id.notes);
        damage = findViewById(R.id.damage);
        damage.setOnClickListener(this);

        // The listeners are attached after setSelection. Once laid out, the spinner still reports
        // its initial selection, and that report is what first runs onItemSelected and m().
        s1.setOnItemSelectedListener(this);
        s2.setOnItemSelectedListener(this);

        com = findViewById(R.id.com);
        com.setOnClickListener(this);
        editfirst = findViewById(R.id.editfirst);
        editfirst.setOnClickListener(this);
        autoComplete = findViewById(R.id.autoCompleteTextView);
        autoComplete.setVisibility(View.GONE);
        prev = findViewById(R.id.prev);
        prev.setOnClickListener(this);
        next = findViewById(R.id.next);
        next.setOnClickListener(this);
        nocom = findViewById(R.id.nocom);
        nocom.setOnClickListener(this);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        // The combo spinner and its buttons start hidden; the rspin branch of onItemSelected
        // decides which of com or nocom to show.
        s2.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        nocom.setVisibility(View.GONE);
        com.setVisibility(View.GONE);

        radius = findViewById(R.id.radius);
        kick = findViewById(R.id.kick);
        spread = findViewById(R.id.spread);
        random = findViewById(R.id.random);
        cpu = findViewById(R.id.cpu);
        proximity = findViewById(R.id.proximity);
        ground = findViewById(R.id.ground);
        rubber = findViewById(R.id.rubber);
        glue = findViewById(R.id.glue);
        wind = findViewById(R.id.wind);

        radius.setOnClickListener(this);
        kick.setOnClickListener(this);
        spread.setOnClickListener(this);
        random.setOnClickListener(this);
        cpu.setOnClickListener(this);
        proximity.setOnClickListener(this);
        ground.setOnClickListener(this);
        rubber.setOnClickListener(this);
        glue.setOnClickListener(this);
        wind.setOnClickListener(this);

        mainLayout = findViewById(R.id.all);
        comboLayout = findViewById(R.id.combolayout);

        ratheader = findViewById(R.id.ratheader);
        paraheader = findViewById(R.id.paraheader);
        allratings = findViewById(R.id.allratings);
        allparaeff = findViewById(R.id.allparaeff);
        border1 = findViewById(R.id.border1);
        border2 = findViewById(R.id.border2);
        // border1 and border2 underline the ratings and parameter headers; exactly one is visible,
        // matching the open tab.
        border2.setVisibility(View.INVISIBLE);
        comboavai = findViewById(R.id.textView45);
        ratheader.setOnClickListener(this);
        paraheader.setOnClickListener(this);
        comboavai.setOnClickListener(this);
        allratings.setVisibility(View.VISIBLE);
        allparaeff.setVisibility(View.GONE);
        paraheader.setBackgroundResource(0);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab. setOnClickListener(this);
        comboscroll = findViewById(R.id.comboscroll);
        // Swipes on the combo panel step through the second spinner's combos.
        comboscroll.setOnTouchListener(new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeRight() {
                // A right swipe moves to the previous combo.
                s2.setSelection(s2.getSelectedItemPosition() - 1);
            }

            @Override
            public void onSwipeLeft() {
                // A left swipe moves to the next combo while one exists. At the last row it shows
                // a toast and triggers the close handler, which returns to the weapon view.
                if (s2.getSelectedItemPosition() < s2.getAdapter().getCount() - 1) {
                    s2.setSelection(s2.getSelectedItemPosition() + 1);
                } else {
                    Toast.makeText(release.this, "End of the list.", Toast.LENGTH_SHORT).show();
                    close.performClick();
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch goes to the gestureDetector inherited from OnSwipeTouchListener,
                // whose result decides whether the scroll view still gets the event.
                return gestureDetector.onTouchEvent(event);
            }
        });

        // The search suggestions use the alphabetical names paired with imgid1, so the row at
        // index i shows weapon1[i] with its icon.
        imgid1 = data.getImgid1();
        List<HashMap<String, String>> aList = new ArrayList<>(); // autocomplete text
        for (int i = 0; i < releasedWeapons; i++) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("txt", weapon1[i]);
            // The icon id is stored as a string. SimpleAdapter parses a numeric string bound to an
            // ImageView as a resource id.
            hm.put("flag", Integer.toString(imgid1[i]));
            aList.add(hm);
        }
        String[] from = {"flag", "txt"};
        int[] to = {R.id.spinada1i, R.id.spinada1t};
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.spinada1, from, to);
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> selected = (HashMap<String, String>) parent.getAdapter().getItem(i);
                sim = selected.get("txt");
                // The chosen name is turned into a position in whichever order the first spinner
                // uses. The field sim is shared with the similar1 handler, and m() sets it back to
                // si1 once the selection reaches onItemSelected.
                if (index == 1) {
                    selectedIndex = Arrays.asList(weapon).indexOf(sim);
                } else {
                    selectedIndex = Arrays.asList(weapon1).indexOf(sim);
                }

                s1.setVisibility(View.VISIBLE);
                s1.setSelection(selectedIndex);

                autoComplete.setText("");
                autoComplete.clearFocus();

                // The keyboard is hidden, then the search flags and icon are reset so the next
                // editfirst click opens a new search.
                imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                searchState = 0;
                editfirst.setImageResource(R.drawable.ic_search_white);
                clearState = 0;

            }

        };
        autoComplete.setOnItemClickListener(itemClickListener);
        autoComplete.setAdapter(adapter);
        autoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The full list drops down on any touch. Returning false lets the field still
                // handle the touch for focus and the cursor.
                autoComplete.showDropDown();
                return false;
            }
        });

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The dp size is turned into pixels and rounded to the nearest whole pixel. For example,
        // at density 3.0, 20 * 3.0 + 0.5 is 60.5, which the cast truncates to 60.
        pixels = (int) (20 * metrics.density + 0.5f);
        pixels1 = (int) (16 * metrics.density + 0.5f);

        obj2 = null;
        try {
            // combos.json maps each combo list name, taken from a weapon's "combo" entry in
            // weaps.json, to the names shown in the second spinner.
            obj2 = new JSONObject(loadJSONFromAsset("combos.json"));
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "failed1", Toast.LENGTH_SHORT).show();
        }

        arr = null;
        try {
            arr = new JSONObject(loadJSONFromAsset("combojson.json"));
            // combojson.json holds parallel arrays, and the entry at position i of "code" belongs
            // with entry i of every other array.
            JSONArray a1 = arr.getJSONArray("code");
            JSONArray a2 = arr.getJSONArray("detail");
            JSONArray a3 = arr.getJSONArray("rank");
            JSONArray a4 = arr.getJSONArray("urgency");
            JSONArray a5 = arr.getJSONArray("points");
            JSONArray a6 = arr.getJSONArray("vid");

            combonumbers = new Integer[a1.length()];
            details = new String[a1.length()];
            vid = new String[a1.length()];
            urgency = new String[a1.length()];
            points = new String[a1.length()];
            ranks = new Integer[a1.length()];

            // optInt and optString fill a missing entry with 0 or an empty string, so shorter
            // arrays never throw here. If parsing fails, the arrays keep their previous values,
            // which are null on first creation.
            for (int i = 0; i < a1.length(); i++) {
                combonumbers[i] = a1.optInt(i);
                ranks[i] = a3.optInt(i);
                details[i] = a2.optString(i);
                urgency[i] = a4.optString(i);
                points[i] = a5.optString(i);
                vid[i] = a6.optString(i);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the method name, openFileInput reads from the app's private files directory, not
     * from the packaged assets. The buffer is sized from available() and decoded as UTF-8. Any
     * IOException is printed and null is returned.
     */
    public String loadJSONFromAsset(String jsonFileName) {
        String json;
        try {
            FileInputStream fis = openFileInput(jsonFileName);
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
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onItemSelected(AdapterView<?> p, View v, int pos, long id) {
        // The master list gives each weapon the single numbering used by the weaps.json arrays and
        // by combo codes, whatever order the spinners show.
        String[] weaponcombo = getResources().getStringArray(R.array.weaponsmasterlist);
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        switch (p.getId()) {

            case R.id.rspin:
                // currentPosition bounds the next button. compone, the shown name, goes to every
                // sorting screen. firstIndex must be set before m(), which reads all weapon data
                // at that index.
                currentPosition = s1.getSelectedItemPosition();
                wepone = s1.getSelectedItem();
                compone = wepone.toString();
                firstIndex = Arrays.asList(weaponcombo).indexOf(wepone);
                close.setVisibility(View.GONE);
                s2.setVisibility(View.GONE);
                editfirst.setVisibility(View.VISIBLE);
                prev.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
                comboLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                // m() replaces the second spinner's adapter, so the selection and count below
                // refer to the new weapon's combos.
                m();

                // restore the saved combo selection
                if (restoreFlag != 1) {
                    s2.setSelection(0);
                } else {
                    s2.setSelection(savedSecond);
                    restoreFlag = 0;
                    // Opening the combo controls shows the restored partner at once, as it was
                    // before recreation.
                    com.performClick();
                }

                // The count is reduced by one because row 0 is the placeholder. For example, an
                // adapter of 4 rows gives "3 Combos available!".
                num = s2.getAdapter().getCount();
                --num;

                if (num > 0) {
                    com.setVisibility(View.VISIBLE);
                    nocom.setVisibility(View.GONE);
                    comboavai.setVisibility(View.VISIBLE);
                    comboavai.setText(num + " Combos available!");
                } else {
                    com.setVisibility(View.GONE);
                    nocom.setVisibility(View.VISIBLE);
                    comboavai.setVisibility(View.GONE);
                }
                break;
            case R.id.rspin2:
                weptwo = s2.getSelectedItem();
                // Only the master-list index of the partner matters for the combo lookup below.
                secondIndex = Arrays.asList(weaponcombo).indexOf(weptwo);
                twopos = s2.getSelectedItemPosition();
                com.setVisibility(View.GONE);
                // Position 0 is the placeholder, so it keeps the weapon details; any real partner
                // switches to the combo panel.
                if (twopos > 0) {
                    mainLayout.setVisibility(View.GONE);
                    comboLayout.setVisibility(View.VISIBLE);
                } else {
                    comboLayout.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Combo fragments from the previous pair are removed before new ones are added. A failure
        // in this commit is printed and otherwise ignored.
        Fragment fragmq = (Fragment) fm.findFragmentByTag("p42");
        Fragment fragmq2 = (Fragment) fm.findFragmentByTag("p43");
        try {
            if (fragmq != null) {
                ft.remove(fragmq);
            }
            if (fragmq2 != null) {
                ft.remove(fragmq2);
            }
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both orders are tried, since the stored code for a pair may list either weapon first.
        // Each order has its own container and tag.
        changecom(firstIndex, secondIndex);

        // A weapon paired with itself gives the same code both ways, so it is looked up only once.
        if (firstIndex != secondIndex) {
            changecom2(firstIndex, secondIndex);
        }


    }

    /**
     * Release-order spinner adapter. Each call inflates a new spinada1 row, and the same method
     * serves both the closed spinner and its dropdown.
     */
    public class MyAdapter extends ArrayAdapter<String> {
        public MyAdapter(Context context, int textViewResourceID,
                         String[] objects) {
            super(context, textViewResourceID, objects);
        }

        @Override
        public View getDropDownView(int i, View convertView, ViewGroup parent) {
            return getCustomView(i, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.spinada1, parent, false);
            TextView label = row.findViewById(R.id.spinada1t);

            // The label and icon come from weapon and imgid at the same position, so both arrays
            // must follow release order.
            label.setText(weapon[position]);

            ImageView icon = row.findViewById(R.id.spinada1i);

            icon.setImageResource(imgid[position]);

            return row;
        }
    }

    /**
     * Alphabetical spinner adapter, showing weapon1 names with imgid1 icons by the same position.
     */
    public class MyAdapter1 extends ArrayAdapter<String> {
        public MyAdapter1(Context context, int textViewResourceID,
                          String[] objects) {
            super(context, textViewResourceID, objects);
        }

        @Override
        public View getDropDownView(int i, View convertView, ViewGroup parent) {
            return getCustomView(i, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.spinada1, parent, false);
            TextView label = row.findViewById(R.id.spinada1t);

            label.setText(weapon1[position]);

            ImageView icon = row.findViewById(R.id.spinada1i);

            icon.setImageResource(imgid1[position]);

            return row;
        }
    }

    /**
     * Adapter for the combo spinner. Row 0 is the placeholder with an add icon, and later rows
     * show partner weapons.
     */
    public class MyAdapter2 extends ArrayAdapter<String> {
        public MyAdapter2(Context context, int textViewResourceID,
                          String[] objects) {
            super(context, textViewResourceID, objects);
        }

        @Override
        public View getDropDownView(int i, View convertView, ViewGroup parent) {
            return getCustomView(i, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.spinada1, parent, false);
            // weapbeta is the list used to find each partner's icon by name.
            String[] weap = getResources().getStringArray(R.array.weapbeta);
            TextView label = row.findViewById(R.id.spinada1t);

            label.setText(weapon2[position]);

            ImageView icon = row.findViewById(R.id.spinada1i);

            // The icon list is rebuilt on every row request by reading every item of s2's adapter,
            // so this adapter only works once it is set on s2.
            List<Integer> combolist = new ArrayList<>();
            combolist.add(R.drawable.fab_ic_add);

            for (adapterIndex = 1; adapterIndex < s2.getAdapter().getCount(); adapterIndex++) {
                String temp = s2.getItemAtPosition(adapterIndex).toString();
                iconIndex = Arrays.asList(weap).indexOf(temp);
                // The found weapbeta position is shifted down by one to index imgid1, so weapbeta
                // is one entry ahead of the alphabetical icon order.
                combolist.add(imgid1[iconIndex - 1]);

            }
            icon.setImageResource(combolist.get(position));

            return row;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

        // List rows are offset by one because position 0 of the ratings sorting screen is the main
        // rating, which ratmain opens.
        Intent iplay = new Intent("com.fenmerio.com.pttips.sortbyrat"); // intent for ratings
        Bundle game = new Bundle(); //create bundle instance
        game.putInt("position", i + 1);
        game.putString("value", compone);
        iplay.putExtras(game);

        startActivity(iplay);

    }

    /**
     * Loads the weapon at firstIndex into every view and rebuilds the combo spinner. Old combo
     * fragments are removed first. Many shared fields are overwritten here, so it must run before
     * anything reads them.
     */
    private void m() {
        Bundle bundle = new Bundle();
        Fragment frag = new combofrag();
        frag.setArguments(bundle);
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        Fragment fragmq5 = (Fragment) fm.findFragmentByTag("p42");
        Fragment fragmq6 = (Fragment) fm.findFragmentByTag("p43");
        if (fragmq5 != null) {
            ft.remove(fragmq5);
        }
        if (fragmq6 != null) {
            ft.remove(fragmq6);
        }
        ft.commit();

        try {

            // optString gives an empty string when an array is shorter than firstIndex. A missing
            // array key throws instead, which the catch below reports with a toast.
            mainrat1 = obj.getJSONArray("mainrat").optString(firstIndex);
            dam1 = obj.getJSONArray("damage").optString(firstIndex);
            aim1 = obj.getJSONArray("aim").optString(firstIndex);
            gp1 = obj.getJSONArray("gp").optString(firstIndex);
            dh1 = obj.getJSONArray("dh").optString(firstIndex);
            be1 = obj.getJSONArray("be").optString(firstIndex);
            gc1 = obj.getJSONArray("gc").optString(firstIndex);
            bs1 = obj.getJSONArray("bs").optString(firstIndex);
            de1 = obj.getJSONArray("de").optString(firstIndex);
            ds1 = obj.getJSONArray("ds").optString(firstIndex);
            los1 = obj.getJSONArray("los").optString(firstIndex);
            hbe1 = obj.getJSONArray("hbe").optString(firstIndex);
            wo1 = obj.getJSONArray("wo").optString(firstIndex);
            wb1 = obj.getJSONArray("wb").optString(firstIndex);
            combo1 = obj.getJSONArray("combo").optString(firstIndex);
            // The pack name gets a " Pack" suffix. R.array.packs must hold names in that suffixed
            // form for the lookups on this text to match.
            pack1 = obj.getJSONArray("pack").optString(firstIndex) + " Pack";
            wepdet1 = obj.getJSONArray("detail").optString(firstIndex);
            ty1 = obj.getJSONArray("type1").optString(firstIndex);
            ty2 = obj.getJSONArray("type2").optString(firstIndex);
            ty3 = obj.getJSONArray("type3").optString(firstIndex);
            si1 = obj.getJSONArray("si1").optString(firstIndex);
            si2 = obj.getJSONArray("si2").optString(firstIndex);
            not1 = obj.getJSONArray("not").optString(firstIndex);
            rad1 = obj.getJSONArray("rad").optString(firstIndex);
            kic1 = obj.getJSONArray("kick").optString(firstIndex);
            spr1 = obj.getJSONArray("spr").optString(firstIndex);
            ran1 = obj.getJSONArray("ran").optString(firstIndex);
            pro1 = obj.getJSONArray("pro").optString(firstIndex);
            gro1 = obj.getJSONArray("gro").optString(firstIndex);
            rub1 = obj.getJSONArray("rub").optString(firstIndex);
            glu1 = obj.getJSONArray("glu").optString(firstIndex);
            win1 = obj.getJSONArray("win").optString(firstIndex);
            typeextra1 = obj.getJSONArray("typeextra").optString(firstIndex);
            // optDouble gives NaN for a missing entry, and cpuset rates that as NORMAL because
            // every comparison with NaN is false.
            cpuvalue = obj.getJSONArray("cpx").optDouble(firstIndex);
            auth = "\"" + obj.getJSONArray("a_d").optString(firstIndex) + "\"";

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "failed2", Toast.LENGTH_SHORT).show();
        }

        // This order sets which rating each row of the ratings list shows, and the row position
        // sent on a click depends on it.
        ratings = new String[]{aim1, gp1, dh1, be1, gc1, bs1, de1, ds1, los1, hbe1, wo1, wb1};  //set ratings
        // The ratings tab is clicked programmatically so the list adapter is rebuilt with the new
        // ratings.
        ratheader.performClick();

        try {
            // If this weapon's combo list name is missing from combos.json, the exception is
            // printed and weapon2 keeps the previous weapon's list.
            JSONArray ck1 = obj2.getJSONArray(combo1);
            weapon2 = new String[ck1.length()];
            for (int i = 0; i < ck1.length(); i++) {
                weapon2[i] = ck1.optString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        s2.setAdapter(new MyAdapter2(this, R.layout.spinada1, weapon2));
        ratmain.setText("Rating : " + mainrat1);
        // extra debug info for one user
        SharedPreferences settings = getApplication().getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        String userName = settings.getString("username", null);
        // Only a stored username equal to this exact string gets the weapon's master-list index
        // added under the rating.
        if ("SampleAdmin".equals(userName)) {
            ratmain.setText(ratmain.getText() + "\nWeapon #" + firstIndex);
        }
        damage.setText(dam1);
        packid.setText(pack1);
        authdet.setText(auth);
        packname = packid.getText().toString();

        // The pack's position picks its text colour in color2 and must be set before that call.
        packPosition = Arrays.asList(getResources().getStringArray(R.array.packs)).indexOf(packname);

        color2();
        packid.setTextColor(colorValue);

        String[] types = getResources().getStringArray(R.array.types); // setup types

        type = ty1;
        // typeIndex must be set before each color call, because color switches on that field, not
        // on its argument. The argument only supplies the label text.
        typeIndex = Arrays.asList(types).indexOf(type);
        color(ty1);
        type1.setText(finaltype);
        type1.setTextColor(colorValue);

        type = ty2;
        typeIndex = Arrays.asList(types).indexOf(type);
        color(ty2);
        type2.setText(finaltype);
        type2.setTextColor(colorValue);

        type = ty3;
        typeIndex = Arrays.asList(types).indexOf(type);
        color(ty3);
        type3.setText(finaltype);
        type3.setTextColor(colorValue);

////////////////////////////BLAST/ZAPPING TAG///////////////////////////////////

        if (ty1.equals("Blast") || ty2.equals("Blast") || ty3.equals("Blast")) {
            // When a weapon has both types, Blast takes priority over Zapping for the radius
            // label; otherwise the plain label is used.
            TextView radtext = findViewById(R.id.radtext);
            radtext.setText("Blast\nRadius");
        } else if (ty1.equals("Zapping") || ty2.equals("Zapping") || ty3.equals("Zapping")) {
            TextView radtext = findViewById(R.id.radtext);
            radtext.setText("Zapping\nRadius");
        } else {
            TextView radtext = findViewById(R.id.radtext);
            radtext.setText("Radius");
        }

/////////////////////////////////////////////////////////////////////////////

        if (not1.equals("")) {
            // An empty notes string hides both the notes text and its header.
            notes.setVisibility(View.GONE);
            TextView notesheader = findViewById(R.id.notesheader);
            notesheader.setVisibility(View.GONE);
        } else {
            notes.setVisibility(View.VISIBLE);
            TextView notesheader = findViewById(R.id.notesheader);
            notesheader.setVisibility(View.VISIBLE);
        }

        // sim and sim1 are the targets of the similar1 and similar2 links.
        sim = si1;
        sim1 = si2;

        radius.setText(rad1);
        // style sets backgroundRes and textColor, and they are applied at once before the next
        // call overwrites them.
        style(rad1);
        radius.setBackgroundResource(backgroundRes);
        radius.setTextColor(textColor);
        kick.setText(kic1);
        style(kic1);
        kick.setBackgroundResource(backgroundRes);
        kick.setTextColor(textColor);
        spread.setText(spr1);
        style(spr1);
        spread.setBackgroundResource(backgroundRes);
        spread.setTextColor(textColor);

////////////////////////////RANDOM SPREAD///////////////////////////////////

        random.setText(ran1);

        // Only the exact text "YES" marks random spread in red; any other value gets the default
        // look.
        if (ran1.equals("YES")) {
            random.setBackgroundResource(R.drawable.redback);
            random.setTextColor(Color.WHITE);
        } else {
            random.setBackgroundResource(R.drawable.defaultback);
            random.setTextColor(Color.BLACK);
        }

//////////////////////////////////////////////////////////////////////////

        cpuset(cpuvalue);

        // cpuset has just set finalcpu and backgroundRes. TOP and LOW get white text on their
        // coloured backgrounds, and NORMAL and HIGH get black text.
        cpu.setText(finalcpu);
        if (finalcpu.equals("TOP") || finalcpu.equals("LOW")) {
            cpu.setTextColor(Color.WHITE);
        } else {
            cpu.setTextColor(Color.BLACK);
        }
        cpu.setBackgroundResource(backgroundRes);
        proximity.setText(pro1);
        style(pro1);
        proximity.setBackgroundResource(backgroundRes);
        proximity.setTextColor(textColor);
        ground.setText(gro1);
        style(gro1);
        ground.setBackgroundResource(backgroundRes);
        ground.setTextColor(textColor);
        rubber.setText(rub1);
        style(rub1);
        rubber.setBackgroundResource(backgroundRes);
        rubber.setTextColor(textColor);
        glue.setText(glu1);
        style(glu1);
        glue.setBackgroundResource(backgroundRes);
        glue.setTextColor(textColor);
        wind.setText(win1);
        style(win1);
        wind.setBackgroundResource(backgroundRes);
        wind.setTextColor(textColor);

        // The "# " prefix gives the similar-weapon text a first character for the icon to replace.
        String similar1text = "# " + si1;
        String similar2text = "# " + si2;
        // span leaves its result in spannedText, so each text is set right after its own span
        // call.
        span(wepdet1);
        det.setText(spannedText);
        det.setMovementMethod(LinkMovementMethod.getInstance());

        span(not1);
        notes.setText(spannedText);
        notes.setMovementMethod(LinkMovementMethod.getInstance());

        String det = wepdet1, nots = not1;

        // Weapons are checked from last to first. For each entry equal to si1 or si2, the matching
        // link text gets that weapon's icon.
        for (int i = releasedWeapons - 1; i >= 0; i--) {
            if (det.contains(weaptext[i]))
                det = det.replace(weaptext[i], "  " + weaptext[i]);

            if (nots.contains(weaptext[i]))
                nots = nots.replace(weaptext[i], "  " + weaptext[i]);

            // If neither name matches any weapon, the similar text views keep their previous
            // contents.
            if (si1.equals(weapon[i])) {
                final SpannableString ss = new SpannableString(similar1text);
                int imageIndex = similar1text.indexOf(weapon[i]);
                Drawable d = getResources().getDrawable(imgid[i]);
                d.setBounds(0, 0, pixels, pixels);
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                // The name starts at index 2 of "# " + name, so the span from 0 to 1 swaps the '#'
                // for the icon.
                ss.setSpan(imageSpan, imageIndex - 2, imageIndex - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                similar1.setText(ss);
            }
            if (si2.equals(weapon[i])) {
                final SpannableString ss = new SpannableString(similar2text);
                int imageIndex = similar2text.indexOf(weapon[i]);
                Drawable d = getResources().getDrawable(imgid[i]);
                d.setBounds(0, 0, pixels, pixels);
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                ss.setSpan(imageSpan, imageIndex - 2, imageIndex - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                similar2.setText(ss);
            }
        }

    }

    /**
     * Turns weapon names in text into icon-and-name links. Each name is replaced by a zero-width
     * space, a space and its display text. An image span on the zero-width space draws the icon,
     * and a clickable span selects that weapon.
     */
    private void span(String n) {


        final Intent iplay = new Intent("com.fenmerio.com.pttips.release"); // intent for play
        Bundle bund = new Bundle(); //create bundle instance
        Bundle game = new Bundle(); //create bundle instance
        bund.putInt("index", 2);

        // Replacing from the highest index down follows the order of the weapon array.
        for (int i = releasedWeapons - 1; i >= 0; i--) {
            if (n.contains(weapon[i]))
                n = n.replace(weapon[i], "\u200b " + weaptext[i]);
        }
        // When a later replacement hits text an earlier one already inserted, two markers end up
        // in a row; this loop collapses each such pair to one.
        for (int i = releasedWeapons - 1; i >= 0; i--) {
            if (n.contains("\u200b \u200b " + weaptext[i]))
                n = n.replace("\u200b \u200b " + weaptext[i], "\u200b " + weaptext[i]);
        }

        spannedText = new SpannableString(n);

        for (int i = releasedWeapons - 1; i >= 0; i--) {
            if (n.contains("\u200b " + weaptext[i])) {
                // Only the first occurrence of each display text gets spans, because indexOf finds
                // the earliest marker.
                int imageIndex = n.indexOf("\u200b " + weaptext[i]);
                Drawable d = getResources().getDrawable(imgid[i]);
                d.setBounds(0, 0, pixels, pixels);
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                // The icon covers just the one zero-width character, so the following space and
                // name stay visible.
                spannedText.setSpan(imageSpan, imageIndex, imageIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                final int finalI = i;
                ClickableSpan clickables = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        if (index == 1) {
                            // The tapped weapon is found by its release-order name in whichever
                            // list the first spinner uses. Selecting it runs onItemSelected and
                            // m() for that weapon.
                            selectedIndex = Arrays.asList(weapon).indexOf(weapon[finalI]);
                        } else {
                            selectedIndex = Arrays.asList(weapon1).indexOf(weapon[finalI]);
                        }
                        s1.setSelection(selectedIndex);

                    }
                };
                // The clickable range spans the marker, the space and the name, which is the
                // display length plus 2.
                spannedText.setSpan(clickables, imageIndex, imageIndex + weaptext[i].length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

        }
    }

    /**
     * Rates the weapon's cpx value against its main rating and sets finalcpu and backgroundRes. A
     * main rating that is empty or not numeric makes parseDouble throw, and nothing here catches
     * it.
     */
    private void cpuset(Double x) {
        Double cp = Double.parseDouble(mainrat1) + 1;
        // Example: main rating "12" and cpx 50 give cp 13; 13 + 5 is over 15, so the result is
        // TOP. Main rating "8" and cpx 45 give cp 9 against 4.5; the gap of 4.5 is over 2, so the
        // result is LOW. A gap of 2 or less either way is NORMAL.
        if ((cp + x / 10) > 15)
            finalcpu = "TOP";
        else if ((cp > x / 10)) {
            if ((cp - x / 10) > 2)
                finalcpu = "LOW";
            else
                finalcpu = "NORMAL";
        } else if ((x / 10 > cp)) {
            if ((x / 10 - cp) > 2)
                finalcpu = "HIGH";
            else
                finalcpu = "NORMAL";
        } else
            finalcpu = "NORMAL";

        // finalcpu only ever holds one of the literals set above, so the background is chosen from
        // those three cases.
        if (finalcpu == "TOP")
            backgroundRes = R.drawable.greenback;
        else if (finalcpu == "LOW")
            backgroundRes = R.drawable.redback;
        else
            backgroundRes = R.drawable.defaultback;
    }

    /**
     * Handles every clickable view. Any click made while the search box is open first closes the
     * keyboard.
     */
    @Override
    public void onClick(View v) {

        final Intent iplay = new Intent("com.fenmerio.com.pttips.compare"); // intent for play
        final Intent ipack = new Intent("com.fenmerio.com.pttips.packlayout"); // intent for play

        String[] types = getResources().getStringArray(R.array.types);

        // clearState becomes 2 here, so the next editfirst click takes the closing branch and
        // restores the spinner.
        if (searchState == 1) {
            autoComplete.clearFocus();
            imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                editfirst.setImageResource(R.drawable.ic_search_white);
                clearState = 2;
            }
            searchState = 0;
        }

        switch (v.getId()) {
            // Leaves combo mode. The second spinner resets to the placeholder, the weapon controls
            // return, and both combo fragments are removed.
            case R.id.close:

                mainLayout.setVisibility(View.VISIBLE);
                comboLayout.setVisibility(View.GONE);
                // The selection is reset only when it differs, because setting the same position
                // reports no change.
                if (s2.getSelectedItemPosition() != 0)
                    s2.setSelection(0);
                s2.setVisibility(View.GONE);
                com.setVisibility(View.VISIBLE);
                nocom.setVisibility(View.GONE);
                prev.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
                editfirst.setVisibility(View.VISIBLE);
                fm = getSupportFragmentManager();
                ft = fm.beginTransaction();
                Fragment fragmq5 = (Fragment) fm.findFragmentByTag("p42");
                Fragment fragmq6 = (Fragment) fm.findFragmentByTag("p43");
                if (fragmq5 != null) {
                    ft.remove(fragmq5);
                }
                if (fragmq6 != null) {
                    ft.remove(fragmq6);
                }
                ft.commit();

                break;

            // The parameters tab hides the ratings and swaps which header is white and underlined.
            case R.id.paraheader:
                paraheader.setBackgroundResource(R.drawable.ripple);
                allratings.setVisibility(View.GONE);
                allparaeff.setVisibility(View.VISIBLE);
                ratheader.setTextColor(Color.parseColor("#C0C0C0"));
                paraheader.setTextColor(Color.parseColor("#FFFFFF"));
                border2.setVisibility(View.VISIBLE);
                border1.setVisibility(View.INVISIBLE);
                break;

            case R.id.ratheader:
                allratings.setVisibility(View.VISIBLE);
                allparaeff.setVisibility(View.GONE);
                // The ratings adapter is rebuilt from the current ratings array each time this tab
                // opens, which is how m() refreshes the list.
                list.setAdapter(new customreleaserat(this, ratings));
                ratheader.setBackgroundResource(R.drawable.ripple);
                paraheader.setTextColor(Color.parseColor("#C0C0C0"));
                ratheader.setTextColor(Color.parseColor("#FFFFFF"));
                border1.setVisibility(View.VISIBLE);
                border2.setVisibility(View.INVISIBLE);
                break;
            case R.id.fab:

                Bundle comp = new Bundle(); //create bundle instance
                // The compare screen gets the current weapon name under "index" as a string.
                comp.putString("index", compone);
                iplay.putExtras(comp);
                startActivity(iplay);
                Toast.makeText(getBaseContext(), "Select Second Weapon to Compare!", Toast.LENGTH_LONG).show();
                s1.setVisibility(View.VISIBLE);

                break;

            case R.id.random:
                // The parameter sorting screen takes a tab position: damage 0, radius 1, kick 2,
                // spread 3, random 4 and cpu 5.
                paratab.putInt("position", 4);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.radius:
                paratab.putInt("position", 1);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.kick:
                paratab.putInt("position", 2);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.spread:
                paratab.putInt("position", 3);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.cpu:
                paratab.putInt("position", 5);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.damage:
                paratab.putInt("position", 0);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.proximity:
                // The effect screen takes an "index": proximity 0, ground 1, rubber 2, glue 3 and
                // wind 4.
                efftab.putInt("index", 0);
                efftab.putString("value", compone);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.glue:
                efftab.putInt("index", 3);
                efftab.putString("value", compone);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.rubber:
                efftab.putInt("index", 2);
                efftab.putString("value", compone);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.ground:
                efftab.putInt("index", 1);
                efftab.putString("value", compone);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.wind:
                efftab.putInt("index", 4);
                efftab.putString("value", compone);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.ratmain:
                // Position 0 of the ratings screen is the main rating; the list rows below it
                // start at 1.
                rattab.putInt("position", 0);
                rattab.putString("value", compone);
                sortrat.putExtras(rattab);
                startActivity(sortrat);
                break;
            case R.id.editfirst:
                // With clearState 0 the spinner is swapped for the search box with its dropdown
                // and keyboard. Otherwise the search is closed and cleared.
                if (clearState == 0) {
                    s1.setVisibility(View.GONE);
                    autoComplete.setVisibility(View.VISIBLE);
                    autoComplete.requestFocus();
                    autoComplete.showDropDown();
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(autoComplete, InputMethodManager.SHOW_IMPLICIT);
                    editfirst.setImageResource(R.drawable.clear_icon);
                    searchState = 1;
                    clearState = 1;
                } else {
                    s1.setVisibility(View.VISIBLE);
                    autoComplete.setText("");
                    autoComplete.clearFocus();
                    editfirst.setImageResource(R.drawable.ic_search_white);
                    clearState = 0;
                }
                break;
            case R.id.similar1:

                s1.setVisibility(View.VISIBLE);
                if (index == 1) {
                    // sim is the name of the first similar weapon. It is turned into a position in
                    // whichever order the spinner uses.
                    selectedIndex = Arrays.asList(weapon).indexOf(sim);
                } else {
                    selectedIndex = Arrays.asList(weapon1).indexOf(sim);
                }
                s1.setSelection(selectedIndex);
                break;

            case R.id.similar2:
                s1.setVisibility(View.VISIBLE);
                if (index == 1) {
                    selectedIndex = Arrays.asList(weapon).indexOf(sim1);
                } else {
                    selectedIndex = Arrays.asList(weapon1).indexOf(sim1);
                }
                s1.setSelection(selectedIndex);
                break;

            case R.id.packid:

                Bundle packs = new Bundle(); //create bundle instance
                packname = packid.getText().toString();
                // The pack screen gets the pack's position in R.array.packs, found by the
                // displayed text, which includes the " Pack" suffix.
                selectedIndex = Arrays.asList(getResources().getStringArray(R.array.packs)).indexOf(packname);
                packs.putInt("index", selectedIndex);
                ipack.putExtras(packs);
                startActivity(ipack);
                break;

            case R.id.textView45:
                // Opens combo mode like com does, and also drops the second spinner's list open at
                // once.
                Toast.makeText(getBaseContext(), "Some Combo details might be incomplete.", Toast.LENGTH_LONG).show();
                close.setVisibility(View.VISIBLE);
                prev.setVisibility(View.GONE);
                next.setVisibility(View.GONE);
                s2.setVisibility(View.VISIBLE);
                editfirst.setVisibility(View.GONE);
                s1.setVisibility(View.VISIBLE);
                s2.performClick();
                break;

            case R.id.com:

                com.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
                prev.setVisibility(View.GONE);
                next.setVisibility(View.GONE);
                s2.setVisibility(View.VISIBLE);
                editfirst.setVisibility(View.GONE);
                s1.setVisibility(View.VISIBLE);
                break;

            case R.id.nocom:
                s2.setVisibility(View.GONE);
                com.setVisibility(View.GONE);
                nocom.setVisibility(View.VISIBLE);
                prev.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
                editfirst.setVisibility(View.VISIBLE);
                break;

            ////////////
            case R.id.type1:
                // The type sorting screen gets the type's position in R.array.types, or -1 if the
                // label is not in that array.
                selectedIndex = Arrays.asList(types).indexOf(ty1);

                typetab.putInt("position", selectedIndex);
                typetab.putString("value", compone);
                sorttype.putExtras(typetab);
                startActivity(sorttype);
                break;
            case R.id.type2:
                selectedIndex = Arrays.asList(types).indexOf(ty2);

                typetab.putInt("position", selectedIndex);
                typetab.putString("value", compone);
                sorttype.putExtras(typetab);
                startActivity(sorttype);
                break;
            case R.id.type3:
                selectedIndex = Arrays.asList(types).indexOf(ty3);

                typetab.putInt("position", selectedIndex);
                typetab.putString("value", compone);
                sorttype.putExtras(typetab);
                startActivity(sorttype);
                break;
            ///////////////////////////

            case R.id.next:
                s1.setVisibility(View.VISIBLE);
                // The next button does nothing at the last weapon.
                if (currentPosition < releasedWeapons - 1)
                    s1.setSelection(s1.getSelectedItemPosition() + 1);
                break;

            case R.id.prev:
                s1.setVisibility(View.VISIBLE);
                // The previous button steps back one position in the first spinner.
                s1.setSelection(s1.getSelectedItemPosition() - 1);
                break;


        }
    }

    /**
     * Maps a rating word to a badge look. GOOD is green, BAD is red and NONE is black, all with
     * white text. Any other value gets the default background with black text.
     */
    private void style(String n) {
        switch (n) {
            case "GOOD":
                backgroundRes = R.drawable.greenback;
                break;
            case "NONE":
                backgroundRes = R.drawable.color_black;
                break;
            case "BAD":
                backgroundRes = R.drawable.redback;
                break;
            default:
                backgroundRes = R.drawable.defaultback;
                break;
        }

        if (n.equals("NONE") || n.equals("GOOD") || n.equals("BAD")) {
            textColor = Color.WHITE;
        } else
            textColor = Color.BLACK;

    }

    /**
     * Sets colorValue from packPosition. Each listed position gets green, silver or gold, and a
     * name not found (-1) or any unlisted position falls to white.
     */
    private void color2() {
        switch (packPosition) {
            case 0:
            case 8:
            case 29:
            case 30:
                colorValue = Color.parseColor("#00FF00"); //green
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
            case 31:
                colorValue = Color.parseColor("#C0C0C0");
                break; //silver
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
            case 34:
                colorValue = Color.parseColor("#FFD700");
                break; //gold
            default:
                colorValue = Color.parseColor("#FFFFFF");
                break; //white
        }
    }

    /**
     * Sets colorValue from typeIndex and starts finaltype from typein, adding extra detail for
     * some types based on typeextra1.
     */
    private void color(String typein) {

        finaltype = typein;
        switch (typeIndex) {
            case 0:
                colorValue = Color.parseColor("#00FF00");
                break; //medium green
            case 1:
                colorValue = Color.parseColor("#00FF00");
                break; //medium green
            case 2:
                colorValue = Color.parseColor("#e74c3c");
                // The caving note is added only when typeextra1 contains the full marker
                // "Blast=Caving", on its own line under the type.
                if (typeextra1.contains("Blast=Caving"))
                    finaltype = finaltype + "\n(Caving)";
                break;   //alizarin red
            case 3:
                colorValue = Color.parseColor("#d48566");
                if (typeextra1.contains("Hanging"))
                    finaltype = finaltype + "\n(Hanging Dirt)";
                break;     //soil orange
            case 4:
                colorValue = Color.parseColor("#f1f227");
                // For these type positions the suffix comes from getextra, which at this point
                // sees finaltype equal to typein.
                finaltype = finaltype + getextra(typein);
                break;     //energy swamp yellow
            case 5:
                colorValue = Color.parseColor("#f2f1ef");
                break;//pure ice
            case 6:
                colorValue = Color.parseColor("#f2f1ef");
                if (typeextra1.contains("Digging=Caving"))
                    finaltype = finaltype + "\n(Caving)";
                break;   //ice
            case 7:
                colorValue = Color.parseColor("#FF6600");
                break;     //orange
            case 8:
                colorValue = Color.parseColor("#CFB53B");
                break;  //old gold
            case 9:
                colorValue = Color.parseColor("#e74c3c");
                break;   //alizarin red
            case 10:
                colorValue = Color.parseColor("#f2ca27");
                break;   //fulvous
            case 11:
                colorValue = Color.parseColor("#e74c3c");
                break;  //alizarin red
            case 12:
                colorValue = Color.parseColor("#e7903c");
                break;  //orange
            case 13:
                colorValue = Color.parseColor("#e74c3c");
                break;  //alizarin red
            case 14:
                colorValue = Color.parseColor("#e7903c");
                break;  //orange
            case 15:
                colorValue = Color.parseColor("#808080");
                break;   //grey
            case 16:
                colorValue = Color.parseColor("#bdc3c7");
                finaltype = finaltype + getextra(typein);
                break;    //silver metal
            case 17:
                colorValue = Color.parseColor("#f2ca27");
                break;  //fulvous
            case 18:
                colorValue = Color.parseColor("#FFFFFF");
                break;  //white
            case 19:
                colorValue = Color.parseColor("#e74c3c");
                break;  //alizarin red
            case 20:
                colorValue = Color.parseColor("#00FF00");
                break;  //medium green
            case 21:
                colorValue = Color.parseColor("#00FFFF");
                break;  //aqua
            case 22:
                colorValue = Color.parseColor("#f1f227");
                break; //energy swamp
            case 23:
                colorValue = Color.parseColor("#FF69B4");
                break;  //hot pink
            case 24:
                colorValue = Color.parseColor("#20B2AA");
                break;  //green
            case 25:
                colorValue = Color.parseColor("#e8e8e8");
                finaltype = finaltype + getextra(typein);
                break; //silver
            case 26:
                colorValue = Color.parseColor("#f1f227");
                break; //energy swamp yellow
            case 27:
                colorValue = Color.parseColor("#00FF00");
                finaltype = finaltype + getextra(typein);
                break;  //medium green
            case 28:
                colorValue = Color.parseColor("#FFE584");
                break; //satin
            case 29:
                colorValue = Color.parseColor("#FFFFFF");
                break; //white
            case 30:
                colorValue = Color.parseColor("#d48566");
                break;     //soil orange
            case 31:
                colorValue = Color.parseColor("#7234cf");
                break; //violet
            case 32:
                colorValue = Color.parseColor("#00f8fb");
                break; //blue ice
            case 33:
                colorValue = Color.parseColor("#f1f227");
                finaltype = finaltype + getextra(typein);
                break; //energy swamp yellow
            case 34:
                colorValue = Color.parseColor("#f1f227");
                finaltype = finaltype + getextra(typein);
                break; //energy swamp yellow
            default:
                colorValue = Color.parseColor("#FFFFFF");
                break; //white

        }
    }

    /**
     * Builds a bracketed suffix from typeextra1, a "/"-separated list of "name=value" parts.
     * Nothing is returned unless typeextra1 contains finaltype and does not contain it prefixed
     * with "**". Example: "X=Y/Blast=Caving" with type "X" gives "(Y)".
     */
    public String getextra(String type) {

        String onsender = "";
        if (typeextra1.contains(finaltype) && !typeextra1.contains("**" + finaltype)) {
            String[] typeParts = typeextra1.split("/");
            for (int i = 0; i < typeParts.length; i++) {
                // Every part containing the type is converted, so when several match, the last one
                // wins. Its "type=" prefix is removed wherever it appears.
                if (typeParts[i].contains(type))
                    onsender = "(" + typeParts[i].replace(type + "=", "") + ")";
            }
        }

        return onsender;
    }

    /**
     * Looks up the pair with the first weapon first. On a match it shows a combofrag in
     * combolayout with tag p42, whose arguments carry the code, rank, detail, video, points and
     * urgency. With no match nothing is added.
     */
    private void changecom(int num1, int num2) {
        Fragment frag = new combofrag();
        Bundle bundle = new Bundle();

        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();

        // The code is 1000 plus the first index, times 1000, plus the second index. For example,
        // indexes 5 and 12 give 1005 * 1000 + 12 = 1005012. The codes stay distinct only while the
        // second index is below 1000.
        finalist = Integer.parseInt((num1 + 1000) * 1000 + num2 + "");

        // Arrays.asList on the boxed array compares with equals, so the boxed code matches an
        // equal stored value, and -1 means no such combo.
        int index3 = Arrays.asList(combonumbers).indexOf(finalist);

        if (index3 >= 0) {

            bundle.putInt("combonum", finalist);
            bundle.putInt("comborank", ranks[index3]);
            bundle.putString("combodetail", details[index3]);
            bundle.putString("combovid", vid[index3]);
            bundle.putString("combopoints", points[index3]);
            bundle.putString("combourgency", urgency[index3]);
            frag.setArguments(bundle);
            ft.replace(R.id.combolayout, frag, "p42");
            ft.commit();

        }

    }

    /**
     * Same lookup with the weapons swapped, shown in combolayout2 under tag p43 so both orders can
     * appear together.
     */
    private void changecom2(int num1, int num2) {
        Fragment frag = new combofrag();
        Bundle bundle = new Bundle();

        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();

        // Swapped order: indexes 5 and 12 give 1012 * 1000 + 5 = 1012005.
        finalist2 = Integer.parseInt((num2 + 1000) * 1000 + num1 + "");

        int index3 = Arrays.asList(combonumbers).indexOf(finalist2);

        if (index3 >= 0) {

            bundle.putInt("combonum", finalist2);
            bundle.putInt("comborank", ranks[index3]);
            bundle.putString("combodetail", details[index3]);
            bundle.putString("combovid", vid[index3]);
            bundle.putString("combopoints", points[index3]);
            bundle.putString("combourgency", urgency[index3]);


            frag.setArguments(bundle);
            ft.replace(R.id.combolayout2, frag, "p43");
            ft.commit();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // Both menu resources are inflated into the same menu, so the help and random-pick items
        // appear together.
        inflater.inflate(R.menu.gamemenu, menu);
        inflater.inflate(R.menu.comparemenu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.menucomparehelp:
                // Picks a random position from 0 to releasedWeapons - 1 and selects it, which
                // loads that weapon through m().
                int getarr = new Random().nextInt(releasedWeapons);
                s1.setVisibility(View.VISIBLE);
                s1.setSelection(getarr);
                break;

            case R.id.menugamehelp:
                // The help dialog can open the general game help screen or simply close.
                AlertDialog.Builder infodial = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                infodial.setTitle("What is this?");
                infodial.setMessage(R.string.releasehelpdialogue);
                infodial.setIcon(R.drawable.single_weapon);
                infodial.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent togame = new Intent("com.fenmerio.com.pttips.gamehelp");
                        startActivity(togame);
                    }
                })

                        .setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alert1 = infodial.create();
                alert1.show();
                break;

        }
        return true;
    }

    @Override
    public boolean onSearchRequested() {

        // The search key does the same as tapping the search icon, so it also toggles the search
        // box closed when it is open.
        editfirst.performClick();
        return true;

    }

    @Override
    public void onBackPressed() {

        // While the combo spinner is shown, back leaves combo mode instead of leaving the
        // activity.
        if (s2.getVisibility() == View.VISIBLE) {
            close.performClick();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // The combo position saved here is read back as "second" in onCreate.
        outState.putInt("second", s2.getSelectedItemPosition());

    }

    @Override
    public void onDataPass(int i) {
    }
}
