package com.fenmerio.com.pttips;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Quiz extends AppCompatActivity implements View.OnClickListener{
    String[] options;
    Integer[] optionicons;
    /**
     * Parallel to packicons: both hold 31 entries, and index i of one matches index i of the
     * other.
     */
    String[] packs = {"Original Pack", "Deluxe Pack", "Nuke Pack", "Ambush Pack", "Flamethrower Pack", "Meteor Pack",
            "Chaos Pack", "Power Pack", "Super Pack", "Gravity Pack", "Fireworks Pack", "Snowball Pack", "Gold Pack",
            "Fuzz Pack", "Tornado Pack", "Nano Pack", "Magic Pack", "Acid Pack", "Rocket Pack", "Laser Pack",
            "Party Pack", "Blast Pack", "Ice Pack", "Fire Pack", "Space Pack", "Plasma Pack", "Energy Pack", "Toy Pack",
            "Cyclone Pack", "Quantum Pack", "Puzzle Pack"};
    /**
     * Must stay the same length and order as packs.
     */
    Integer[] packicons = {R.drawable.single_shot, R.drawable.jump_jets, R.drawable.nuke, R.drawable.ambush,
            R.drawable.flamethrower, R.drawable.meteor_shower, R.drawable.chaos_grenade, R.drawable.power_grid,
            R.drawable.super_star, R.drawable.gravity_well, R.drawable.fireworks, R.drawable.snowballs,
            R.drawable.golden_bullet, R.drawable.fuzz_ball, R.drawable.tornado, R.drawable.nano_bots,
            R.drawable.magic_beans, R.drawable.acid_bombs, R.drawable.pop_rocket, R.drawable.space_laser,
            R.drawable.party_popper, R.drawable.bubble_blast, R.drawable.ice_crush, R.drawable.bonfire,
            R.drawable.space_cannon, R.drawable.plasma_orb, R.drawable.energy_spike, R.drawable.toy_hummer,
            R.drawable.cyclone, R.drawable.quantum_qube, R.drawable.puzzle_box};
    Integer[] imgid;
    JSONObject obj;

    ScrollView quizscroll;

    ArrayList<Integer> list2;
    ArrayList<Integer> listfinal;
    ArrayList<Integer> other_three;

    TextView highscore, minreqd, score;
    TextView question, questionnumber;
    TextView optiona, selectiona;
    TextView optionb, selectionb;
    TextView optionc, selectionc;
    TextView optiond, selectiond;
    TextView timer;

    ImageView questicon, imagea, imageb, imagec, imaged;
    ImageView progress;

    Firebase quizref, mFirebaseRef;
    Button startquiz, scoreboard, memgame;

    LinearLayout lin1, lin2, lin3, lin4;

    Animation fadein, fadeout;

    SharedPreferences prefs;
    CountDownTimer time, nextquest;

    String mUsername;
    int mIcon;

    int releasedWeapons;

    List<String> topscores = new ArrayList<>();
    List<Integer> scores_top = new ArrayList<>();
    List<Integer> rank = new ArrayList<>();
    List<String> times_top = new ArrayList<>();
    List<String> names_top = new ArrayList<>();
    List<String> alreadyadded = new ArrayList<>();
    String answer;
    String check1, check2, check3;
    int ans_num, ansin;
    int clicked = 0, qunum = 0, correct = 0;
    int lastscore, lowestscore = 5000, prev_highscore, milli, t = 0;
    int totalsecs = 0;
    Double current_score = 0.00, secs, multiplier;
    Boolean hidden = true, cancelclick = false;
    Random r;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(Quiz.this, FirebaseBackgroundService.class));
        setContentView(R.layout.activity_quiz);
        this.setTitle("Pocket Tanks Quiz");

        // The count of released weapons comes from the resource array, not from the JSON, and
        // bounds the icon lookup below.
        releasedWeapons = getResources().getStringArray(R.array.weapons).length;
        question = findViewById(R.id.quest);
        startquiz = findViewById(R.id.startquiz);
        scoreboard = findViewById(R.id.scoreboard);
        memgame = findViewById(R.id.memgame);
        memgame.setOnClickListener(this);

        quizscroll = findViewById(R.id.quizscroll);
        // hidden starts true, so the activity always opens on the menu buttons with the quiz area
        // collapsed.
        if(hidden){
            quizscroll.setVisibility(View.GONE);
            startquiz.setVisibility(View.VISIBLE);
            scoreboard.setVisibility(View.VISIBLE);
            memgame.setVisibility(View.VISIBLE);
        }
        questionnumber = findViewById(R.id.questnumber);

        highscore = findViewById(R.id.highscore);
        minreqd = findViewById(R.id.minrequired);
        score = findViewById(R.id.score);

        questicon = findViewById(R.id.questicon);

        optiona = findViewById(R.id.aoption);
        selectiona = findViewById(R.id.anumber);
        imagea = findViewById(R.id.aimage);

        optionb = findViewById(R.id.boption);
        selectionb = findViewById(R.id.bnumber);
        imageb = findViewById(R.id.bimage);

        optionc = findViewById(R.id.coption);
        selectionc = findViewById(R.id.cnumber);
        imagec = findViewById(R.id.cimage);

        optiond = findViewById(R.id.doption);
        selectiond = findViewById(R.id.dnumber);
        imaged = findViewById(R.id.dimage);

        progress = findViewById(R.id.progress);

        timer = findViewById(R.id.timer);

        lin1 = findViewById(R.id.lin1);
        lin2 = findViewById(R.id.lin2);
        lin3 = findViewById(R.id.lin3);
        lin4 = findViewById(R.id.lin4);
        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        lin3.setOnClickListener(this);
        lin4.setOnClickListener(this);

        startquiz.setOnClickListener(this);
        scoreboard.setOnClickListener(this);

        mFirebaseRef = new Firebase(BuildConfig.FIREBASE_URL).child("chatn");
        quizref = new Firebase(BuildConfig.FIREBASE_URL).child("quizscore");

        // prefs is read on the next statement and is not assigned earlier in onCreate, so it must
        // be set by this call.
        setupUsername();

        // 5000 marks "no lowest score stored"; the minimum label is only filled when a real value
        // was saved.
        int lowscore = prefs.getInt("lastlowest", 5000);
        if(lowscore != 5000)
            minreqd.setText("Min. for Scoreboard: "+lowscore);
        highscore.setText("Previous Highscore: "+prev_highscore);

        obj = null;
        try {
            // Despite the method name, this parses weaps.json from the app's private files, not
            // from assets.
            obj = new JSONObject(loadJSONFromAsset());
            // Sized from the weapons string array, so the JSON icon array is expected to hold at
            // least that many names in the same order.
            imgid = new Integer[releasedWeapons];
            for(int i=0;i<releasedWeapons;i++)
                imgid[i] = getResources().getIdentifier(obj.getJSONArray("icon").optString(i), "drawable", "com.fenmerio.com.pttips");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "failed1", Toast.LENGTH_SHORT).show();
        }

        // Ordered by weapons ascending and capped at 5000 children. The first 500 callbacks fill
        // the parallel scores_top, names_top and times_top lists, which share an index per entry.
        // t counts every child, so all later ones go to topscores instead.
        quizref.orderByChild("weapons").limitToLast(5000).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Quizdb db = dataSnapshot.getValue(Quizdb.class);
                long timestamp = System.currentTimeMillis();
                // A minimum resolution of 0 lets the text go down to seconds, e.g. "0 seconds ago"
                // for an entry written just now.
                CharSequence time = DateUtils.getRelativeTimeSpanString(db.getTime(), timestamp, 0);
                if(t<500) {
                    scores_top.add(db.getWeapons());
                    names_top.add(db.getAuthor());
                    times_top.add(String.valueOf(time));
                } else {
                    if(time.equals("0 seconds ago")){
                        topscores.add(db.getAuthor() + ": " + db.getWeapons() + "  " + "(Your Score)");
                    } else {
                        topscores.add(db.getAuthor() + ": " + db.getWeapons() + "  " + "(Your Score)");
                    }
                }
                t++;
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

        fadein = new AlphaAnimation(0.0f, 1.0f);
        fadein.setInterpolator(new DecelerateInterpolator());
        // The fade-in takes 50 ms. The fade-out waits 1 s and then runs 2 s, so a faded element is
        // gone about 3 s after it starts.
        fadein.setDuration(50);
        fadeout = new AlphaAnimation(1.0f, 0.0f);
        fadeout.setInterpolator(new AccelerateInterpolator());
        fadeout.setStartOffset(1000);
        fadeout.setDuration(2000);
    }
    public String loadJSONFromAsset() {
        String json = null;
        try {
            FileInputStream is = openFileInput("weaps.json");
            // Relies on available() returning the whole file size for a local file, so one read
            // fills the buffer.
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
    private void startcountdown(int millisec, int interval){
        time = new CountDownTimer(millisec, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the seconds, so 12999 ms shows as 12 Sec.
                timer.setText("Time Remaining: "+ millisUntilFinished / 1000 +" Sec");
                // Remaining time in 50 ms units, e.g. 6500 ms left gives 130.
                milli = (int) (millisUntilFinished/50);
                // time taken so far on a 13 second question
                ansin = (int) (13000 - millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // qunum counts from 1, so qunum-1 is the listfinal index. Each expiry shows that
                // question and restarts a fresh 13 s timer, until the index runs past the list and
                // the answer is highlighted instead.
                if(qunum-1 < listfinal.size()) {
                    int index = listfinal.get(qunum-1);
                    showquestion(index);
                    startcountdown(13000, 1000);
                } else {
                    highlightcorrect();
                }
            }
        }.start();
    }
    // picks 5 questions from 0-83, 5 from 101-155 and one from 201-211, then keeps 10 of them
    private void selectrandom(){

        ArrayList<Integer> list1 = new ArrayList<>();
        // 84 indices, 0 to 83.
        for(int i=0; i<84; i++) list1.add(i);
        Collections.shuffle(list1);
        list2 = new ArrayList<>();
        for(int i=0; i<5; i++){
            list2.add(list1.get(i));
        }
        ArrayList<Integer> list3 = new ArrayList<>();
        // 55 indices, 101 to 155.
        for(int i=101; i<156; i++) list3.add(i);
        Collections.shuffle(list3);
        for(int i=0; i<5; i++){
            list2.add(list3.get(i));
        }

        Random r = new Random();
        // nextInt(11) returns 0-10, giving 201 to 211 inclusive.
        int rand = 201+r.nextInt(11);
        list2.add(rand);

        Collections.shuffle(list2);
        listfinal = new ArrayList<>();
        // Eleven candidates are shuffled and only the first ten kept, so exactly one is dropped,
        // and the single 201-211 question makes it in 10 times out of 11.
        for(int i=0; i<10; i++){
            listfinal.add(list2.get(i));
        }
        // qunum is 1-based and must already be at least 1 here, or get(-1) throws; the first
        // question shown is listfinal[0].
        int index = listfinal.get(qunum-1);
        showquestion(index);
    }
}
