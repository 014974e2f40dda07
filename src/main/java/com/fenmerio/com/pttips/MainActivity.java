/*
 * Runs the app's home screen. It sends each tile to a screen started by an action string, shows a
 * "combo of the day" panel and lists history entries whose date matches today. It also keeps three
 * JSON databases in the app's private files folder up to date. On first start the bundled copies
 * are copied out of assets and their versions stored in preferences, and onCreate parses
 * combojson.json into parallel arrays that the day panel indexes. About a second after onStart,
 * Firebase listeners read notice texts and three remote version numbers; newer versions fill the
 * downloadUrls slots, which the floating update button hands to one DownloadTask per filled slot.
 */
package com.fenmerio.com.pttips;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements OnDataPass, View.OnClickListener {

    /**
     * Remote version numbers from the "newdb370" children, each paired with a saved* copy loaded
     * from preferences. A remote value greater than its saved partner marks that file for
     * download.
     */
    int weaponsDbVersion;
    int savedWeaponsDbVersion;
    int combosDbVersion;
    int savedCombosDbVersion;
    int comboJsonDbVersion;
    int savedComboJsonDbVersion;
    /**
     * Count the children already delivered to the "notify1" and "newdb370" listeners. The count,
     * not the data, decides which field each child fills, and neither counter is ever reset, so
     * only the first four and first three children ever land anywhere.
     */
    int notifyCount = 0;
    int newDbCount = 0;
    String mWeapons;
    /**
     * updateinfo and updatedetail[0] take the third and fourth "notify1" texts. updateinfo is
     * flashed in not1 when an update is offered, and updatedetail becomes the list shown after
     * downloads start.
     */
    String updateinfo = "";
    /**
     * Parallel download slots: index 0 is weaps.json, 1 is combojson.json and 2 is combos.json. An
     * empty URL means nothing to fetch and is tested with equals(""), so the slots start as empty
     * strings rather than null.
     */
    String[] downloadNames = {"", "", ""};
    String[] updatedetail = {""};
    String[] downloadUrls = {"", "", ""};
    TextView chat;
    TextView not1;
    TextView not2;
    TextView combobut;
    ProgressDialog dialog;
    FloatingActionButton fab1;
    /**
     * Compared with the stored "newdbsaved" in onCreate; while the stored value is lower, the
     * bundled files are recopied and the saved versions reset.
     */
    private final int databaseIteration = 2;
    private Firebase mfirebaseref;
    /**
     * Holds the three "on this day" list views, rebuilt on every timer tick in onStart and filled
     * in order.
     */
    ListView[] views;
    SharedPreferences prefs;
    JSONObject comboJson;
    CountDownTimer timer;
    CountDownTimer timer1;
    String username;
    int allownotif;
    long prevnotif;
    long prevnumber;
    /**
     * Set to 1 when a "chatn" message newer than the stored "lastchecked" time arrives. onClick
     * uses it to choose between chat and user selection, and onRestart clears it.
     */
    int yes;
    private Firebase ref;
    private Firebase notifyref;
    private Firebase tryref;
    private Firebase feedref;
    private Firebase userref;
    private Query notifyQuery;
    private Query dbQuery;
    private Query chatQuery;
    private ChildEventListener notifyListener;
    private ChildEventListener dbListener;
    private ChildEventListener chatListener;
    /**
     * Position in cods chosen for today in onCreate. current is the position the day panel shows,
     * moved by the prev and next arrows and never taken below 0 by prev.
     */
    int todayIndex;
    int current;
    int releasedWeapons;
    ImageView mess;
    Animation anim;
    RelativeLayout blur;
    RelativeLayout cofd;
    ImageView prev;
    ImageView next;
    ImageView close;
    File file;
    /**
     * Parallel arrays filled from combojson.json in onCreate, all sized by its "code" array, so
     * entry i of each describes combonumbers[i]. repla finds a combo by value in combonumbers and
     * reads the others at that position.
     */
    String[] details;
    String[] vid;
    String[] urgency;
    String[] points;
    public Integer[] combonumbers;
    public Integer[] ranks;
    FragmentManager fm;
    FragmentTransaction ft;
    /**
     * Public static reference, set to the most recently created instance in onCreate.
     */
    public static Activity ma;
    private static final String FIREBASE_URL = BuildConfig.FIREBASE_URL;
    /**
     * Reads the whole named file from the app's private files folder through openFileInput, not
     * the asset folder, and decodes it as UTF-8. The buffer is sized from available() and filled
     * with one read. Any IOException, a missing file included, is printed and null is returned.
     */
    public String loadJSONFromAsset(String name){
        String json;
        try {
            InputStream is = this.openFileInput(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        close = findViewById(R.id.imageView23);
        prev = findViewById(R.id.imageView24);
        ma = this;
        // The length of the bundled weapons array; it becomes the default for the "weapons"
        // preference below.
        releasedWeapons = getResources().getStringArray(R.array.weapons).length;
        next = findViewById(R.id.imageView248);
        cofd = findViewById(R.id.cofd);
        blur = findViewById(R.id.blur);
        not1 = findViewById(R.id.textView78);
        not2 = findViewById(R.id.textView79);
        // Both services are started on every onCreate; starting a service that is already running
        // does not create a second instance.
        startService(new Intent(this, FirebaseBackgroundService.class));
        startService(new Intent(this, NotificationService.class));
        blur.setOnClickListener(this);
        close.setOnClickListener(this);
        prev.setOnClickListener(this);
        next.setOnClickListener(this);
        TextView guide = findViewById(R.id.guidebut);
        guide.setOnClickListener(this);
        TextView combo = findViewById(R.id.combobut);
        combobut = combo;
        combo.setOnClickListener(this);

        TextView comp = findViewById(R.id.compbut);
        comp.setOnClickListener(this);
        TextView media = findViewById(R.id.textView42);
        media.setOnClickListener(this);
        TextView tourney = findViewById(R.id.tourney);
        TextView challenge = findViewById(R.id.challenge);
        TextView quiz = findViewById(R.id.chattext);
        chat = quiz;
        quiz.setOnClickListener(this);
        TextView mediabut = findViewById(R.id.textView169);
        mediabut.setOnClickListener(this);
        TextView quizbut = findViewById(R.id.textView69);
        quizbut.setOnClickListener(this);
        ImageView newest = findViewById(R.id.imageView319);
        ImageView guideicon = findViewById(R.id.imageView11);
        ImageView compicon = findViewById(R.id.imageView12);
        ImageView comboicon = findViewById(R.id.imageView13);
        ImageView mediaicon = findViewById(R.id.imageView14);
        ImageView tourneyicon = findViewById(R.id.imageView15);
        ImageView challengeicon = findViewById(R.id.imageView16);
        ImageView quizicon = findViewById(R.id.imageView17);
        ImageView chatbut = findViewById(R.id.imageView315);
        mess = findViewById(R.id.imageView18);
        ImageView mediaiconbut = findViewById(R.id.imageView177);
        tourney.setOnClickListener(this);
        challenge.setOnClickListener(this);
        guideicon.setOnClickListener(this);
        compicon.setOnClickListener(this);
        comboicon.setOnClickListener(this);
        mediaicon.setOnClickListener(this);
        tourneyicon.setOnClickListener(this);
        challengeicon.setOnClickListener(this);
        quizicon.setOnClickListener(this);
        chatbut.setOnClickListener(this);
        mess.setOnClickListener(this);
        mediaiconbut.setOnClickListener(this);
        // Alpha runs from 0 to 3 and back with REVERSE and INFINITE, so the "newest" icon keeps
        // blinking while the screen is shown.
        anim = new AlphaAnimation(0.0f, 3.0f);
        anim.setDuration(600); //You can manage the blinking time with this parameter
        anim.setStartOffset(50);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        newest.startAnimation(anim);
        TextView news = findViewById(R.id.pockettanksnews);
        news.setOnClickListener(this);
        FloatingActionButton handler = findViewById(R.id.fab0);
        // The fab0 button opens the release list with index 2, and the toast tells the user the
        // list is alphabetical.
        handler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent g = new Intent("com.fenmerio.com.pttips.release");
                Bundle b = new Bundle();
                b.putInt("index", 2);
                g.putExtras(b);
                Toast.makeText(getBaseContext(), "Sorted Alphabetically.", Toast.LENGTH_LONG).show();
                startActivity(g);
            }
        });

        // fab1 stays hidden until check's timer finds at least one download URL. The redownload
        // menu item also clicks it in code.
        fab1 = findViewById(R.id.fab1);
        fab1.setVisibility(View.GONE);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system stores the enabled notification listeners as one string of component
                // names. A substring test for this package name tells whether access is granted,
                // and null means no listener is enabled.
                final String enabledNotificationListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
                if (enabledNotificationListeners != null && enabledNotificationListeners.contains(getPackageName()))
                {
                    // Notification access granted: download the pending databases
                    dialog = ProgressDialog.show(MainActivity.this, null, "Downloading new Database...\nDo not exit!");
                // Each filled slot gets its own DownloadTask. Its saved version is written only
                // when the download completes successfully.
                if (!downloadUrls[0].equals(""))
                {
                new DownloadTask(MainActivity.this, "weapsdbsaved", weaponsDbVersion).execute(downloadUrls[0], downloadNames[0]);
                }
                if (!downloadUrls[1].equals(""))
                {
                new DownloadTask(MainActivity.this, "combosdbsaved", combosDbVersion).execute(downloadUrls[1], downloadNames[1]);
                }
                if (!downloadUrls[2].equals(""))
                {
                new DownloadTask(MainActivity.this, "combojsondbsaved", comboJsonDbVersion).execute(downloadUrls[2], downloadNames[2]);
                }
                // The button hides once downloads start. The onthisday list is then reused to show
                // updatedetail, and tapping a row opens the combo guide by clicking combobut.
                fab1.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "Updating Database.", Toast.LENGTH_LONG).show();

                ListView updateList = findViewById(R.id.onthisday);
                String[] dets = updatedetail;
                updateList.setAdapter(new ArrayAdapter<String>(MainActivity.this, R.layout.updateinfo, dets));
                updateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        combobut.performClick();
                    }
                });
                }
                    else
                {
                    // Ask the user to grant notification access

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatAlertDialogStyle1);
                    // Without notification access nothing is downloaded. The dialog only offers a
                    // shortcut to the listener settings screen, and its negative button just
                    // closes it.
                    builder.setTitle("Update Database");
                    builder.setMessage("Need to read your Pocket Tanks notifications for this feature. Please grant access by clicking on Settings.");
                    builder.setIcon(R.drawable.rockslide);
                    builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                }
            }
        });

        // Ads are initialised with an empty completion callback, and nothing here waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // This screen keeps its persistent state in the "ChatPrefs" file: user name, weapons
        // count, saved database versions, "newdbsaved", "lastcod", "lastchecked", "latestmess" and
        // the notification flags.
        prefs = getApplication().getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
        // "Single Shot" is the default user name. onClick sends any name containing it to user
        // selection instead of chat.
        username = prefs.getString("username", "Single Shot");
        mWeapons = prefs.getString("weapons", releasedWeapons + "");
        yes = 0;

        // Worked case: a fresh install reads newdbsaved as 0, which is below databaseIteration 2.
        // The bundled "files" asset folder is copied into the files folder, the saved versions are
        // set to 5, 5 and 6, and newdbsaved becomes 2, so later launches skip this block.
        if (prefs.getInt("newdbsaved",0) < databaseIteration)
        {
            // The target path is the same files folder that openFileInput in loadJSONFromAsset and
            // DownloadTask use.
            copyAssetFolder(getAssets(), "files", getFilesDir().getPath());
            prefs.edit().putInt("weapsdbsaved", 5).apply();
            prefs.edit().putInt("combojsondbsaved", 5).apply();
            prefs.edit().putInt("combosdbsaved", 6).apply();
            prefs.edit().putInt("newdbsaved",databaseIteration).apply();
        }
        // Read after the possible reset above, so on a first run check, check1 and check2 compare
        // against the bundled versions.
        savedWeaponsDbVersion = prefs.getInt("weapsdbsaved",0);
        savedCombosDbVersion = prefs.getInt("combosdbsaved",0);
        savedComboJsonDbVersion = prefs.getInt("combojsondbsaved",0);
        Ratemyapp.app_launched(this);
        // The permission request uses code 1, and nothing in this class reacts to the answer, so
        // the screen carries on either way.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        comboJson = null;
        try {
            // Parses the files-folder copy of combojson.json, either copied from assets or
            // downloaded later. If parsing fails the exception is printed and the combo arrays
            // stay unset.
            comboJson = new JSONObject(loadJSONFromAsset("combojson.json"));
            // The local names differ from the keys: date holds "detail", urgency holds "rank" and
            // deet holds "urgency". That is why ranks below reads from urgency and this.urgency
            // reads from deet.
            JSONArray code = comboJson.getJSONArray("code");
            JSONArray date = comboJson.getJSONArray("detail");
            JSONArray urgency = comboJson.getJSONArray("rank");
            JSONArray deet = comboJson.getJSONArray("urgency");
            JSONArray pts = comboJson.getJSONArray("points");
            JSONArray vid = comboJson.getJSONArray("vid");
            combonumbers = new Integer[code.length()];
            details = new String[code.length()];
            this.vid = new String[code.length()];
            this.urgency = new String[code.length()];
            this.points = new String[code.length()];
            ranks = new Integer[code.length()];
            for (int i = 0; i<code.length(); i++)
            {
                // Arrays are read by position up to the length of "code". optInt and optString
                // give 0 or "" for a missing position instead of throwing.
                combonumbers[i] = code.optInt(i);
                ranks[i] = urgency.optInt(i);
                details[i] = date.optString(i);
                this.urgency[i] = deet.optString(i);
                this.points[i] = pts.optString(i);
                this.vid[i] = vid.optString(i);
            }
            TextView comboButton = findViewById(R.id.combobut);
            // Rounds the combo count down to a hundred for the button label. For example, 1234
            // codes give 1234/100 = 12, times 100 = 1200, shown as "(1200+)".
            int combos = ((combonumbers.length)/100)*100;
            comboButton.setText(comboButton.getText() + "\n" + "(" + combos + "+" + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Whole days since the Unix epoch in UTC, from integer division of milliseconds by
        // 86,400,000. The fixed offset 18395 is subtracted and the result wrapped by the table
        // length. For example, a result of 1000 with a 600-entry table gives index 400, so the
        // panel steps through cods one entry per day.
        int days = (int) (System.currentTimeMillis() / (1000 * 60 * 60 * 24));
        days = days-18395;
        todayIndex = (int)(days%cods.length);
        // When combojson.json parsed, index 0 shows the panel on every launch. Any other index
        // shows it only when it is above the stored "lastcod", so the panel pops up only on the
        // first launch of that day, and the sequence starts again after the table wraps to 0.
        if (combonumbers != null && todayIndex == 0)
        {
            combo();
        }
        else
        {
            if (combonumbers != null && todayIndex > prefs.getInt("lastcod",0) && todayIndex<cods.length)
            {
                combo();
            }
        }
    }

    /**
     * Shows today's entry, records todayIndex as "lastcod" so onCreate won't pop it up again that
     * day, and makes the panel and its dimming backdrop visible.
     */
    private void combo()
    {
        repla(todayIndex);
        prefs.edit().putInt("lastcod",todayIndex).apply();
        cofd.setVisibility(View.VISIBLE);
        blur.setVisibility(View.VISIBLE);

    }

    /**
     * Replaces the fragment in R.id.cday with a combofrag for cods[i]. Its rank, detail, points,
     * urgency and video come from the combojson arrays at the position where combonumbers holds
     * that code. It therefore needs onCreate to have parsed the file and needs every code in cods
     * to be present in it.
     */
    private void repla(int i)
    {
        findViewById(R.id.scrollView2).setVisibility(View.VISIBLE);
        combofrag gl = new combofrag();
        Bundle b = new Bundle();
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        b.putInt("combonum", cods[i]);
        int idex = Arrays.asList(combonumbers).indexOf(cods[i]);
        b.putInt("comborank", ranks[idex]);
        b.putString("combodetail", details[idex]);
        b.putString("combopoints", points[idex]);
        b.putString("combourgency", urgency[idex]);
        b.putString("combovid", vid[idex]);
        gl.setArguments(b);
        ft.replace(R.id.cday, gl, "p42");
        ft.commit();
        // The arrows follow current: prev shows when current is above 0, and next shows when
        // current is below todayIndex. For the user "AdminUser", next is never hidden.
        current = i;
        if (current > 0)
        {
            prev.setVisibility(View.VISIBLE);
        }
        else
        {
            prev.setVisibility(View.INVISIBLE);
        }
        if (current<todayIndex)
        {
            next.setVisibility(View.VISIBLE);
        }
        else
        {
            if (!username.equals("AdminUser"))
            {
                next.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * One combo code per day, picked by todayIndex. Every value must appear in combojson's "code"
     * array for repla to find its details.
     */
    int[] cods = {1280281, 1074278, 1031278, 1068087, 1069154, 1087161, 1130223, 1317319, 1087111, 1199282, 1122309, 1236239, 1122303, 1135221, 1112247, 1016151, 1237095, 1151279, 1087295, 1227280, 1024278, 1218240, 1241273, 1239284, 1190277, 1214280, 1202274, 1032127, 1232307, 1115165, 1278283, 1190309, 1307317, 1120235, 1073081, 1115129, 1236302, 1155314, 1189306, 1245283, 1199223, 1175199, 1076280, 1182239, 1087210, 1118236, 1161240, 1149188, 1277283, 1040241, 1128269, 1044087, 1087252, 1168175, 1089160, 1151310, 1278312, 1239260, 1127202, 1150241, 1151189, 1146207, 1120146, 1167302, 1144223, 1163299, 1151242, 1299227, 1012234, 1007161, 1278248, 1130199, 1302306, 1012103, 1111317, 1269317, 1295317, 1221311, 1012232, 1026223, 1120274, 1250280, 1023068, 1189216, 1158272, 1038226, 1095131, 1215278, 1111190, 1265280, 1272302, 1272279, 1127302, 1045241, 1044115, 1068235, 1016118, 1032248, 1098223, 1192284, 1032223, 1199216, 1153199, 1153249, 1044317, 1127312, 1087172, 1087267, 1073164, 1198278, 1212274, 1278306, 1089216, 1183278, 1234260, 1240302, 1254277, 1022223, 1155241, 1217316, 1015151, 1250277, 1204239, 1130216, 1023132, 1172225, 1226247, 1216252, 1265272, 1107249, 1236189, 1239306, 1043122, 1243300, 1108239, 1130235, 1109199, 1153242, 1189214, 1096182, 1135298, 1293318, 1115180, 1278316, 1041248, 1198314, 1073180, 1147225, 1237273, 1305317, 1122170, 1115277, 1076277, 1087120, 1226234, 1234312, 1069248, 1040095, 1142248, 1146208, 1030104, 1245272, 1241284, 1251280, 1245296, 1150239, 1272281, 1130154, 1096135, 1253317, 1135160, 1175235, 1073105, 1087159, 1225280, 1127239, 1087280, 1103278, 1188189, 1160276, 1171199, 1149280, 1251317, 1154261, 1143314, 1151227, 1275280, 1232250, 1095199, 1102223, 1007292, 1132280, 1223312, 1129160, 1068141, 1245265, 1236299, 1004302, 1073247, 1260317, 1129274, 1043274, 1239304, 1225242, 1181302, 1130226, 1135220, 1135249, 1099312, 1139278, 1197277, 1007310, 1043225, 1066223, 1013299, 1105199, 1151214, 1130302, 1111146, 1208317, 1129317, 1164226, 1198299, 1278284, 1242278, 1302304, 1299101, 1153220, 1186278, 1272280, 1280296, 1279280, 1115219, 1130240, 1232283, 1212226, 1254299, 1280283, 1186275, 1038073, 1245255, 1204212, 1160245, 1065226, 1127232, 1214229, 1013068, 1105168, 1146239, 1198302, 1087089, 1219225, 1076120, 1078299, 1200223, 1153298, 1218223, 1258302, 1185317, 1190245, 1223263, 1122210, 1030236, 1073236, 1070072, 1068070, 1016317, 1087263, 1045226, 1239254, 1068120, 1232254, 1068297, 1055232, 1277281, 1033239, 1167189, 1127211, 1073137, 1161251, 1076087, 1146175, 1247320, 1268317, 1247317, 1122313, 1069127, 1183239, 1069226, 1151235, 1072145, 1095169, 1171278, 1087130, 1089223, 1030273, 1089168, 1235280, 1199238, 1122245, 1306314, 1241318, 1151275, 1039087, 1087202, 1087165, 1239280, 1068072, 1151159, 1159160, 1060252, 1083204, 1099195, 1188302, 1151292, 1105226, 1087164, 1168189, 1115280, 1105223, 1246280, 1087269, 1146202, 1211240, 1241258, 1045127, 1108204, 1154266, 1122212, 1284314, 1146278, 1151168, 1045154, 1075240, 1141317, 1221260, 1223245, 1186239, 1087307, 1137226, 1135199, 1122314, 1280299, 1045223, 1023053, 1031154, 1299306, 1280307, 1272283, 1130239, 1073307, 1068145, 1151181, 1117199, 1225309, 1232248, 1239258, 1215245, 1135223, 1158280, 1181272, 1100226, 1105274, 1192239, 1090223, 1095130, 1087129, 1100223, 1045073, 1098112, 1095293, 1274280, 1205223, 1087088, 1087219, 1067306, 1094214, 1194244, 1180226, 1087151, 1300304, 1153221, 1164274, 1078278, 1239272, 1245250, 1041223, 1181281, 1170234, 1239312, 1223299, 1154178, 1154187, 1223247, 1221283, 1274275, 1066226, 1162225, 1110229, 1241290, 1212309, 1126170, 1070271, 1272299, 1139317, 1092115, 1202314, 1166313, 1033275, 1006293, 1133253, 1232296, 1031153, 1045237, 1163199, 1189222, 1140235, 1240292, 1085168, 1135192, 1189226, 1087195, 1154248, 1132188, 1036150, 1012161, 1272317, 1108314, 1109193, 1181215, 1187190, 1043255, 1095113, 1067296, 1074099, 1036108, 1192192, 1070128, 1012159, 1024132, 1132180, 1115218, 1027247, 1053234, 1038223, 1048283, 1243250, 1189235, 1145277, 1168285, 1006011, 1108170, 1232297, 1178278, 1022237, 1043226, 1115212, 1240253, 1004278, 1225251, 1140275, 1170170, 1085239, 1083095, 1253272, 1263317, 1015033, 1133172, 1165226, 1038099, 1137314, 1012303, 1076172, 1087196, 1008160, 1007270, 1182298, 1154172, 1048211, 1189224, 1065132, 1180223, 1188234, 1071115, 1112278, 1190280, 1038127, 1132164, 1190305, 1016122, 1133223, 1115261, 1195275, 1166225, 1151319, 1223261, 1071249, 1044272, 1217239, 1210214, 1181254, 1012289, 1271279, 1195235, 1132286, 1073142, 1061247, 1163168, 1182314, 1039239, 1230240, 1297315, 1163275, 1065168, 1153294, 1142240, 1068106, 1073162, 1151179, 1240270, 1081128, 1273309, 1227317, 1099105, 1179234, 1033299, 1033245, 1087100, 1226269, 1115297, 1257280, 1205248, 1229284, 1033272, 1189254, 1041115, 1078239, 1073269, 1154218, 1058225, 1172251, 1225307, 1121274, 1033161, 1056190, 1144231, 1197314, 1206278, 1043132, 1220293, 1129251, 1230317, 1128189, 1214274, 1068193, 1033044, 1167242, 1122252, 1183299, 1100221, 1232272, 1200309, 1151161, 1033118, 1129267, 1288313, 1129146, 1162202, 1032073, 1101189, 1101313, 1128128, 1245317, 1175281, 1141151, 1099169, 1093223, 1154275, 1245312, 1016190, 1111240, 1239309, 1127264, 1159240, 1192225, 1212278, 1089226, 1006211, 1175239, 1220236, 1212287, 1115166, 1216242, 1190235, 1067290};
    @Override
    protected void onStart() {
        super.onStart();
        // Runs for 1000 ms with a 510 ms interval, so onTick runs once or twice and each tick
        // rebuilds the history lists. onFinish attaches the Firebase listeners about a second
        // after start. Because this runs on every onStart, coming back to the screen attaches a
        // fresh set of listeners.
        timer = new CountDownTimer(1000,510) {
            @Override
            public void onTick(long l) {
                String[] hs = getResources().getStringArray(R.array.historyheads);
                String[] dates = getResources().getStringArray(R.array.historydates);
                String[] ds = getResources().getStringArray(R.array.historydetails);
                String[] mo = new String[dates.length];
                final List<Integer> numbers = new ArrayList<>();
                for (int index = 0;index<dates.length;index++)
                {
                    // Each date is cut at the first ", ", stripped of "(" and given a trailing
                    // space. For example, "(Mar 14, 2010)" becomes "Mar 14 ", the way month and
                    // day appear in Date.toString.
                    String[] ty = dates[index].split(", ");
                    ty[0] = ty[0].replace("(", "");
                    mo[index] = ty[0] + " ";
                }
                // The current time is formatted in GMT and parsed back with a default-zone
                // formatter. The resulting Date's toString therefore shows the GMT calendar date
                // and time, so matching follows the GMT day.
                final java.text.SimpleDateFormat currentDate = new java.text.SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
                currentDate.setTimeZone(TimeZone.getTimeZone("GMT"));
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
                try {
                    String now = currentDate.format(new Date());
                    java.util.Date date = sdf.parse(now);
                    for (int index = 0; index<dates.length; index++)
                    {
                        // A plain substring test, so an entry matches on month and two-digit day
                        // in any year.
                        if (date.toString().contains(mo[index]))
                        {
                            numbers.add(index);
                            System.out.println("added " + index);
                        }
                    }
                    System.out.println("size " + numbers.size());
                    ListView hl = findViewById(R.id.onthisday);
                    ListView hl1 = findViewById(R.id.onthisday1);
                    ListView hl2 = findViewById(R.id.onthisday2);
                    views = new ListView[]{hl, hl1, hl2};
                    // Matches fill views in order, one list per match with a single row built by
                    // customhistoryadapter. Lists beyond the number of matches keep whatever
                    // adapter they already had.
                    for (int index = 0; index < numbers.size(); index++) {
                        String[] head = {"On This Day\n" + hs[numbers.get(index)]};
                        String[] date1 = {"\n" + dates[numbers.get(index)]};
                        String[] det = {ds[numbers.get(index)]};
                        final int entry = numbers.get(index);
                        customhistoryadapter adapt = new customhistoryadapter(MainActivity.this, 1, head, date1, det);
                        views[index].setAdapter(adapt);
                        views[index].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent g = new Intent("com.fenmerio.com.pttips.pthistory");
                                Bundle b = new Bundle();
                                b.putInt("value", entry);
                                g.putExtras(b);
                                MainActivity.this.startActivity(g);
                            }
                        });
                    }
                } catch (ParseException e) {
                    System.out.println("TRIED AND FAILED");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                checkmessages();
                // Asks for the last four "notify1" children, which arrive oldest first.
                // notifyCount routes them: the first to not2, the second to not1, the third to
                // updateinfo and the fourth to updatedetail[0]. A null value makes getMessage
                // throw, which is caught so the count still advances.
                notifyref = new Firebase(FIREBASE_URL).child("notify1");
                notifyQuery = notifyref.limitToLast(4);notifyListener = notifyQuery.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        Chat chat = dataSnapshot.getValue(Chat.class);
                        try {
                            if (notifyCount == 3) {
                                updatedetail[0] = chat.getMessage();
                            }
                            if (notifyCount == 2) {
                                updateinfo = chat.getMessage();
                            }
                            if (notifyCount == 1) {
                                not1.setText(chat.getMessage());
                            }
                            if (notifyCount == 0) {
                                not2.setText(chat.getMessage());
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        notifyCount++;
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
                // Reads the last three "newdb370" children. The first sets comboJsonDbVersion, the
                // second combosDbVersion and the third weaponsDbVersion. Only the third runs the
                // checks, so all three versions are set before any comparison.
                mfirebaseref = new Firebase(FIREBASE_URL).child("newdb370");
                dbQuery = mfirebaseref.limitToLast(3);
                dbListener = dbQuery.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        gal numberRecord = dataSnapshot.getValue(gal.class);
                        try {
                            if (newDbCount == 2) {
                                // getNumber's result is cast to int before it is compared with the
                                // int versions stored in preferences.
                                weaponsDbVersion = (int) numberRecord.getNumber();
                                check2();
                                check1();
                                check();
                            }
                            if (newDbCount == 1) {
                                combosDbVersion = (int) numberRecord.getNumber();
                            }
                            if (newDbCount == 0) {
                                comboJsonDbVersion = (int) numberRecord.getNumber();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        newDbCount++;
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
        }.start();
    }
    /**
     * If the remote weapons version is newer than the saved one, looks up the download URL of
     * weaps.json for slot 0.
     */
    private void check2()
    {
        if (weaponsDbVersion > savedWeaponsDbVersion)
        {
            String Url = "weaps.json";
            url2(Url);
        }
    }

    /**
     * Asks Firebase Storage for the download URL of newdb/<url>. On success it fills slot 0 later,
     * on the callback thread's turn. On failure the slot is left as it was, so an empty slot means
     * either no update or a failed lookup.
     */
    private void url2(final String url)
    {
        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        StorageReference storageReference = firebaseStorage.getReferenceFromUrl("gs://YOUR_STORAGE_BUCKET.appspot.com/");
        StorageReference StorageRef = storageReference.child("newdb/" + url);
        StorageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                downloadUrls[0] = String.valueOf(uri);
                downloadNames[0] = url;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }
    /**
     * If the remote combos version is newer, looks up combojson.json for slot 1.
     */
    private void check1()
    {
        if (combosDbVersion > savedCombosDbVersion)
        {
            String Url = "combojson.json";
            url1(Url);
        }
    }
    /**
     * Same lookup as url2, but the result goes to slot 1.
     */
    private void url1(final String url)
    {
        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        StorageReference storageReference = firebaseStorage.getReferenceFromUrl("gs://YOUR_STORAGE_BUCKET.appspot.com/");
        StorageReference StorageRef = storageReference.child("newdb/" + url);
        StorageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                downloadUrls[1] = String.valueOf(uri);
                downloadNames[1] = url;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }
    /**
     * Compares the combo JSON version, fetching combos.json into slot 2 if it is newer. It then
     * starts a 2.5 s timer that gives all pending URL lookups time to return before deciding
     * whether to offer the update.
     */
    private void check()
    {
        if (comboJsonDbVersion > savedComboJsonDbVersion)
        {
            String Url = "combos.json";
            url(Url);
        }
       timer1 = new CountDownTimer(2500,800) {
           @Override
           public void onTick(long millisUntilFinished) {

           }

           @Override
           public void onFinish() {
               // If no slot is filled when the timer ends, nothing is offered. A lookup that
               // returns later still fills its slot, but no button appears until check runs again.
               if (downloadUrls[0].equals("") && downloadUrls[1].equals("") && downloadUrls[2].equals(""))
               {
                   return;
               }
               // Also stops without offering the update when not1 and not2 show the same text.
               if (not1.getText().toString().equals(not2.getText().toString()))
               {
                   return;
               }
               fab1.setVisibility(View.VISIBLE);
               // The old not1 text is kept so it can be put back when the five-second timer ends.
               // The try block guards that delayed view change.
               final String old = not1.getText().toString();
               not1.setText(updateinfo);
               not1.setTextColor(Color.parseColor("#FFD700"));
               new CountDownTimer(5000,999) {
                   @Override
                   public void onTick(long millisUntilFinished) {

                   }

                   @Override
                   public void onFinish() {
                       try {
                           not1.setText(old);
                           not1.setTextColor(Color.WHITE);
                       }
                       catch (Exception e)
                       {
                           e.printStackTrace();
                       }
                   }
               }.start();
           }
       }.start();

    }
    /**
     * Same lookup as url2, but the result goes to slot 2.
     */
    private void url(final String url)
    {
        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        StorageReference storageReference = firebaseStorage.getReferenceFromUrl("gs://YOUR_STORAGE_BUCKET.appspot.com/");
        StorageReference StorageRef = storageReference.child("newdb/" + url);
        StorageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                downloadUrls[2] = String.valueOf(uri);
                downloadNames[2] = url;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }
    /**
     * Copies an asset folder tree into toPath, creating folders as needed. Names containing a dot
     * are copied as files, and the rest are treated as folders and copied recursively. For
     * example, "files/weaps.json" goes to toPath + "/weaps.json". Returns true only when every
     * copy succeeded, and false on any exception.
     */
    private static boolean copyAssetFolder(AssetManager assetManager, String fromAssetPath, String toPath) {
        try {
            String[] files = assetManager.list(fromAssetPath);
            new File(toPath).mkdirs();
            boolean res = true;
            for (String file : files)
            {
                if (file.contains("."))
                    res &= copyAsset(assetManager, fromAssetPath + "/" + file, toPath + "/" + file);
                else
                    res &= copyAssetFolder(assetManager, fromAssetPath + "/" + file, toPath + "/" + file);
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the asset, creates the target file and streams the asset into it. Returns true after
     * flushing and closing, or false after printing any exception.
     */
    private static boolean copyAsset(AssetManager assetManager, String fromAssetPath, String toPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(fromAssetPath);
            new File(toPath).createNewFile();
            out = new FileOutputStream(toPath);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read each
     * time. Neither stream is closed here; the caller does that.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
    /**
     * Downloads one URL into the app's files folder, with sUrl[0] as the URL and sUrl[1] as the
     * file name. doInBackground returns null on success, or a message for a non-200 reply or an
     * exception. onPostExecute records the slot's saved version only when the result is null,
     * and always shows the sync dialog.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock mWakeLock;
        private String prefKey;
        private int prefVersion;

        public DownloadTask(Context context, String prefKey, int prefVersion) {
            this.context = context;
            this.prefKey = prefKey;
            this.prefVersion = prefVersion;
        }
        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // A non-200 reply returns before the output file is opened, so the existing copy
                // is left as it was.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // getContentLength is -1 when the server gives no length, and the check below then
                // skips progress updates.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                // Writes into this package's private files folder, first to a temporary file that
                // replaces the slot's file, the one loadJSONFromAsset reads, once complete.
                output = new FileOutputStream(new File(getFilesDir(), sUrl[1] + ".tmp"));
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // total counts the bytes received so far. For example, 2048 of 8192 bytes
                    // publishes 2048*100/8192 = 25.
                    total += count;
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
                output.close();
                output = null;
                if (!new File(getFilesDir(), sUrl[1] + ".tmp").renameTo(new File(getFilesDir(), sUrl[1])))
                    return "Could not replace " + sUrl[1];
            } catch (Exception e) {
                return e.toString();
            } finally {
                // The streams and the connection are released on every path, including the early
                // HTTP-error return and cancellation.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute()
        {

        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null)
                prefs.edit().putInt(prefKey, prefVersion).apply();
            // The shared dialog field is replaced by a "syncing" dialog that closes itself after
            // three seconds. With several tasks, each completion dismisses whichever dialog the
            // field holds at that moment and opens a new one.
            dialog.dismiss();
            dialog = ProgressDialog.show(MainActivity.this, null, "Syncing new database!\nPlease wait...");
            new CountDownTimer(3000,900) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            }.start();
        }
    }
    /**
     * Listens to the last three "chatn" messages. Any message newer than the stored "lastchecked"
     * time switches the chat icon and sets yes. Each message also overwrites "latestmess", so the
     * last one delivered, the newest, is what stays stored.
     */
    private void checkmessages() {

        ref = new Firebase(FIREBASE_URL).child("chatn");
        chatQuery = ref.limitToLast(3);
        // The preferences are reloaded here so the stored times are read fresh each time onStart's
        // timer ends.
        prefs = getApplication().getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
        prevnumber = prefs.getLong("lastchecked", 0);
        prevnotif = prefs.getLong("sentnotif", 0);
        allownotif = prefs.getInt("allownotif", 0);
        chatListener = chatQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
                Chat chatMessage = dataSnapshot.getValue(Chat.class);
                long time = chatMessage.getTime();
                if (time > prevnumber) {
                    mess.setImageResource(R.drawable.new_mess);
                    yes = 1;
                }
                prefs.edit().putLong("latestmess", time).apply();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }


    /**
     * Every tile and icon is routed here by view id. A feature's text and its icon start the same
     * action string, and the combo and compare screens both receive "3 Shot" as their starting
     * value.
     */
    @Override
    public void onClick(View view) {
        Intent b = new Intent(Intent.ACTION_VIEW);
        switch (view.getId()) {
            case (R.id.guidebut): {
                b = new Intent("com.fenmerio.com.pttips.weapguide");
                startActivity(b);
                break;
            }
            case (R.id.challenge): {
                startActivity(new Intent("com.fenmerio.com.pttips.challenge"));
                break;
            }
            case (R.id.combobut): {
                b = new Intent("com.fenmerio.com.pttips.comboguide");
                Bundle bn = new Bundle();
                bn.putString("value", "3 Shot");
                b.putExtras(bn);
                startActivity(b);
                break;
            }
            case (R.id.compbut): {
                Intent c = new Intent("com.fenmerio.com.pttips.compare");
                Bundle bl = new Bundle();
                bl.putString("index", "3 Shot");
                c.putExtras(bl);
                Toast.makeText(getBaseContext(), "Select Second Weapon to Compare!", Toast.LENGTH_LONG).show();
                startActivity(c);
                break;
            }
            case (R.id.textView42): {
                b = new Intent("com.fenmerio.com.pttips.game");
                startActivity(b);
                break;
            }
            case (R.id.imageView14): {
                b = new Intent("com.fenmerio.com.pttips.game");
                startActivity(b);
                break;
            }
            case (R.id.imageView13): {
                b = new Intent("com.fenmerio.com.pttips.comboguide");
                Bundle bn = new Bundle();
                bn.putString("value", "3 Shot");
                b.putExtras(bn);
                startActivity(b);
                break;
            }
            case (R.id.imageView11): {
                b = new Intent("com.fenmerio.com.pttips.weapguide");
                startActivity(b);
                break;
            }
            case (R.id.imageView12): {
                Intent c = new Intent("com.fenmerio.com.pttips.compare");
                Bundle bl = new Bundle();
                bl.putString("index", "3 Shot");
                c.putExtras(bl);
                Toast.makeText(getBaseContext(), "Select Second Weapon to Compare!", Toast.LENGTH_LONG).show();
                startActivity(c);
                break;
            }
            case (R.id.tourney):
            case (R.id.imageView15): {
                b = new Intent("com.fenmerio.com.pttips.tourneyown");
                startActivity(b);
                break;
            }
            case (R.id.imageView16): {
                Toast.makeText(getBaseContext(), "Under Construction.", Toast.LENGTH_LONG).show();
                break;
            }
            case (R.id.textView169): {
                b = new Intent("com.fenmerio.com.pttips.Media");
                startActivity(b);
                break;
            }
            case (R.id.imageView177): {
                b = new Intent("com.fenmerio.com.pttips.Media");
                startActivity(b);
                break;
            }
            case (R.id.textView69): {
                b = new Intent("com.fenmerio.com.pttips.Quiz");
                startActivity(b);
                break;
            }
            case (R.id.imageView17): {
                b = new Intent("com.fenmerio.com.pttips.Quiz");
                startActivity(b);
                break;
            }
            case (R.id.chattext):
            case (R.id.imageView18): {
                // Chat opens only when the user name does not contain the default "Single Shot"
                // and a newer message has been seen, meaning yes is 1. Otherwise the user
                // selection screen opens.
                if (username.contains("Single Shot") || !(yes == 1)) {
                    b = new Intent("com.fenmerio.com.pttips.selectuser");
                    startActivity(b);
                } else {
                    b = new Intent("com.fenmerio.com.pttips.ptchat");
                    startActivity(b);
                }
                break;
            }
            case (R.id.imageView315): {
                b = new Intent("com.fenmerio.com.pttips.challenge");
                startActivity(b);
                break;
            }
            case (R.id.pockettanksnews):{
                Toast.makeText(getBaseContext(), "Under Construction.", Toast.LENGTH_LONG).show();
                break;
            }
            // The close icon and the backdrop both hide the day panel and its backdrop.
            case (R.id.imageView23):{
                cofd.setVisibility(View.GONE);
                blur.setVisibility(View.GONE);
                break;
            }
            case (R.id.blur):{
                cofd.setVisibility(View.GONE);
                blur.setVisibility(View.GONE);
                break;
            }
            // Moves back one day and never below index 0.
            case (R.id.imageView24):{
                if (current != 0)
                {
                    repla(current-1);
                }
                break;
            }
            // Moves forward while current is below todayIndex. For "AdminUser" it also moves
            // forward past todayIndex, up to the last entry of cods.
            case (R.id.imageView248):{
                if (current < todayIndex)
                {
                    repla(current+1);
                }
                else if (username.equals("AdminUser") && current + 1 < cods.length)
                {
                    repla(current+1);
                }
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        MenuInflater inflater = this.getMenuInflater();
        // Both menu resources are inflated into the same menu, so their items appear together and
        // are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.gamemenu, menu);
        inflater.inflate(R.menu.mainpagemenu, menu);

        return true;
    }
    /**
     * Handles every menu item and always returns true, including for ids not listed.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.redownload: {
                // Redownload requests all three URLs whatever the versions. After 2.5 s it
                // dismisses the progress dialog and, if any slot is filled by then, clicks fab1,
                // which downloads those slots and writes the current remote versions as saved.
                final String enabledNotificationListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
                if (enabledNotificationListeners != null && enabledNotificationListeners.contains(getPackageName())) {
                    // Notification access granted: fetch the download URLs, then start the download
                    dialog = ProgressDialog.show(MainActivity.this, null, "Connecting to database...");
                    String Url = "weaps.json";
                    url2(Url);
                    String Url1 = "combojson.json";
                    url1(Url1);
                    String Url2 = "combos.json";
                    url(Url2);
                    timer1 = new CountDownTimer(2500,200) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            dialog.dismiss();
                            if (!(downloadUrls[0].equals("") && downloadUrls[1].equals("") && downloadUrls[2].equals("")))
                            {
                                fab1.performClick();
                            }
                        }
                    }.start();
                } else {
                    // Ask the user to grant notification access

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatAlertDialogStyle1);
                    builder.setTitle("Update Database");
                    builder.setMessage("Need to read your Pocket Tanks notifications for this feature. Please grant access by clicking on Settings.");
                    builder.setIcon(R.drawable.rockslide);
                    builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            startActivity(intent);
                        }
                    }).setNegativeButton("No Thanks!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                }
                break;
            }
            case (R.id.updateDB):{
                // Recopies the bundled files and resets the saved versions, as the first-run
                // branch of onCreate does. The saved*DbVersion fields keep their old values until
                // onCreate runs again.
                copyAssetFolder(getAssets(), "files", getFilesDir().getPath());
                prefs.edit().putInt("weapsdbsaved", 5).apply();
                prefs.edit().putInt("combojsondbsaved", 5).apply();
                prefs.edit().putInt("combosdbsaved", 6).apply();
                prefs.edit().putInt("newdbsaved",databaseIteration).apply();
                break;
            }
            case (R.id.comofday):{
                // If combojson.json never parsed, the combo arrays are null and combo throws. The
                // catch prints the error so the menu does not crash the screen.
                try {
                combo();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.histmenu: {
                Intent g = new Intent("com.fenmerio.com.pttips.pthistory");
                Bundle bn = new Bundle();
                // The history screen opens at index 0, whereas the history rows open it at a
                // matched index.
                bn.putInt("value", 0);
                g.putExtras(bn);
                startActivity(g);
                break;
            }
            case R.id.tipsmenu: {
                Intent g = new Intent("com.fenmerio.com.pttips.strategyguide");
                startActivity(g);
                break;
            }
            case R.id.menugamehelp: {
                Intent g = new Intent("com.fenmerio.com.pttips.gamehelp");
                startActivity(g);
                break;
            }
            case R.id.credmenu: {
                Intent g = new Intent("com.fenmerio.com.pttips.credits");
                startActivity(g);
                break;
            }
        }
        return true;
    }

    /**
     * Passes every key straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the chat icon and yes before onStart runs again. The fresh checkmessages listener
     * then decides anew whether a newer message exists.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mess.setImageResource(R.drawable.mess);
        yes = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();
        if (notifyListener != null)
            notifyQuery.removeEventListener(notifyListener);
        if (dbListener != null)
            dbQuery.removeEventListener(dbListener);
        if (chatListener != null)
            chatQuery.removeEventListener(chatListener);
        notifyListener = null;
        dbListener = null;
        chatListener = null;
    }


    /**
     * The passed value is ignored.
     */
    @Override
    public void onDataPass(int data) {
    }

    /**
     * Opens the pack layout with index 31. newPack2 to newPack4 differ only in passing 32, 33 and
     * 34, and the View argument is unused.
     */
    public void newPack1(View V)
    {
        Intent link = new Intent("com.fenmerio.com.pttips.packlayout");
        Bundle bn1 = new Bundle();
        bn1.putInt("index", 31);
        link.putExtras(bn1);
        startActivity(link);
    }
    public void newPack2(View V)
    {
        Intent link = new Intent("com.fenmerio.com.pttips.packlayout");
        Bundle bn1 = new Bundle();
        bn1.putInt("index", 32);
        link.putExtras(bn1);
        startActivity(link);
    }
    public void newPack3(View V)
    {
        Intent link = new Intent("com.fenmerio.com.pttips.packlayout");
        Bundle bn1 = new Bundle();
        bn1.putInt("index", 33);
        link.putExtras(bn1);
        startActivity(link);
    }
    public void newPack4(View V)
    {
        Intent link = new Intent("com.fenmerio.com.pttips.packlayout");
        Bundle bn1 = new Bundle();
        bn1.putInt("index", 34);
        link.putExtras(bn1);
        startActivity(link);
    }

}
