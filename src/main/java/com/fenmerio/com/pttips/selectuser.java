/*
 * Lets the player pick a chat username, an icon and a weapon count, and toggles quiz display,
 * notification reading and the automatic mini-chat, storing everything in the ChatPrefs
 * SharedPreferences. onCreate reads those preferences into the switches before attaching their
 * listeners, so restoring the state writes nothing back; the listeners then write each change at
 * once. setupUsername must run after the views and releasedWeapons are set, since it reads the
 * weapons field and may simulate a tap on the panel toggle. Every call to onClick first validates
 * and saves the weapon count, then handles the tapped view, then calls admin(), which checks
 * counters advanced by three text views. Saving the name and icon, or pressing send, opens the
 * chat through an action intent.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Acts as its own click listener for the buttons and text views, and as the spinner's selection
 * listener, whose callbacks do nothing; the chosen icon is read from the spinner position only
 * when saving.
 */
public class selectuser extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    ImageButton userdone2;
    Spinner userspinner;
    FloatingActionButton send;
    ImageView mIc;

      //Admin
    int knight = 2;
    /**
     * knight, volan and m start at 2, 3 and 0 and change only through taps on textView57,
     * textView58 and textView59 in onClick, and admin() compares them after every tap. Example:
     * one tap on textView57 makes them 4, 12 and 1.
     */
    int volan = 3;
    int m = 0;

    //Dynamic
    int keys = 0;
    /**
     * keys set to 1 makes the next click clear focus and hide the keyboard once; hidden is 1 while
     * the name panel linear3 is shown and decides whether a textView53 tap opens or closes it.
     */
    int hidden = 0;

    //Quiz
    int f = 1;
    /**
     * Their checked state is restored in onCreate before any listener is attached, so the restore
     * itself writes no preference.
     */
    Switch quizswitch,notifswitch,autoswitch;
    TextView quizdet;

    //Weapons
    EditText typeweapons;
    /**
     * Number of entries in the weapons string array; used as the default weapon count and as the
     * upper bound when validating a typed count.
     */
    int releasedWeapons;

    TextView click,current;
    EditText typeuser;
    TextView one, two, three;
    InputMethodManager imm;
    LinearLayout linear3;
    /**
     * One empty label per icon, so the spinner rows show only images and a row position maps
     * directly to an index in avlblicons.
     */
    String weapon1[];
    Integer avlblicons[];
    String mUsername, mWeapons;
    int mIcon;
    /**
     * Holds every setting this screen edits, under the keys username, mIcon, weapons, quizshow,
     * allownotif and autochat; the widget providers read lastchecked and latestmess from the same
     * file.
     */
    SharedPreferences prefs;
    Data data = new Data();
    /**
     * Implicit intent by action name, started both by the send button and after the name and icon
     * are saved.
     */
    Intent chaton = new Intent("com.fenmerio.com.pttips.ptchat");
    /**
     * Stored notification choice; a 1 only records that the user asked for it, so onCreate also
     * checks that listener access is really enabled.
     */
    int notif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectuser);

        avlblicons = data.getAvlblicons();
        userdone2 = (ImageButton) findViewById(R.id.userdone2);
        userspinner = (Spinner) findViewById(R.id.icspin);
        send = (FloatingActionButton) findViewById(R.id.sendButton);
        mIc = (ImageView) findViewById(R.id.mIcon);
        current = (TextView) findViewById(R.id.textView55);
        quizdet = (TextView) findViewById(R.id.textView481);
        quizswitch = (Switch) findViewById(R.id.switch1);
        notifswitch = (Switch) findViewById(R.id.notifswitch);
        autoswitch = (Switch) findViewById(R.id.autoswitch);
        click = (TextView) findViewById(R.id.textView53);
        linear3 = (LinearLayout) findViewById(R.id.linearLayout3);
        // The name and icon panel starts collapsed, matching hidden = 0.
        linear3.setVisibility(View.GONE);
        typeuser = (EditText) findViewById(R.id.typeuser);
        typeweapons = (EditText) findViewById(R.id.typeweapons);

        userdone2.setOnClickListener(selectuser.this);
        send.setOnClickListener(selectuser.this);
        click.setOnClickListener(selectuser.this);

        // Must be set before the preference reads below and before setupUsername.
        prefs = this.getApplication().getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);

        releasedWeapons = getResources().getStringArray(R.array.weapons).length;
        // quizshow defaults to 1, so a first launch shows all quiz activity.
        f = prefs.getInt("quizshow", 1);
        if (f == 1) {
            quizswitch.setChecked(true);
            quizdet.setText("Show all Quiz activity.");
        } else {
            quizswitch.setChecked(false);
            quizdet.setText("Show new Scoreboard entry.");
        }
        // Attached after the initial setChecked so that restoring the state does not fire it; each
        // change is written straight away with apply().
        quizswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    prefs.edit().putInt("quizshow", 1).apply();
                    quizdet.setText("Show all Quiz activity.");
                } else {
                    prefs.edit().putInt("quizshow", 0).apply();
                    quizdet.setText("Show new Scoreboard entry.");
                }
            }
        });
        notif = prefs.getInt("allownotif", 0);

        // Auto chat is shown as on only if it was saved as on and usage access and, on API 23 and
        // up, the overlay permission are still granted; otherwise the stored flag is reset to 0 so
        // it matches the lost permissions.
        if(prefs.getInt("autochat",0)==1) {

            // Check if usage access granted
            int mode = 0;

            AppOpsManager appOps = null;
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            }

            // checkOpNoThrow is called only on API 21 and up. mode starts at 0, the value of
            // AppOpsManager.MODE_ALLOWED, so on API 19 and 20 the else branch below reports
            // granted, while below API 19 granted stays false.
            if (android.os.Build.VERSION.SDK_INT >= 19 && android.os.Build.VERSION.SDK_INT >= 21) {
                mode = appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), getPackageName());
            }
            boolean granted = false;
            // MODE_DEFAULT defers to the normal permission grant, so PACKAGE_USAGE_STATS decides
            // instead; below API 23 this branch leaves granted false.
            if (mode == AppOpsManager.MODE_DEFAULT) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    granted = (checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
                }

            } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                granted = (mode == AppOpsManager.MODE_ALLOWED);
            }

            if(granted==false){
                autoswitch.setChecked(false);
                prefs.edit().putInt("autochat",0).apply();
            }else{

                // Below API 23 the overlay permission has no runtime check, and autochat keeps its
                // stored value of 1.
                if (Build.VERSION.SDK_INT >= 23) { // Marshmallow

                    if (Settings.canDrawOverlays(this)) {
                        autoswitch.setChecked(true);
                        prefs.edit().putInt("autochat",1).apply();
                    }else{
                        autoswitch.setChecked(false);
                        prefs.edit().putInt("autochat",0).apply();
                    }

                } else {
                    //If the version is lower than marshmallow, the "System alert window" permission will be granted on install time
                    autoswitch.setChecked(true);
                }
            }
        }else{
            // Stored as off: the switch stays off without any permission check.
            autoswitch.setChecked(false);
        }
        // Turning the switch on asks for the overlay permission first through someMethod, then
        // runs the same usage access check as onCreate.
        autoswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {

                    someMethod();

                    int mode = 0;

                    AppOpsManager appOps = null;
                    if (android.os.Build.VERSION.SDK_INT >= 19) {
                        appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    }

                    if (android.os.Build.VERSION.SDK_INT >= 19 && android.os.Build.VERSION.SDK_INT >= 21) {
                        mode = appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), getPackageName());
                    }
                    boolean granted = false;
                    if (mode == AppOpsManager.MODE_DEFAULT) {
                        if (android.os.Build.VERSION.SDK_INT >= 23) {
                            granted = (checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
                        }

                    } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                        granted = (mode == AppOpsManager.MODE_ALLOWED);
                    }

                    // Without usage access the flag is cleared and, on API 21 and up, the usage
                    // access settings open and the switch is unchecked, which fires this listener
                    // again with false and writes 0 once more; below API 21 the switch stays
                    // checked while the flag is 0.
                    if(granted==false){
                        prefs.edit().putInt("autochat",0).apply();
                        if (android.os.Build.VERSION.SDK_INT >= 21) {
                            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                            autoswitch.setChecked(false);
                        }
                    }else{

                        // With usage access, autochat becomes 1 only if overlays are already
                        // allowed; if someMethod had to open the overlay settings,
                        // onActivityResult writes 1 once the user returns with the permission
                        // granted.
                        if (Build.VERSION.SDK_INT >= 23) { // Marshmallow

                            if (Settings.canDrawOverlays(selectuser.this)) {
                                prefs.edit().putInt("autochat",1).apply();
                            }else{
                                prefs.edit().putInt("autochat",0).apply();
                            }

                        } else {
                            //If the version is lower than marshmallow, the "System alert window" permission will be granted on install time
                            prefs.edit().putInt("autochat",1).apply();
                        }
                    }

                } else {
                    // Unchecking always clears the flag, including the programmatic unchecks in
                    // this listener and in onActivityResult.
                    prefs.edit().putInt("autochat",0).apply();
                }
            }
        });

        // The switch shows on only when the stored flag is 1 and the package name appears in the
        // secure setting enabled_notification_listeners; a null setting counts as not enabled.
        if (notif == 1) {
            String notificationListenerString = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
            if (notificationListenerString == null || !notificationListenerString.contains(getPackageName())) {
                notifswitch.setChecked(false);
            } else{
                notifswitch.setChecked(true);
            }
        } else {
            notifswitch.setChecked(false);
        }
        notifswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    String notificationListenerString = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");

                    // When access is missing, the dialog offers the listener settings, yet the
                    // flag is still stored as 1 and the switch kept on, so the next onCreate shows
                    // it off until access is granted.
                    if (notificationListenerString == null || !notificationListenerString.contains(getPackageName())) {
                        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(selectuser.this, R.style.AppCompatAlertDialogStyle1);
                        alertDialogBuilder1.setTitle("Mention Notifications");
                        alertDialogBuilder1
                                .setMessage("Need to read your Pocket Tanks notifications for this feature. Please grant access by clicking on Settings.")
                                .setIcon(R.drawable.rockslide)
                                .setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id1) {
                                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        alertDialogBuilder1.show();
                        notifswitch.setChecked(true);
                        prefs.edit().putInt("allownotif", 1).apply();
                    } else{
                        prefs.edit().putInt("allownotif", 1).apply();
                    }
                } else {
                    prefs.edit().putInt("allownotif", 0).apply();
                }
            }
        });

        weapon1 = new String[avlblicons.length];
        for (int i = 0; i < avlblicons.length; i++) {
            weapon1[i] = "";
        }
        // The adapter draws an icon for each position, so the spinner has one row per entry in
        // avlblicons.
        userspinner.setAdapter(new MyAdapter1(selectuser.this, R.layout.spinada1, weapon1));

        // Must run after prefs, releasedWeapons and the views are set; it fills mUsername and
        // mWeapons, which are used right below.
        setupUsername();

        current.setText(mUsername);

        // mWeapons is already text; the field shows the stored count or the default chosen in
        // setupUsername.
        typeweapons.setText(mWeapons + "");
        typeweapons.clearFocus();

        one = (TextView) findViewById(R.id.textView57);
        two = (TextView) findViewById(R.id.textView58);
        three = (TextView) findViewById(R.id.textView59);

        one.setOnClickListener(selectuser.this);
        two.setOnClickListener(selectuser.this);
        three.setOnClickListener(selectuser.this);

        // While the name field has focus, the send button is hidden for a generated Single Shot
        // name and the scroll view moves down by the top offset of quizdet; losing focus always
        // shows the button again.
        typeuser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    send.setVisibility(View.VISIBLE);
                } else {
                    if(mUsername.contains("Single Shot")) {
                        send.setVisibility(View.GONE);
                    }
                    ScrollView scroll = (ScrollView) findViewById(R.id.seluserscroll);
                    scroll.smoothScrollBy(0, quizdet.getTop());
                }
            }
        });

        // A generated name opens the name panel at once through the same onClick path as a tap on
        // textView53, with a prompt replacing that view's text.
        if(mUsername.contains("Single Shot")) {
            click.setText("What is your Pocket Tanks username?");
            click.performClick();
        }
    }

    /**
     * Acts only on API 23 and up, and only while overlays are not allowed: shows a toast and opens
     * the overlay settings for this package, with the result coming back to onActivityResult under
     * OVERLAY_PERMISSION_REQ_CODE.
     */
    public void someMethod() {
        if (Build.VERSION.SDK_INT >= 23) { // Marshmallow

            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "Permission required to allow mini-chat window.", Toast.LENGTH_LONG).show();
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), OVERLAY_PERMISSION_REQ_CODE);
            }
        } else {
            //If the version is lower than marshmallow, the "System alert window" permission will be granted on install time
        }
    }

    /**
     * Request code matched in onActivityResult to recognise the return from the overlay settings.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only if the switch is still checked and reads the permission again with
        // canDrawOverlays rather than relying on resultCode; if still denied, the uncheck fires
        // the switch listener, which writes autochat 0.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE && Build.VERSION.SDK_INT >= 23 && autoswitch.isChecked()) {
            if (Settings.canDrawOverlays(this)) {
                prefs.edit().putInt("autochat", 1).apply();
            } else {
                autoswitch.setChecked(false);
            }
        }
    }

    private void setupUsername() {
        mUsername = prefs.getString("username", null);
        mIcon = prefs.getInt("mIcon", 0);

        // Without a stored name a default one is created and saved right away.
        if (mUsername == null) {
            Random gen = new Random();
            // nextInt(1000) gives 0 to 999, so a first run gets a name such as Single Shot417,
            // stored together with icon index 0.
            mUsername = "Single Shot" + gen.nextInt(1000);
            prefs.edit().putString("username", mUsername).apply();
            prefs.edit().putInt("mIcon", 0).apply();
        }

        // A chosen name that still has icon 0 reopens the panel with the name filled in. The
        // weapons field is filled before the simulated tap because onClick parses and saves it
        // first; onClick does not read mWeapons in the textView53 case, which is still unset here.
        if (mIcon == 0 && !mUsername.contains("Single")) {
            typeweapons.setText(prefs.getString("weapons", releasedWeapons + ""));
            click.performClick();
            typeuser.setText(mUsername);
        }

        // The stored index selects the current icon and must lie within avlblicons.
        mIc.setImageResource(avlblicons[mIcon]);
        // Falls back to the number of released weapons, as text, when no count was saved.
        mWeapons = prefs.getString("weapons", releasedWeapons + "");
    }

    /**
     * Order for every registered view: validate and save the weapon count, hide the keyboard if
     * keys asks for it, handle the tapped view, then check the admin counters.
     */
    @Override
    public void onClick(View v) {
        int mWeaps;
        try {
            mWeaps = Integer.parseInt(typeweapons.getText().toString());
        } catch (NumberFormatException e) {
            mWeaps = releasedWeapons;
        }
        // Counts below 30 or above the released number, and text that is not a number, all fall
        // back to releasedWeapons. Example with 60 released weapons: 45 is kept, while 25, 75 and
        // empty text become 60.
        if (mWeaps < 30 || mWeaps > releasedWeapons) {
            mWeaps = releasedWeapons;
        }
        // Saved on every click, whatever was tapped, so the typed count persists even without
        // pressing send.
        prefs.edit().putString("weapons", mWeaps + "").apply();
        if (keys == 1) {
            typeuser.clearFocus();
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            keys = 0;
        }

        switch (v.getId()) {

            // These three text views only advance the admin counters; each tap adds 1 to m.
            case R.id.textView57:
                knight *= 2;
                volan *= 4;
                m++;
                break;

            case R.id.textView58:
                knight += 3;
                volan -= 7;
                m++;
                break;

            case R.id.textView59:
                knight -= 5;
                volan *= 2;
                m++;
                break;

            case R.id.typeuser:
                keys = 1;
                break;

            case R.id.typeweapons:
                keys = 1;
                break;

            case R.id.sendButton:
                // Compares with the count loaded in onCreate, which does not change although each
                // click saves the preference again, so the toast reports any change made on this
                // screen.
                if (mWeaps != Integer.parseInt(mWeapons)) {
                    Toast toast = Toast.makeText(selectuser.this, "Weapon count changed to " + mWeaps, Toast.LENGTH_SHORT);
                    toast.show();
                }
                startActivity(chaton);
                break;

            case R.id.textView53:
                if (hidden == 0) {
                    linear3.setVisibility(View.VISIBLE);
                    userspinner.setOnItemSelectedListener(this);
                    // After about 100 ms the spinner dropdown opens on its own, once the panel has
                    // been made visible; the tick callback is empty.
                    new CountDownTimer(100, 60) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            userspinner.performClick();
                        }
                    }.start();
                    hidden = 1;
                } else {
                    linear3.setVisibility(View.GONE);
                    hidden = 0;
                }
                break;

            case R.id.userdone2:
                // Empty text and the exact names TankAdmin and TankMod are ignored; the comparison
                // is case-sensitive, so other spellings pass.
                if (typeuser.getText().toString().equals("") == false && typeuser.getText().toString().equals("TankAdmin") == false && typeuser.getText().toString().equals("TankMod") == false) {

                    // Position 0 is the first icon and also the default for new users, so it
                    // counts as no choice and needs confirming; NO hides the keyboard and reopens
                    // the dropdown.
                    if (userspinner.getSelectedItemPosition() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                        alertDialogBuilder.setTitle("No Icon selected");
                        alertDialogBuilder
                                .setMessage("Continue without favorite Icon?")
                                .setIcon(R.drawable.mess)
                                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        savenchat();
                                    }
                                })
                                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (imm != null) {
                                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        userspinner.performClick();
                                    }
                                });
                        alertDialogBuilder.show();
                    } else {
                        savenchat();
                    }
                }
                break;

            default:
                break;
        }

        // Runs after every click, so a counter state that matches takes effect on the same tap
        // that reaches it.
        admin();
    }

    /**
     * Stores the typed name as it is, without trimming, and the spinner position as the icon
     * index, shows both on this screen, then opens the chat.
     */
    private void savenchat() {
        mIc.setImageResource(avlblicons[userspinner.getSelectedItemPosition()]);
        prefs.edit().putString("username", typeuser.getText().toString()).apply();
        prefs.edit().putInt("mIcon", userspinner.getSelectedItemPosition()).apply();
        current.setText(typeuser.getText().toString());
        startActivity(chaton);
    }

    /**
     * Each position shows the label from weapon1 and the image from avlblicons at the same index,
     * in both the closed spinner and its dropdown.
     */
    public class MyAdapter1 extends ArrayAdapter<String> {

        public MyAdapter1(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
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
            // A new row is inflated on every call; convertView is not reused.
            View mySpinner = inflater.inflate(R.layout.spinada1, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.spinada1t);
            ImageView weaponimage = (ImageView) mySpinner.findViewById(R.id.spinada1i);
            main_text.setText(weapon1[position]);
            weaponimage.setImageResource(avlblicons[position]);
            return mySpinner;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The two checks need different values of m, so at most one applies per tap; a match writes
     * the name straight to the preferences without the name check done in the userdone2 case, and
     * leaves the icon and weapons unchanged.
     */
    private void admin() {
        if (knight == 40 && m == 7) {
            prefs.edit().putString("username", "TankAdmin").apply();
            current.setText("TankAdmin");
        }

        if (volan == 33 && m == 5) {
            prefs.edit().putString("username", "TankMod").apply();
            current.setText("TankMod");
        }
    }

    /**
     * Reads a whole file by name from the app's internal storage and decodes it as UTF-8; on any
     * IOException, such as a missing file, it prints the stack trace and returns null.
     */
    public String loadJSONFromAsset(String file) {
        String json = null;
        try {
            FileInputStream is = openFileInput(file);
            // The buffer is sized from available(), and one read call is made into it.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gamemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up navigation returns to the parent activity declared for this one.
                NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.menugamehelp:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                alertDialogBuilder.setTitle("What is this?");
                alertDialogBuilder
                        .setMessage(R.string.chathelpdialogue)
                        .setIcon(R.drawable.mess)
                        .setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent("com.fenmerio.com.pttips.gamehelp");
                                startActivity(intent);
                            }
                        })

                        .setNeutralButton(R.string.gotit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("Chat head help", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String url = "http://chathelp.example/new-features.html";
                                Intent help = new Intent(Intent.ACTION_VIEW);
                                help.setData(Uri.parse(url));
                                startActivity(help);
                            }
                        });
                alertDialogBuilder.show();
                break;
        }

        // Returns true for every item, including ones not handled above.
        return true;
    }
}
