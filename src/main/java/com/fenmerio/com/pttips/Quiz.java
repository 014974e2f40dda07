/*
 * Runs a timed ten-question multiple-choice quiz about the game's weapons and weapon packs. Each
 * correct tap scores by the time left on the clock, and results are shared through a Firebase
 * database. The start button calls selectrandom, which draws the question numbers and passes the
 * first to showquestion. showquestion fills four option rows, either from a fixed case or from
 * weapon attributes in the JSON file that onCreate parsed into obj and imgid. startcountdown runs
 * the question clock, and a tap or a timeout leads to highlightcorrect, which marks the answer and
 * starts a three-second pause whose finish shows the next question or ends the round. All progress
 * lives in shared fields such as qunum, clicked, answer, correct and current_score, so these steps
 * must run in that order, and at the end sendMessage posts the result while a child listener from
 * onCreate gathers scores for the scoreboard dialog.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so one onClick method serves the memory-game, start and
 * scoreboard buttons and the four answer rows, choosing the branch by view id; every one of those
 * views is registered in onCreate.
 */
public class Quiz extends AppCompatActivity implements View.OnClickListener{
    /**
     * Text of the four choices for the question on screen. Every case puts the correct text at
     * index 0, because showquestion copies options[0] into answer before it shuffles which row
     * shows which entry; a new case must keep that layout or the wrong row will be scored as
     * right.
     */
    String[] options;
    /**
     * Drawable ids parallel to options, so optionicons[k] is always drawn beside options[k]
     * whichever row the shuffle gives it; the blank drawable fills slots for choices that have no
     * picture.
     */
    Integer[] optionicons;
    /**
     * Pack names by position. The pack questions reach it only through offsets, for example 2 +
     * r.nextInt(27), which gives indices 2 to 28, or 2 plus an offset from 0 to 26; the age
     * questions depend on the order of this array.
     */
    String[] packs = {"Original Pack", "Deluxe Pack", "Nuke Pack", "Ambush Pack", "Flamethrower Pack", "Meteor Pack",
            "Chaos Pack", "Power Pack", "Super Pack", "Gravity Pack", "Fireworks Pack", "Snowball Pack", "Gold Pack",
            "Fuzz Pack", "Tornado Pack", "Nano Pack", "Magic Pack", "Acid Pack", "Rocket Pack", "Laser Pack",
            "Party Pack", "Blast Pack", "Ice Pack", "Fire Pack", "Space Pack", "Plasma Pack", "Energy Pack", "Toy Pack",
            "Cyclone Pack", "Quantum Pack", "Puzzle Pack"};
    /**
     * Pack icons in the same order and length as packs, 31 entries each, so packicons[i] pictures
     * packs[i]; adding or moving a pack means changing both arrays at the same position.
     */
    Integer[] packicons = {R.drawable.single_shot, R.drawable.jump_jets, R.drawable.nuke, R.drawable.ambush,
            R.drawable.flamethrower, R.drawable.meteor_shower, R.drawable.chaos_grenade, R.drawable.power_grid,
            R.drawable.super_star, R.drawable.gravity_well, R.drawable.fireworks, R.drawable.snowballs,
            R.drawable.golden_bullet, R.drawable.fuzz_ball, R.drawable.tornado, R.drawable.nano_bots,
            R.drawable.magic_beans, R.drawable.acid_bombs, R.drawable.pop_rocket, R.drawable.space_laser,
            R.drawable.party_popper, R.drawable.bubble_blast, R.drawable.ice_crush, R.drawable.bonfire,
            R.drawable.space_cannon, R.drawable.plasma_orb, R.drawable.energy_spike, R.drawable.toy_hummer,
            R.drawable.cyclone, R.drawable.quantum_qube, R.drawable.puzzle_box};
    /**
     * Drawable id for each weapon, filled in onCreate from the JSON icon list. Index i matches the
     * i-th name in the weapons string array, and every generated question reads a weapon's picture
     * from here by that same index.
     */
    Integer[] imgid;
    /**
     * Parsed weapon data. Each key used below (pack, mainrat, aim, be, bs, type1 to type3,
     * typeextra, kick, rad, spr, ran, gro, rub, glu, win, pro, a_d, cpx, icon) names an array
     * whose i-th element describes weapon i. It stays null if the file could not be read or
     * parsed.
     */
    JSONObject obj;

    /**
     * Container of the question panel. Each place that shows it hides the start, scoreboard and
     * memory-game buttons, and each place that hides it shows them again.
     */
    ScrollView quizscroll;

    /**
     * Eleven candidate question numbers built by selectrandom, before the shuffle that cuts them
     * to ten.
     */
    ArrayList<Integer> list2;
    /**
     * The ten question numbers of the current round, in play order. Question n of the round is
     * listfinal.get(n - 1), and that is how both selectrandom and the pause timer look it up.
     */
    ArrayList<Integer> listfinal;
    /**
     * Indices of the three wrong choices for a generated question. Depending on the case they
     * index weapons and imgid, or packs and packicons.
     */
    ArrayList<Integer> other_three;

    /**
     * Labels for the stored high score, the minimum score needed for the scoreboard, and the
     * running score of the current round.
     */
    TextView highscore, minreqd, score;
    TextView question, questionnumber;
    TextView optiona, selectiona;
    TextView optionb, selectionb;
    TextView optionc, selectionc;
    TextView optiond, selectiond;
    /**
     * Shows whole seconds left on the question clock, and a waiting text during the pause between
     * questions.
     */
    TextView timer;

    ImageView questicon, imagea, imageb, imagec, imaged;
    /**
     * Progress ring image that setprogress switches among eleven drawables, one for each count of
     * settled questions from 0 to 10.
     */
    ImageView progress;

    /**
     * quizscore holds one score entry keyed by user name and is read by the scoreboard query.
     * chatn receives one pushed chat message per posted round.
     */
    Firebase quizref, mFirebaseRef;
    /**
     * Kept in fields so that onDestroy can detach the exact listener from the exact query it was
     * added to.
     */
    Query scoresQuery;
    ChildEventListener scoresListener;
    Button startquiz, scoreboard, memgame;

    LinearLayout lin1, lin2, lin3, lin4;

    /**
     * fadein brings the answer rows in when a question appears. fadeout runs for as long as the
     * pause after an answer.
     */
    Animation fadein, fadeout;

    /**
     * The ChatPrefs store, assigned in setupUsername. It holds the user name, icon, high score,
     * last scoreboard score, the lowest score shown on the scoreboard, the top three names and the
     * set of scorer names.
     */
    SharedPreferences prefs;
    /**
     * time is the per-question clock and nextquest the three-second pause after an answer. Each is
     * replaced by a new timer every time it starts, and nextquest is null until the first question
     * of the activity's life has been settled.
     */
    CountDownTimer time, nextquest;

    /**
     * User name used in chat messages, as the key of the user's score entry, and to find the
     * user's own row on the scoreboard.
     */
    String mUsername;
    /**
     * Avatar index read from preferences and sent with every chat message.
     */
    int mIcon;

    /**
     * Count of names in the weapons string array. A draw of r.nextInt(releasedWeapons) gives an
     * index from 0 to releasedWeapons - 1, which is then used in weapons, imgid and the JSON
     * arrays alike.
     */
    int releasedWeapons;

    /**
     * Lines shown in the scoreboard dialog. The listener appends entries that arrive after the
     * first 500, the scoreboard handler appends up to twenty ranked lines, and the list is cleared
     * after each dialog is built.
     */
    List<String> topscores = new ArrayList<>();
    /**
     * scores_top, names_top and times_top are parallel. Entry k holds one score entry's score,
     * user name and relative time, in the ascending score order in which the query delivers
     * children.
     */
    List<Integer> scores_top = new ArrayList<>();
    /**
     * For each name in alreadyadded, the index of that name's entry in the three parallel lists,
     * kept in the same order as alreadyadded.
     */
    List<Integer> rank = new ArrayList<>();
    List<String> times_top = new ArrayList<>();
    List<String> names_top = new ArrayList<>();
    /**
     * Names already ranked on the scoreboard, in order from the highest score down. It is never
     * cleared, so a name ranked on one opening is not added again on a later one.
     */
    List<String> alreadyadded = new ArrayList<>();
    /**
     * Text of the correct choice for the current question. A tap compares the tapped row's text
     * with it, rather than comparing row positions.
     */
    String answer;
    /**
     * Scratch strings that many generated cases reuse for the attribute text under test. Each case
     * fills them from the JSON arrays before comparing.
     */
    String check1, check2, check3;
    /**
     * ans_num is the index of the correct weapon or pack in generated questions. ansin is the
     * number of milliseconds spent so far on the current question, refreshed on each clock tick.
     */
    int ans_num, ansin;
    /**
     * clicked is 0 while a tap can still answer and 1 once the question is settled. qunum is one
     * more than the question on screen once showquestion has run. correct counts the right answers
     * in the round.
     */
    int clicked = 0, qunum = 0, correct = 0;
    /**
     * lastscore is the user's score as last seen on the scoreboard. lowestscore is one above the
     * last score shown on the scoreboard, and stays 5000 until one is built. milli is the
     * remaining time divided by 50, so 9000 ms left gives 180. t counts the score entries received
     * so far.
     */
    int lastscore, lowestscore = 5000, prev_highscore, milli, t = 0;
    /**
     * Sum of ansin over the settled questions, in milliseconds. It is turned into seconds when the
     * round ends.
     */
    int totalsecs = 0;
    /**
     * current_score grows by milli times multiplier on each right answer. secs is the round time
     * shown in the result. multiplier is the weight set by the question case on screen.
     */
    Double current_score = 0.00, secs, multiplier;
    /**
     * hidden is true while the menu buttons show and the quiz panel is gone. cancelclick marks a
     * round ended by the back key, so that the result is neither posted nor reported as a score.
     */
    Boolean hidden = true, cancelclick = false;
    /**
     * Random source used by the question cases. showquestion replaces it with a new Random on
     * every call.
     */
    Random r;
    /**
     * Builds the screen with the quiz panel hidden, loads the stored name and scores, parses the
     * weapon file into obj and imgid, and starts listening for score entries. Nothing here starts
     * a round; that waits for the start button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts FirebaseBackgroundService each time the activity is created. Calling startService
        // on a service that is already running delivers another start request to it; it does not
        // create a second instance.
        startService(new Intent(Quiz.this, FirebaseBackgroundService.class));
        setContentView(R.layout.activity_quiz);
        this.setTitle("Pocket Tanks Quiz");

        // Length of the weapons string array. It sizes imgid below and bounds every random weapon
        // draw.
        releasedWeapons = getResources().getStringArray(R.array.weapons).length;
        question = findViewById(R.id.quest);
        startquiz = findViewById(R.id.startquiz);
        scoreboard = findViewById(R.id.scoreboard);
        memgame = findViewById(R.id.memgame);
        memgame.setOnClickListener(this);

        quizscroll = findViewById(R.id.quizscroll);
        // hidden starts out true, so on creation this block always runs and shows only the three
        // menu buttons.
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

        // Both references come from the same database URL in the build config. Chat messages go
        // under chatn and score entries under quizscore.
        mFirebaseRef = new Firebase(BuildConfig.FIREBASE_URL).child("chatn");
        quizref = new Firebase(BuildConfig.FIREBASE_URL).child("quizscore");

        // Must run before the next line, because setupUsername is what assigns prefs; it also
        // loads the name, icon, high score and last score into their fields.
        setupUsername();

        // 5000 is the default that means no scoreboard has been saved yet. The minimum-score text
        // therefore appears only after the scoreboard handler has stored lastlowest.
        int lowscore = prefs.getInt("lastlowest", 5000);
        if(lowscore != 5000)
            minreqd.setText("Min. for Scoreboard: "+lowscore);
        // Shows the high score that setupUsername read from preferences, which is 0 on first use.
        highscore.setText("Previous Highscore: "+prev_highscore);

        // If reading or parsing fails, obj stays null and imgid is either never created or only
        // partly filled. The failure is logged and shown as a short toast, and the generated
        // questions later read both obj and imgid.
        obj = null;
        try {
            obj = new JSONObject(loadJSONFromAsset());
            imgid = new Integer[releasedWeapons];
            // Turns each icon name into a drawable id in this package. optString gives an empty
            // string for a position past the end of the array, and getIdentifier returns 0 for a
            // name it cannot resolve.
            for(int i=0;i<releasedWeapons;i++)
                imgid[i] = getResources().getIdentifier(obj.getJSONArray("icon").optString(i), "drawable", "com.fenmerio.com.pttips");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(this, "failed1", Toast.LENGTH_SHORT).show();
        }

        // Ordered by weapons ascending and capped at 500 children. The first 500 callbacks fill
        // the parallel scores_top, names_top and times_top lists, which share an index per entry.
        // t counts every child, so all later ones go to topscores instead.
        scoresQuery = quizref.orderByChild("weapons").limitToLast(500);
        scoresListener = scoresQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Maps the snapshot onto Quizdb. The score sits in the weapons field, which is
                // also the field the query sorts by.
                Quizdb db = dataSnapshot.getValue(Quizdb.class);
                long timestamp = System.currentTimeMillis();
                // Relative text between the stored time and now, such as "5 minutes ago". The
                // third argument, 0, sets no minimum resolution.
                CharSequence time = DateUtils.getRelativeTimeSpanString(db.getTime(), timestamp, 0);
                // The first 500 entries fill the parallel lists from which the scoreboard handler
                // builds the ranking.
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

            // Changes, removals, moves and cancellation are all ignored. The three lists therefore
            // only grow while the activity lives, and a score rewritten under an existing name is
            // not reflected in them.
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

        // fadein lasts 50 ms and slows toward its end.
        fadein = new AlphaAnimation(0.0f, 1.0f);
        fadein.setInterpolator(new DecelerateInterpolator());
        fadein.setDuration(50);
        // fadeout waits 1000 ms and then fades over 2000 ms, 3000 ms in all, which matches the
        // pause timer; the rows finish fading just as the next question fades them back in.
        fadeout = new AlphaAnimation(1.0f, 0.0f);
        fadeout.setInterpolator(new AccelerateInterpolator());
        fadeout.setStartOffset(1000);
        fadeout.setDuration(2000);
    }
    /**
     * Reads weaps.json from the app's private files directory through openFileInput, not from the
     * packaged assets, and returns its text decoded as UTF-8. It returns null if the file cannot
     * be opened or read. Nothing in this class writes the file, so it must already exist there
     * before the activity starts.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            FileInputStream is = openFileInput("weaps.json");
            // available() is taken as the file size, and a single read fills the buffer; for a
            // local file that usually reports the whole length.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Decodes the bytes as UTF-8, so weapon names and descriptions with non-ASCII
            // characters are kept.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Starts a new question clock of millisec milliseconds that ticks every interval, and stores
     * it in time so that highlightcorrect, onStop and onBackPressed can cancel it. calc and
     * highlightcorrect read milli and ansin from the latest tick, so the score and the time taken
     * follow the last tick, not the exact moment of the tap.
     */
    private void startcountdown(int millisec, int interval){
        time = new CountDownTimer(millisec, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 12400 ms left shows 12 Sec.
                timer.setText("Time Remaining: "+ millisUntilFinished / 1000 +" Sec");
                // With 12400 ms left this gives 248; on a correct tap, calc multiplies it by the
                // question's multiplier, so an early answer is worth more than a late one.
                milli = (int) (millisUntilFinished/50);
                // time taken so far on a 13 second question
                ansin = (int) (13000 - millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // An expiry ends the question like an answer: further taps are ignored, the
                // correct answer is shown, and the pause then moves on to the next question.
                clicked = 1;
                // Settles the question through the same path as a tap. highlightcorrect also
                // cancels this timer, which has already finished, and adds the last tick's ansin
                // to totalsecs.
                highlightcorrect();
            }
        }.start();
    }
    // picks 5 questions from 0-83, 5 from 101-155 and one from 201-211, then keeps 10 of them
    private void selectrandom(){

        // Fixed question numbers 0 to 83 are shuffled and the first five kept, so the five are
        // always distinct.
        ArrayList<Integer> list1 = new ArrayList<>();
        for(int i=0; i<84; i++) list1.add(i);
        Collections.shuffle(list1);
        list2 = new ArrayList<>();
        for(int i=0; i<5; i++){
            list2.add(list1.get(i));
        }
        ArrayList<Integer> list3 = new ArrayList<>();
        // Generated question numbers 101 to 155, shuffled the same way, give five more distinct
        // numbers.
        for(int i=101; i<156; i++) list3.add(i);
        Collections.shuffle(list3);
        for(int i=0; i<5; i++){
            list2.add(list3.get(i));
        }

        Random r = new Random();
        // nextInt(11) gives 0 to 10, so this adds one strategy question numbered from 201 to 211.
        int rand = 201+r.nextInt(11);
        list2.add(rand);

        // Shuffling the eleven and keeping the first ten drops one at random. A round therefore
        // holds four or five fixed questions, four or five generated ones, and the strategy
        // question or not.
        Collections.shuffle(list2);
        listfinal = new ArrayList<>();
        for(int i=0; i<10; i++){
            listfinal.add(list2.get(i));
        }
        // qunum is 1 here because the start handler sets it before calling, so this shows
        // listfinal.get(0); the pause timer shows every later question.
        int index = listfinal.get(qunum-1);
        showquestion(index);
    }
    /**
     * Fills the question text, the question icon and the four rows for question number quesnum,
     * then shuffles which row gets which choice and advances qunum. Each case sets options,
     * optionicons and multiplier with the correct choice at index 0. Generated cases first pick a
     * weapon or pack that passes a test, then keep drawing random indices until three distinct
     * distractors pass the opposite test. The picking loops end only once a qualifying index has
     * been drawn. A number with no case leaves the previous question's options, icons and
     * multiplier in place.
     */
    private void showquestion(Integer quesnum) {
        // Clears the green and red marks left by the last answer.
        lin1.setBackgroundResource(R.drawable.onlywhiteborder);
        lin2.setBackgroundResource(R.drawable.onlywhiteborder);
        lin3.setBackgroundResource(R.drawable.onlywhiteborder);
        lin4.setBackgroundResource(R.drawable.onlywhiteborder);
        // Reopens the rows to taps for the new question.
        clicked = 0;
        // One set serves whichever case runs. The dedup idiom adds a draw to other_three, merges
        // it into set and rebuilds other_three from set, so a repeated index leaves the size
        // unchanged and the loop draws again. The order of other_three then follows the set's
        // iteration order, not the order of the draws.
        Set<Integer> set = new HashSet<Integer>();
        int i;
        ArrayList<Integer> list = new ArrayList<Integer>();
        // Weapon names indexed in the same way as imgid and the JSON arrays.
        String[] weapons = getResources().getStringArray(R.array.weapons);
        // A fresh Random for this question, shared by the case that runs below.
        r = new Random();
        // Shown before qunum is incremented at the end of this method, so the third question reads
        // "Qu. 3)".
        questionnumber.setText("Qu. " + qunum + ")");
        Integer blank = R.drawable.pblank;
        // Default question picture; cases that set their own picture overwrite it.
        questicon.setImageResource(R.drawable.pblank);

        switch (quesnum) {
            // Fixed questions
            case 0:
                // Fixed cases hard-code the four texts and pictures. The first string is the right
                // answer, and the multiplier, 1.1 here, weights the points, so a correct tap with
                // 180 as milli earns 198.
                question.setText("What is the name of first expansion pack?");
                options = new String[]{"Nuke Pack", "Ambush Pack",
                        "Meteor Pack", "Fireworks Pack"};
                optionicons = new Integer[]{R.drawable.nuke, R.drawable.ambush,
                        R.drawable.meteor_shower, R.drawable.fireworks};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.1;
                break;
            // The multipliers of the fixed cases range from 1.08 to 1.32, so harder questions add
            // up to about a fifth more points for the same answer time.
            case 1:
                question.setText("Which is the most powerful underground worm-type weapon?");
                options = new String[]{"Flower Power", "Pop Rocket",
                        "Late Bloomer", "Robotic Worm"};
                optionicons = new Integer[]{R.drawable.flower_power, R.drawable.pop_rocket,
                        R.drawable.late_bloomer, R.drawable.robotic_worm};
                questicon.setImageResource(R.drawable.homing_worm);
                multiplier = 1.1;
                break;
            case 2:
                question.setText("Which weapon has biggest explosion size in the game?");
                options = new String[]{"Earth Mover", "Mountain Mover",
                        "Toaster", "Bunker Buster"};
                optionicons = new Integer[]{R.drawable.earth_mover, R.drawable.mountain_mover,
                        R.drawable.toaster, R.drawable.bunker_buster};
                questicon.setImageResource(R.drawable.wo_icon);
                multiplier = 1.1;
                break;
            case 3:
                question.setText("Which goes higher - bumpers or Great Wall?");
                options = new String[]{"Great Wall", "Bumpers",
                        "Both are same", "Depends"};
                optionicons = new Integer[]{R.drawable.great_wall, R.drawable.bumpers,
                        blank, blank};
                questicon.setImageResource(R.drawable.magic_wall);
                multiplier = 1.1;
                break;
            case 4:
                question.setText("Which weapon is coming from another Blitwise game?");
                options = new String[]{"Fireball", "Lava",
                        "Flea Circus", "Excavator"};
                optionicons = new Integer[]{R.drawable.fireball, R.drawable.lava,
                        R.drawable.flea_circus, R.drawable.excavator};
                multiplier = 1.11;
                break;
            case 5:
                question.setText("How many weapons are presented in Weapon Shop?");
                // Choices that are plain numbers or words use the blank picture in every slot, so
                // the rows show text only.
                options = new String[]{"20", "10", "40", "325"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.1;
                break;
            case 6:
                question.setText("How many projectile Super Tracer shoots?");
                options = new String[]{"9", "10", "11", "7"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.super_tracer);
                multiplier = 1.11;
                break;
            case 7:
                question.setText("If I sent you Invite for Online Play Who will shoot first?");
                options = new String[]{"Me", "You", "Blitwise Decides.", "It's Random."};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.online);
                multiplier = 1.13;
                break;
            case 8:
                question.setText("What is default terrain type in online play?");
                options = new String[]{"Hill", "Valley", "Cliff", "Flats"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.online);
                multiplier = 1.1;
                break;
            case 9:
                question.setText("Surname of author of Pocket Tanks?");
                options = new String[]{"Welch", "West", "Waller", "Waugh"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                multiplier = 1.18;
                break;
            case 10:
                question.setText("How many tank colors are available to choose from?");
                options = new String[]{"8", "10", "6", "12"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.color_bomb);
                multiplier = 1.1;
                break;
            case 11:
                question.setText("Which weapon Pack was Windows-phone exclusive for few months?");
                options = new String[]{"Quantum Pack", "Toy Pack",
                        "Fire Pack", "Cyclone Pack"};
                optionicons = new Integer[]{R.drawable.quantum_qube, R.drawable.toy_hummer,
                        R.drawable.bonfire, R.drawable.cyclone};
                multiplier = 1.15;
                break;
            case 12:
                question.setText("Saucer Attack and Mass Driver will bounce off from?");
                options = new String[]{"Bubble Wrap", "Molten Plastic",
                        "Bounce House", "Shield"};
                optionicons = new Integer[]{R.drawable.bubble_wrap, R.drawable.molten_plastic,
                        R.drawable.bounce_house, R.drawable.shield};
                questicon.setImageResource(R.drawable.mass_driver);
                multiplier = 1.12;
                break;
            case 13:
                question.setText("Select odd weapon out.");
                options = new String[]{"Lemon", "Tracer",
                        "Super Tracer", "Laser Tracer"};
                optionicons = new Integer[]{R.drawable.lemon, R.drawable.tracer,
                        R.drawable.super_tracer, R.drawable.laser_tracer};
                questicon.setImageResource(R.drawable.aim_icon);
                multiplier = 1.1;
                break;
            case 14:
                question.setText("How many bots come out of Nanobots?");
                options = new String[]{"6", "5", "7", "Depends"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.nano_bots);
                multiplier = 1.1;
                break;
            case 15:
                question.setText("How many maximum points can you earn from Firewroks?");
                options = new String[]{"600", "450", "250", "300"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.fireworks);
                multiplier = 1.15;
                break;
            case 16:
                question.setText("How to calculate power for Lead Balloon?");
                options = new String[]{"x0.25", "x0.30", "x0.40", "x0.50"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.lead_balloon);
                multiplier = 1.11;
                break;
            case 17:
                question.setText("How many layers of dirt Super Laser can pass through?");
                options = new String[]{"4", "3", "6+", "5"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.super_laser);
                multiplier = 1.1;
                break;
            case 18:
                question.setText("The best power to use Gamma Blaster?");
                options = new String[]{"0", "10", "100", "50"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.gamma_blaster);
                multiplier = 1.1;
                break;
            case 19:
                question.setText("Release year of pocket tanks?");
                options = new String[]{"2001", "2000", "1999", "2002"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.single_shot);
                multiplier = 1.15;
                break;
            case 20:
                question.setText("Which projectile of Carpet Bomb hits opponent directly?");
                options = new String[]{"6th", "5th", "1st", "10th"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.carpet_bomb);
                multiplier = 1.11;
                break;
            case 21:
                question.setText("After how many seconds Time Bomb explodes?");
                options = new String[]{"10", "11", "5", "8"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.time_bomb);
                multiplier = 1.1;
                break;
            case 22:
                question.setText("How to control landing point of Mass Driver??");
                options = new String[]{"Can't Control", "By Power",
                        "By Angle", "Combination of Angle & Power"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.mass_driver);
                multiplier = 1.1;
                break;
            case 23:
                question.setText("How many weapon packs are available in Pocket Tanks at the moment?");
                options = new String[]{"30", "32", "25", "20"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.1;
                break;
            case 24:
                question.setText("Select the odd weapon.");
                options = new String[]{"Sky Strike", "Fireworks",
                        "Fission Bomb", "Scatter Shot"};
                optionicons = new Integer[]{R.drawable.sky_strike, R.drawable.fireworks,
                        R.drawable.fission_bomb, R.drawable.scatter_shot};
                multiplier = 1.25;
                break;
            case 25:
                question.setText("How many times Super Skipper skips?");
                options = new String[]{"6", "5", "4", "Depends"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.super_skipper);
                multiplier = 1.1;
                break;
            case 26:
                question.setText("Select the odd weapon.");
                options = new String[]{"Nanobots", "Skimmer",
                        "Riptide", "Sonic Blast"};
                optionicons = new Integer[]{R.drawable.nano_bots, R.drawable.skimmer,
                        R.drawable.riptide, R.drawable.sonic_blast};
                multiplier = 1.28;
                break;
            case 27:
                question.setText("Which Weapon earns you most points if hit perfectly?");
                options = new String[]{"Nuke", "Mega Nuke", "Equal", "Can't Say"};
                optionicons = new Integer[]{R.drawable.nuke, R.drawable.mega_nuke,
                        blank, blank};
                questicon.setImageResource(R.drawable.dh_icon);
                multiplier = 1.12;
                break;
            case 28:
                question.setText("Maximum points you can earn from Static Ball?");
                options = new String[]{"80", "100", "90", "120"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.static_ball);
                multiplier = 1.1;
                break;
            case 29:
                question.setText("Points You earn if 1 Saucer from Saucer Attack hits Opponent?");
                options = new String[]{"250", "100", "400", "300"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.saucer_attack);
                multiplier = 1.12;
                break;
            case 30:
                question.setText("Points You earn if 1 Blimp from Robot Blimps hits Opponent?");
                options = new String[]{"50", "100", "40", "20"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.robot_blimps);
                multiplier = 1.1;
                break;
            case 31:
                question.setText("What is the best way to shoot Phase Missile?");
                options = new String[]{"All of the others", "Above enemy tank",
                        "When opponent is on hill", "When opponent is near centre of map"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.phase_missile);
                multiplier = 1.1;
                break;
            case 32:
                question.setText("How many Glue weapons are there in game?");
                options = new String[]{"6", "10", "7", "5"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.glue_bomb);
                multiplier = 1.12;
                break;
            case 33:
                question.setText("How many times your tank jumps after using Leap Frog?");
                options = new String[]{"3", "2", "4", "5"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.leap_frog);
                multiplier = 1.1;
                break;
            case 34:
                question.setText("How many Weapons are there in game?");
                options = new String[]{"325", "135", "30", "300"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.1;
                break;
            case 35:
                question.setText("How many times Zinger hits opponent?");
                options = new String[]{"5", "6", "4", "Depends"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.zinger);
                multiplier = 1.1;
                break;
            case 36:
                question.setText("How long you can take to make your turn in online play?");
                options = new String[]{"4 Days", "5 mins", "24 Hours", "2 Days"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.time_bomb);
                multiplier = 1.11;
                break;
            case 37:
                question.setText("Which weapon shoots more projectiles?");
                options = new String[]{"Tommy Gun", "Minigun",
                        "Cluster Bombs", "Paintball Gun"};
                optionicons = new Integer[]{R.drawable.tommy_gun, R.drawable.minigun,
                        R.drawable.cluster_bombs, R.drawable.paintball_gun};
                questicon.setImageResource(R.drawable.ten_shot);
                multiplier = 1.12;
                break;
            case 38:
                question.setText("What color is the tank in Phaser icon?");
                options = new String[]{"Red", "Yellow", "Green", "Blue"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.grab_bag);
                multiplier = 1.12;
                break;
            case 39:
                question.setText("What is written on Potholes icon?");
                options = new String[]{"BUMP", "DANGER", "HOLES", "BEWARE"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.grab_bag);
                multiplier = 1.13;
                break;
            case 40:
                question.setText("What is written on Laser Strike icon?");
                options = new String[]{"DANGER", "BEWARE", "HAZARD", "LASER"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.grab_bag);
                multiplier = 1.13;
                break;
            case 41:
                question.setText("Number of beans in Magic Beans weapon?");
                options = new String[]{"12", "10", "15", "8"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.magic_beans);
                multiplier = 1.11;
                break;
            case 42:
                question.setText("How many points does each particle of Graviton make?");
                options = new String[]{"30", "10", "90", "45"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.graviton);
                multiplier = 1.14;
                break;
            case 43:
                question.setText("Acid Pack got its name from which weapon?");
                options = new String[]{"Acid Bombs", "Acid Rain",
                        "Pipeline", "Slime Ball"};
                optionicons = new Integer[]{R.drawable.acid_bombs, R.drawable.acid_rain,
                        R.drawable.pipeline, R.drawable.slime_ball};
                questicon.setImageResource(R.drawable.single_weapon);
                multiplier = 1.11;
                break;
            case 44:
                question.setText("Fire Pack got its name from which weapon?");
                options = new String[]{"Bonfire", "Fire Hose",
                        "Fire Bolt", "Fire in the Hole"};
                optionicons = new Integer[]{R.drawable.bonfire, R.drawable.fire_hose,
                        R.drawable.fire_bolt, R.drawable.fire_in_the_hole};
                questicon.setImageResource(R.drawable.single_weapon);
                multiplier = 1.15;
                break;
            case 45:
                question.setText("Power Pack got its name from which weapon?");
                options = new String[]{"Power Grid", "Flower Power",
                        "Power Washer", "Party Popper"};
                optionicons = new Integer[]{R.drawable.power_grid, R.drawable.flower_power,
                        R.drawable.power_washer, R.drawable.party_popper};
                questicon.setImageResource(R.drawable.single_weapon);
                multiplier = 1.1;
                break;
            case 46:
                question.setText("Super Pack got its name from which weapon?");
                options = new String[]{"Super Star", "Super Laser",
                        "Super Nova", "Super Flare"};
                optionicons = new Integer[]{R.drawable.super_star, R.drawable.super_laser,
                        R.drawable.super_nova, R.drawable.super_flare};
                questicon.setImageResource(R.drawable.single_weapon);
                multiplier = 1.11;
                break;
            case 47:
                question.setText("Laser Pack got its name from which weapon?");
                options = new String[]{"Space Laser", "Super Laser",
                        "Laser Net", "Laser Grenade"};
                optionicons = new Integer[]{R.drawable.space_laser, R.drawable.super_laser,
                        R.drawable.laser_net, R.drawable.laser_grenade};
                questicon.setImageResource(R.drawable.single_weapon);
                multiplier = 1.11;
                break;
            case 48:
                question.setText("Space Pack got its name from which weapon?");
                options = new String[]{"Space Cannon", "Space Laser",
                        "Meteor Shower", "Saucer Attack"};
                optionicons = new Integer[]{R.drawable.space_cannon, R.drawable.space_laser,
                        R.drawable.meteor_shower, R.drawable.saucer_attack};
                questicon.setImageResource(R.drawable.single_weapon);
                multiplier = 1.1;
                break;
            case 49:
                question.setText("At same angle & power which weapon will take you farthest?");
                options = new String[]{"Turn and Burn", "Blast Off",
                        "Jump Jets", "Slingshot"};
                optionicons = new Integer[]{R.drawable.turn_and_burn, R.drawable.blast_off,
                        R.drawable.jump_jets, R.drawable.slingshot};
                questicon.setImageResource(R.drawable.gc_icon);
                multiplier = 1.12;
                break;
            case 50:
                question.setText("If shot from inside opponent's tank which weapon will earn most points?");
                options = new String[]{"Spinner", "Super Nova",
                        "Porcupine", "Chaos Grenade"};
                optionicons = new Integer[]{R.drawable.spinner, R.drawable.super_nova,
                        R.drawable.porcupine, R.drawable.chaos_grenade};
                questicon.setImageResource(R.drawable.gp_icon);
                multiplier = 1.13;
                break;
            case 51:
                question.setText("If opponent tank gets damaged by Main shell of missile turret, how many points you will earn?");
                options = new String[]{"60", "75", "90", "100"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.missile_turret);
                multiplier = 1.17;
                break;
            case 52:
                question.setText("Comet bursts into __ pieces after impact.");
                options = new String[]{"6", "7", "9", "5"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.comet);
                multiplier = 1.1;
                break;
            case 53:
                question.setText("How many balls are flying around Pocket Tanks logo at main screen?");
                options = new String[]{"5", "4", "6", "7"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.fireball);
                multiplier = 1.15;
                break;
            case 54:
                question.setText("Firebolt can earn maximum __ points.");
                options = new String[]{"120", "100", "150", "80"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.fire_bolt);
                multiplier = 1.1;
                break;
            case 55:
                question.setText("How many points can be reduced if you come into contact of Spider's blast?");
                options = new String[]{"96", "120", "100", "80"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.spider);
                multiplier = 1.14;
                break;
            case 56:
                question.setText("How to calculate power for Jump Jets?");
                options = new String[]{"x0.25", "x0.30", "x0.40", "x0.50"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.jump_jets);
                multiplier = 1.14;
                break;
            case 57:
                question.setText("After how much time underground Hot Foot detonates?");
                options = new String[]{"1 Sec", "2 Sec", "3 Sec", "4 Sec"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.hot_foot);
                multiplier = 1.12;
                break;
            case 58:
                question.setText("How many cruisers are in Ambush?");
                options = new String[]{"10", "8", "6", "12"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.ambush);
                multiplier = 1.2;
                break;
            case 59:
                question.setText("How many trees are in Magic Forest?");
                options = new String[]{"15", "8", "10", "12"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.ambush);
                multiplier = 1.13;
                break;
            case 60:
                question.setText("How many firewalls gets erupted due to Eruption?");
                options = new String[]{"5", "6", "3", "10"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.eruption);
                multiplier = 1.1;
                break;
            case 61:
                question.setText("If a star from Super Star hits opponent, how much points are earned?");
                options = new String[]{"20", "10", "100", "50"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.super_star);
                multiplier = 1.08;
                break;
            case 62:
                question.setText("Number of bees unleashed by Beehive?");
                options = new String[]{"75", "90", "100", "Depends"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.beehive);
                multiplier = 1.15;
                break;
            case 63:
                question.setText("Number of ghosts unleashed by Phantom?");
                options = new String[]{"44", "50", "55", "200"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.phantom);
                multiplier = 1.18;
                break;
            case 64:
                question.setText("Which of the 5 lasers from Space laser will always hit right where projectile landed?");
                options = new String[]{"1st", "3rd", "4th", "5th"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.space_laser);
                multiplier = 1.1;
                break;
            case 65:
                question.setText("How many times Pulsar bounces?");
                options = new String[]{"5", "10", "4", "3"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.pulsar);
                multiplier = 1.1;
                break;
            case 66:
                question.setText("Number of rocks in Rockslide weapon?");
                options = new String[]{"400", "100", "200", "300"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.rockslide);
                multiplier = 1.18;
                break;
            case 67:
                question.setText("Which radius is bigger: Big shot or Mega cruiser?");
                options = new String[]{"Big Shot", "Mega Cruiser",
                        "Equal", "Depends on Power"};
                optionicons = new Integer[]{R.drawable.big_shot, R.drawable.mega_cruiser,
                        blank, blank};
                questicon.setImageResource(R.drawable.earth_mover);
                multiplier = 1.11;
                break;
            case 68:
                question.setText("Gummy Worm splits into how many worms?");
                options = new String[]{"10", "5", "6", "8"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.gummy_worms);
                multiplier = 1.1;
                break;
            case 69:
                question.setText("How many big dirtballs are thrown in the air from Mud Pie?");
                options = new String[]{"20", "15", "16", "10"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.mud_pie);
                multiplier = 1.115;
                break;
            case 70:
                question.setText("What is max points for Magnet?");
                options = new String[]{"70", "75", "60", "100"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.magnet);
                multiplier = 1.1;
                break;
            case 71:
                question.setText("Select Odd Weapon Out.");
                options = new String[]{"Fracture", "Tunnel",
                        "Bouncy Tunnel", "Cavern"};
                optionicons = new Integer[]{R.drawable.fracture, R.drawable.tunnel,
                        R.drawable.bouncy_tunnel, R.drawable.cavern};
                questicon.setImageResource(R.drawable.ds_icon);
                multiplier = 1.12;
                break;
            case 72:
                question.setText("You have to shoot this weapon backwards to get close to enemy.");
                options = new String[]{"Backtrack", "Jemp Jets",
                        "Bouncy Tunnel", "Power Washer"};
                optionicons = new Integer[]{R.drawable.backtrack, R.drawable.jump_jets,
                        R.drawable.bouncy_tunnel, R.drawable.power_washer};
                questicon.setImageResource(R.drawable.gc_icon);
                multiplier = 1.25;
                break;
            case 73:
                question.setText("If opponent is Half stuck in Funnel, this weapon will put him inside tunnel.");
                options = new String[]{"Tractor Beam", "Lock Box",
                        "Chain Reaction", "Mountain Mover"};
                optionicons = new Integer[]{R.drawable.tracktor_beam, R.drawable.lock_box,
                        R.drawable.chain_reaction, R.drawable.mountain_mover};
                questicon.setImageResource(R.drawable.funnel);
                multiplier = 1.25;
                break;
            case 74:
                question.setText("Which weapon requires most time to complete it's effect?");
                options = new String[]{"Melt Down", "Tractor Beam",
                        "Glacier", "Earth Mover"};
                optionicons = new Integer[]{R.drawable.meltdown, R.drawable.tracktor_beam,
                        R.drawable.glacier, R.drawable.earth_mover};
                questicon.setImageResource(R.drawable.time_bomb);
                multiplier = 1.27;
                break;
            case 75:
                question.setText("Which weapon gives 100 points or nothing?");
                options = new String[]{"Sniper Rifle", "Stun Gun",
                        "Static Ball", "Thor's Hammer"};
                optionicons = new Integer[]{R.drawable.sniper_rifle, R.drawable.stun_gun,
                        R.drawable.static_ball, R.drawable.thors_hammer};
                questicon.setImageResource(R.drawable.gp_icon);
                multiplier = 1.14;
                break;
            case 76:
                question.setText("Which weapon gives either 60 or 0 points?");
                options = new String[]{"Backtrack", "Sniper Rifle",
                        "Zinger", "Chroma Blaster"};
                optionicons = new Integer[]{R.drawable.backtrack, R.drawable.sniper_rifle,
                        R.drawable.zinger, R.drawable.chroma_blaster};
                questicon.setImageResource(R.drawable.gp_icon);
                multiplier = 1.17;
                break;
            case 77:
                question.setText("When were the last Weapon packs released??");
                options = new String[]{"Oct 24, 2014", "Nov 30, 2012",
                        "June 8, 2015", "Sept 22, 2014"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.cyclone);
                multiplier = 1.17;
                break;
            case 78:
                question.setText("Power used by Breakout if you set the power at 20?");
                options = new String[]{"100", "40", "50", "80"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.breakout);
                multiplier = 1.21;
                break;
            case 79:
                question.setText("Which pack's name was not derived from the first weapon in that pack?");
                options = new String[]{"Super Pack", "Fire Pack",
                        "Ice Pack", "Power Pack"};
                optionicons = new Integer[]{R.drawable.super_star, R.drawable.bonfire,
                        R.drawable.ice_crush, R.drawable.power_grid};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.28;
                break;
            case 80:
                question.setText("Select odd weapon.");
                options = new String[]{"Run 'n' Gun", "Spider",
                        "Glue Gun", "Glitter Gun"};
                optionicons = new Integer[]{R.drawable.run_n_gun, R.drawable.spider,
                        R.drawable.glue_gun, R.drawable.glitter_gun};
                questicon.setImageResource(R.drawable.single_weapon);
                multiplier = 1.3;
                break;
            case 81:
                question.setText("Which weapon doesn't leave the dirt hanging?");
                options = new String[]{"Breakout", "Missile Turret",
                        "Neon Blast", "Gravity Well"};
                optionicons = new Integer[]{R.drawable.breakout, R.drawable.missile_turret,
                        R.drawable.neon_blast, R.drawable.gravity_well};
                questicon.setImageResource(R.drawable.bouncy_tunnel);
                multiplier = 1.32;
                break;
            case 82:
                // Picks three random weapons as distractors. The list is folded through the set,
                // so the same index cannot appear as two identical options.
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    // index 300 is the Cyclone itself
                    if (temp != 300) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon can come back even if it went out of screen?");
                // The answer text is written out, while the three distractor texts come from the
                // weapons array by the indices drawn above.
                options = new String[]{"Cyclone",
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                // The answer picture is read from imgid at position 300, so this question needs
                // imgid to hold at least 301 weapons.
                optionicons = new Integer[]{imgid[300],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.wo_icon);
                multiplier = 1.22;
                break;
            case 83:
                question.setText("How much power Backtrack uses for recoil jump?");
                options = new String[]{"50%", "50", "40%", "75%"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.backtrack);
                multiplier = 1.23;
                break;
            case 84:
                question.setText("How much power Slingshot uses while jumping?");
                options = new String[]{"25%", "30%", "40%", "50%"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.slingshot);
                multiplier = 1.29;
                break;
            case 85:
                question.setText("Which weapon Pack was iPhone exclusive for few months?");
                options = new String[]{"Ice Pack", "Quantum Pack",
                        "Fire Pack", "Party Pack"};
                optionicons = new Integer[]{R.drawable.ice_crush, R.drawable.quantum_qube,
                        R.drawable.bonfire, R.drawable.party_popper};
                multiplier = 1.25;
                break;
            case 86:
                // Distractors are weapons whose three type fields contain no Worm text. The answer
                // is the literal Ant Farm, with its own drawable.
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("type1").optString(temp);
                        check2 = obj.getJSONArray("type2").optString(temp);
                        check3 = obj.getJSONArray("type3").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // contains matches substrings, so a type text that includes Worm anywhere
                    // rules the weapon out as a distractor.
                    if (!check1.contains("Worm") && !check2.contains("Worm")
                            && !check3.contains("Worm")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which worm weapon doesn't leave a trail when passing through dirt?");
                options = new String[]{"Ant Farm",
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{R.drawable.ant_farm,
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.18;
                break;
            // Questions generated from the weapon data
            case 101:
                // The answer can be any weapon. Its pack name is the pack entry plus " Pack", so
                // an entry of Fire becomes Fire Pack, and this is compared with the same suffix
                // added for each candidate below.
                ans_num = r.nextInt(releasedWeapons);
                String packName = null;
                try {
                    packName = obj.getJSONArray("pack").optString(ans_num) + " Pack";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String bestWeponName = weapons[ans_num];
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("pack").optString(temp) + " Pack";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A candidate is accepted only if it comes from a different pack, so exactly
                    // one of the four choices belongs to the named pack.
                    if (!check1.equals(packName)) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                // The question names the pack, and slot 0 pairs the answer's name with
                // imgid[ans_num].
                question.setText("Which weapon belongs to " + packName + "?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.3;
                break;
            case 102:
                bestWeponName = "";
                // highValue starts at 7.0 and becomes the answer's own rating as soon as a weapon
                // above 7.0 is accepted.
                double highValue = 7.0;
                // Keeps drawing until it holds a weapon rated above 7.0 whose name is not Lemon.
                // The rating is stored as text and parsed on each draw.
                while (bestWeponName.equals("") || bestWeponName.equals("Lemon")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("mainrat").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (Double.parseDouble(check1) > 7.0) {
                        bestWeponName = weapons[ans_num];
                        highValue = Double.parseDouble(check1);
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check2 = obj.getJSONArray("mainrat").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Distractors must rate below the answer. With the answer at 8.2, a weapon
                    // rated 7.9 qualifies but one rated 8.5 does not, so the answer is the highest
                    // rated of the four.
                    if (Double.parseDouble(check2) < highValue) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select the Highest Rated Weapon.");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.2;
                break;
            case 103:
                String worstWeaponName = "";
                // The answer must rate below 3.0 and each distractor above 7, so at least four
                // rating points separate the answer from every other choice.
                highValue = 3.0;
                while (worstWeaponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("mainrat").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (Double.parseDouble(check1) < highValue) {
                        worstWeaponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check2 = obj.getJSONArray("mainrat").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The distractor test is fixed at 7 rather than tied to the answer's rating;
                    // with an answer of 2.5 the nearest allowed distractor is anything above 7.0.
                    if (Double.parseDouble(check2) > 7) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select the Lowest Rated Weapon.");
                options = new String[]{worstWeaponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.2;
                break;
            case 104:
                ans_num = r.nextInt(releasedWeapons);
                // The answer name and its own icon form the one correct pair.
                String dummy = weapons[ans_num];
                try {
                    check1 = obj.getJSONArray("icon").optString(ans_num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The answer's icon is resolved again from its icon name rather than read from
                // imgid. For the same name, getIdentifier gives the same id that onCreate stored.
                int correct_icon = getResources().getIdentifier(check1,
                        "drawable", "com.fenmerio.com.pttips");
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    if (temp != ans_num) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select CORRECT Icon-Weapon Pair.");

                options = new String[]{dummy,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                // The three other pictures come from random indices r.nextInt(250) +
                // r.nextInt(70), which range from 0 to 318. They are drawn independently of the
                // names beside them, unlike slot 0.
                optionicons = new Integer[]{
                        correct_icon,
                        imgid[r.nextInt(250) + r.nextInt(70)],
                        imgid[r.nextInt(250) + r.nextInt(70)],
                        imgid[r.nextInt(250) + r.nextInt(70)]};
                questicon.setImageResource(R.drawable.single_weapon);
                multiplier = 1.2;
                break;
            case 105:
                bestWeponName = "";
                // The threshold on the aim score is 8.5. The answer must score above it and each
                // distractor below it.
                highValue = 8.5;
                while (bestWeponName.equals("")) {
                    ans_num = 0;
                    // The inner loop keeps drawing while the index is 0 or 194, and the outer loop
                    // repeats until a name has been set.
                    while (ans_num == 0 || ans_num == 194) {
                        ans_num = r.nextInt(releasedWeapons);
                        try {
                            check1 = obj.getJSONArray("aim").optString(ans_num);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (Double.parseDouble(check1) > highValue) {
                            bestWeponName = weapons[ans_num];
                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check2 = obj.getJSONArray("aim").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (Double.parseDouble(check2) < highValue) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon you should use to adjust aim?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.aim_icon);
                multiplier = 1.2;
                break;
            case 106:
                bestWeponName = "";
                // The threshold on the be score is 7.8, with the answer above it.
                highValue = 7.8;
                while (bestWeponName.equals("")) {
                    ans_num = 0;
                    while (ans_num == 0) {
                        ans_num = r.nextInt(releasedWeapons);
                        // A draw of 194 is replaced by 31 before its score is read.
                        if (ans_num == 194) {
                            ans_num = 31;
                        }
                        try {
                            check1 = obj.getJSONArray("be").optString(ans_num);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (Double.parseDouble(check1) > highValue) {
                            bestWeponName = weapons[ans_num];
                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check2 = obj.getJSONArray("be").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Distractors must lie strictly between 4 and 7.8, so 5.0 is taken while 3.5
                    // and 7.8 are not; very low scorers never appear as choices.
                    if (4 < Double.parseDouble(check2)
                            && Double.parseDouble(check2) < highValue) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon is best in burying opponent?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.be_icon);
                multiplier = 1.2;
                break;
            case 107:
                ans_num = r.nextInt(releasedWeapons);
                bestWeponName = weapons[ans_num];
                try {
                    check1 = obj.getJSONArray("type1").optString(ans_num);
                    check2 = obj.getJSONArray("type2").optString(ans_num);
                    check3 = obj.getJSONArray("type3").optString(ans_num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Collects only the non-empty type fields, so a weapon with two types gives a
                // two-entry list.
                ArrayList<String> types = new ArrayList<String>();
                if (!check1.equals("")) {
                    types.add(check1);
                }
                if (!check2.equals("")) {
                    types.add(check2);
                }
                if (!check3.equals("")) {
                    types.add(check3);
                }
                Collections.shuffle(types);
                // After the shuffle, one of the answer's types is picked at random; types [Fire,
                // Split] yield either one with equal chance.
                String typeToCheck = types.get(0);
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("type1").optString(temp);
                        check2 = obj.getJSONArray("type2").optString(temp);
                        check3 = obj.getJSONArray("type3").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A distractor must contain the chosen type text in none of its three fields,
                    // matched as a substring.
                    if (!check1.contains(typeToCheck)
                            && !check2.contains(typeToCheck)
                            && !check3.contains(typeToCheck)) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon is of " + typeToCheck + " type?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.22;
                break;
            case 108:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    bestWeponName = weapons[ans_num];
                    try {
                        check1 = obj.getJSONArray("type1").optString(ans_num);
                        check2 = obj.getJSONArray("type2").optString(ans_num);
                        check3 = obj.getJSONArray("type3").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A weapon with LoS in any type field is refused as the answer by clearing the
                    // name, which makes the loop draw again.
                    if ((check1.contains("LoS")) || check2.contains("LoS")
                            || check3.contains("LoS")) {
                        bestWeponName = "";
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("type1").optString(temp);
                        check2 = obj.getJSONArray("type2").optString(temp);
                        check3 = obj.getJSONArray("type3").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Every distractor carries LoS, which makes the answer the odd one out that
                    // the hint in the question points to.
                    if ((check1.contains("LoS")) || check2.contains("LoS")
                            || check3.contains("LoS")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select odd weapon out.\n(Hint: LoS)");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.los_icon);
                multiplier = 1.2;
                break;
            case 109:
                ans_num = r.nextInt(releasedWeapons);
                String summary = null;
                try {
                    // a_d holds one description per weapon, and the question quotes it.
                    summary = obj.getJSONArray("a_d").optString(ans_num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bestWeponName = weapons[ans_num];
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("a_d").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A distractor only needs a description that differs from the answer's.
                    if (!check1.equals(summary)) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon Pocket Tanks author describes as"
                        + "\n'" + summary + "'?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.3;
                break;
            case 110:
                bestWeponName = "";
                // The answer needs a bs value above 1.1 and each distractor one below 0.3.
                highValue = 1.1;
                while (bestWeponName.equals("")) {
                    ans_num = 0;
                    while (ans_num == 0) {
                        ans_num = r.nextInt(releasedWeapons);
                        // As in the burying question, a draw of 194 is replaced by 31.
                        if (ans_num == 194) {
                            ans_num = 31;
                        }
                        try {
                            check1 = obj.getJSONArray("bs").optString(ans_num);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (Double.parseDouble(check1) > highValue) {
                            bestWeponName = weapons[ans_num];
                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("bs").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The large gap between 1.1 and 0.3 keeps weapons with middling bs values out
                    // of this question entirely.
                    if (Double.parseDouble(check1) < 0.3) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("If you want to bury yourself, which weapon you should use?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.bs_icon);
                multiplier = 1.2;
                break;
            case 111:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    // A draw of 194 is replaced by a fresh draw from 0 to 192.
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("kick").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // kick is a text label here; the answer's label must contain HUGE or LARGE.
                    if (check1.contains("HUGE") || check1.contains("LARGE")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("kick").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Distractors skip index 194 and must contain none of HUGE, LARGE or BIG, so a
                    // weapon labelled BIG is never shown in this question.
                    if (temp != 194
                            && (!check1.contains("HUGE")
                            && !check1.contains("LARGE") && !check1.contains("BIG"))) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon has the highest Kick?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.25;
                break;
            case 112:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        // Same scheme as the kick question, applied to the rad label: HUGE or
                        // LARGE for the answer, none of HUGE, LARGE or BIG for distractors.
                        check1 = obj.getJSONArray("rad").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check1.contains("HUGE") || check1.contains("LARGE")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("rad").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp != 194
                            && (!check1.contains("HUGE")
                            && !check1.contains("LARGE") && !check1.contains("BIG"))) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select the weapon with highest Radius. \n"
                        + "(CAN affect enemy even if you hit slightly away from "
                        + "enemy.)");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.wo_icon);
                multiplier = 1.25;
                break;
            case 113:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        // Same scheme again, applied to the spr label.
                        check1 = obj.getJSONArray("spr").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check1.contains("HUGE") || check1.contains("LARGE")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("spr").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp != 194
                            && (!check1.contains("HUGE")
                            && !check1.contains("LARGE") && !check1.contains("BIG"))) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select the weapon with highest Spread. \n"
                        + "(CAN affect large amount of terrain.)");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.wo_icon);
                multiplier = 1.25;
                break;
            case 114:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("kick").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reversed test: the answer's kick label contains NONE or TINY.
                    if (check1.contains("NONE") || check1.contains("TINY")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("kick").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Distractors must contain none of NONE, TINY and LOW, so a LOW weapon is
                    // never a choice, which keeps the lowest choice clear.
                    if (temp != 194 && (!check1.contains("NONE")
                            && !check1.contains("TINY") && !check1.contains("LOW"))) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select the weapon which has the lowest Kick.");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.22;
                break;
            case 115:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        // The reversed test on the rad label: NONE or TINY for the answer, none of
                        // NONE, TINY or LOW for distractors.
                        check1 = obj.getJSONArray("rad").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check1.contains("NONE") || check1.contains("TINY")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("rad").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp != 194 && (!check1.contains("NONE")
                            && !check1.contains("TINY") && !check1.contains("LOW"))) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select the weapon with lowest Radius. \n"
                        + "(CANNOT affect enemy if you hit slightly away from"
                        + " enemy.)");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.wo_icon);
                multiplier = 1.22;
                break;
            case 116:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        // The reversed test on the spr label, with the same three words.
                        check1 = obj.getJSONArray("spr").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check1.contains("NONE") || check1.contains("TINY")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("spr").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp != 194 && (!check1.contains("NONE")
                            && !check1.contains("TINY") && !check1.contains("LOW"))) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select the weapon with lowest Spread. \n"
                        + "(CANNOT affect large amount of terrain.)");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.wo_icon);
                multiplier = 1.23;
                break;
            case 117:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("ran").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The ran label decides this question: the answer's label contains NO.
                    if (check1.contains("NO")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("ran").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Distractors skip index 194 and must not contain NO anywhere in their label.
                    if (temp != 194 && !check1.contains("NO")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon is NOT Random?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.21;
                break;
            case 118:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("ran").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The opposite question: the answer's ran label contains YES and distractors
                    // must not.
                    if (check1.contains("YES")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("ran").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp != 194 && !check1.contains("YES")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select the weapon with RANDOMness involved.");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.21;
                break;
            case 119:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("gro").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The gro label must contain GOOD for the answer; distractors skip 194 and
                    // must lack GOOD.
                    if (check1.contains("GOOD")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("gro").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp != 194 && !check1.contains("GOOD")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question
                        .setText("If opponent is at bottom, which weapon will earn more points than usual?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.26;
                break;
            case 120:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("gro").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The opposite pairing on gro: the answer contains BAD and distractors lack
                    // it.
                    if (check1.contains("BAD")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("gro").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp != 194 && !check1.contains("BAD")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question
                        .setText("If opponent is at bottom, which weapon will have poor results?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.26;
                break;
            case 121:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("rub").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The rub label of the answer contains GOOD.
                    if (check1.contains("GOOD")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("rub").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Distractors must contain NO in their rub label, so weapons with other labels
                    // are left out.
                    if (temp != 194 && check1.contains("NO")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question
                        .setText("Select weapon whose effect will increase if Bouncy Dirt is Present.");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.bouncy_dirt);
                multiplier = 1.2;
                break;
            case 122:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("rub").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reversed: the answer's rub label contains NO.
                    if (check1.contains("NO")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("rub").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Distractors contain GOOD or YES in their rub label; index 194 is not
                    // excluded from them in this case.
                    if ((check1.contains("GOOD") || check1.contains("YES"))) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question
                        .setText("Select weapon which doesn't bounce on Bouncy Dirt.");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.bouncy_dirt);
                multiplier = 1.22;
                break;
            case 123:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("glu").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The glu label of the answer contains NO.
                    if (check1.contains("NO")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("glu").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp != 194 && !check1.contains("NO")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question
                        .setText("Select the weapon which will NOT stick to GLUE.");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.glue_bomb);
                multiplier = 1.22;
                break;
            case 124:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("glu").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reversed: any glu label without NO qualifies as the answer, while
                    // distractors below must contain NO.
                    if (!check1.contains("NO")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("glu").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp != 194 && check1.contains("NO")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question
                        .setText("Select the weapon which WILL stick to GLUE.");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.glue_bomb);
                multiplier = 1.22;
                break;
            case 125:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("win").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The win label of the answer contains BAD.
                    if (check1.contains("BAD")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("win").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Distractors must contain NO in their win label, so weapons marked YES
                    // without BAD are left out of this question.
                    if (temp != 194 && check1.contains("NO")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Wind will have BAD effect on this weapon.");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.22;
                break;
            case 126:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("win").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The answer's win label contains NO, and distractors below must contain YES.
                    if (check1.contains("NO")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("win").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp != 194 && check1.contains("YES")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon won't get affected by Wind?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.2;
                break;
            case 127:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("win").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The answer's win label contains YES.
                    if (check1.contains("YES")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("win").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp != 194
                            && check1.toString().contains("NO")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon will get affected by Wind?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.22;
                break;
            case 128:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    if (ans_num == 194) {
                        ans_num = r.nextInt(193);
                    }
                    try {
                        check1 = obj.getJSONArray("pro").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The pro label of the answer contains GOOD.
                    if (check1.contains("GOOD")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("pro").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Distractors must contain BAD in their pro label.
                    if (temp != 194 && check1.contains("BAD")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question
                        .setText("If enemy is tank right next to your tank, which weapon should you shoot next??");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.gc_icon);
                multiplier = 1.2;
                break;
            case 129:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("type1").optString(ans_num);
                        check2 = obj.getJSONArray("type2").optString(ans_num);
                        check3 = obj.getJSONArray("type3").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The answer has Glue in one of its type fields.
                    if ((check1.contains("Glue")) || check2.contains("Glue")
                            || check3.contains("Glue")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("type1").optString(temp);
                        check2 = obj.getJSONArray("type2").optString(temp);
                        check3 = obj.getJSONArray("type3").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Every distractor has Rubber in a type field, so the choices contrast the two
                    // kinds of dirt.
                    if ((check1.contains("Rubber")) || check2.contains("Rubber")
                            || check3.contains("Rubber")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon creates Glue?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.1;
                break;
            case 130:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("type1").optString(ans_num);
                        check2 = obj.getJSONArray("type2").optString(ans_num);
                        check3 = obj.getJSONArray("type3").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reversed: the answer has Rubber and the distractors below have Glue.
                    if ((check1.contains("Rubber")) || check2.contains("Rubber")
                            || check3.contains("Rubber")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("type1").optString(temp);
                        check2 = obj.getJSONArray("type2").optString(temp);
                        check3 = obj.getJSONArray("type3").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ((check1.contains("Glue")) || check2.contains("Glue")
                            || check3.contains("Glue")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon creates Bouncy Dirt?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.1;
                break;
            case 131:
                // Weapon indices that this question treats as coming out of the grenade. The
                // answer must be outside this list and every distractor inside it.
                Integer[] weps = new Integer[]{4, 29, 50, 25, 18, 20, 7, 10, 12,
                        14, 35, 13, 47};
                ArrayList<Integer> list1 = new ArrayList<>();
                list1.addAll(Arrays.asList(weps));
                // Starting from 4, a member of the list, forces at least one draw before the loop
                // can end.
                ans_num = 4;
                while (list1.contains(ans_num)) {
                    ans_num = r.nextInt(releasedWeapons);
                }
                bestWeponName = weapons[ans_num];
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    // Only indices in the list become distractors, so the list needs at least
                    // three entries below releasedWeapons.
                    if (list1.contains(temp)) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon does not come out of Chaos Grenade?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.chaos_grenade);
                multiplier = 1.15;
                break;
            case 132:
                weps = new Integer[]{0, 1, 4, 7, 11, 15, 16, 21, 23, 28, 33, 35,
                        38, 44, 52, 59};
                list1 = new ArrayList<>();
                list1.addAll(Arrays.asList(weps));
                // The same scheme with a different list; starting at 0, a member, again forces a
                // draw.
                ans_num = 0;
                while (list1.contains(ans_num)) {
                    ans_num = r.nextInt(releasedWeapons);
                }
                bestWeponName = weapons[ans_num];
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    if (list1.contains(temp)) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon does not come out of Grab Bag?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.grab_bag);
                multiplier = 1.15;
                break;
            case 133:
                // Pack indices that this question treats as free. The answer is drawn from 2 to 28
                // until it lands in the list, so a draw of 6 gives Chaos Pack.
                weps = new Integer[]{2, 4, 6, 8, 9, 11, 13, 15, 16, 18, 20, 22,
                        23, 25, 27, 29, 30};
                list1 = new ArrayList<>();
                list1.addAll(Arrays.asList(weps));
                ans_num = 0;
                // Starting from 0, which is outside both the list and the drawn range, forces at
                // least one draw.
                while (!list1.contains(ans_num)) {
                    ans_num = (2 + r.nextInt(27));
                }
                bestWeponName = packs[ans_num];
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    // Distractors come from the same range, 2 to 28, but outside the list.
                    int temp = (2 + r.nextInt(27));
                    if (!list1.contains(temp)) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon pack is Free? (5 Weapons)");
                options = new String[]{bestWeponName,
                        packs[other_three.get(0)], packs[other_three.get(1)],
                        packs[other_three.get(2)]};
                optionicons = new Integer[]{packicons[ans_num],
                        packicons[other_three.get(0)], packicons[other_three.get(1)],
                        packicons[other_three.get(2)]};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.3;
                break;
            case 134:
                // Pack indices treated as paid; the same scheme as the free-pack question, with
                // the list swapped.
                weps = new Integer[]{3, 5, 7, 10, 12, 14, 17, 19, 21, 24, 26,
                        28};
                list1 = new ArrayList<>();
                list1.addAll(Arrays.asList(weps));
                ans_num = 0;
                while (!list1.contains(ans_num)) {
                    ans_num = (2 + r.nextInt(27));
                }
                bestWeponName = packs[ans_num];
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = (2 + r.nextInt(27));
                    if (!list1.contains(temp)) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon pack is Paid pack? (15 Weapons)");
                options = new String[]{bestWeponName,
                        packs[other_three.get(0)], packs[other_three.get(1)],
                        packs[other_three.get(2)]};
                optionicons = new Integer[]{packicons[ans_num],
                        packicons[other_three.get(0)], packicons[other_three.get(1)],
                        packicons[other_three.get(2)]};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.3;
                break;
            case 135:
                other_three = new ArrayList<Integer>();
                // ans_num ranges from 0 to 309, and the icon name is taken from ans_num + 1 to
                // ans_num + 8, so weapon 40 is shown with the icon of one of weapons 41 to 48.
                ans_num = r.nextInt(310);
                try {
                    // The offset of 1 to 8 is never 0, so the icon always comes from a different
                    // index than the name.
                    check1 = obj.getJSONArray("icon").optString(ans_num + r.nextInt(8) + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int incorrect_icon = getResources().getIdentifier(check1,
                        "drawable", "com.fenmerio.com.pttips");
                dummy = weapons[ans_num];
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    if (temp != ans_num) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select INCORRECT Icon-Weapon Pair.");

                // Slot 0 pairs the answer's name with a neighbour's icon, which makes it the
                // incorrect pair the player must pick. The other three show each weapon's own
                // imgid picture.
                options = new String[]{dummy,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{
                        incorrect_icon,
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.single_weapon);
                multiplier = 1.2;
                break;
            case 136:
                ans_num = r.nextInt(releasedWeapons);
                // The answer's icon becomes the question picture, and the four row pictures are
                // hidden further down; highlightcorrect makes them visible again once the question
                // is settled.
                questicon.setImageResource(imgid[ans_num]);
                bestWeponName = weapons[ans_num];
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    if (temp != ans_num) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Weapon name of the Icon above?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                // This picture-only question carries one of the highest weights, 1.45.
                multiplier = 1.45;
                imagea.setVisibility(View.INVISIBLE);
                imageb.setVisibility(View.INVISIBLE);
                imagec.setVisibility(View.INVISIBLE);
                imaged.setVisibility(View.INVISIBLE);
                break;
            case 137:
                ans_num = r.nextInt(releasedWeapons);
                bestWeponName = weapons[ans_num];
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    if (temp != ans_num) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select the Icon: " + bestWeponName);
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.45;
                // The names are hidden so the rows are chosen by picture. The hidden text views
                // still hold the names, and the tap handler compares that text with answer.
                optiona.setVisibility(View.INVISIBLE);
                optionb.setVisibility(View.INVISIBLE);
                optionc.setVisibility(View.INVISIBLE);
                optiond.setVisibility(View.INVISIBLE);
                break;
            case 138:
                bestWeponName = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("type1").optString(ans_num);
                        check2 = obj.getJSONArray("type2").optString(ans_num);
                        check3 = obj.getJSONArray("type3").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The answer has Scrambling in a type field, and distractors below have it in
                    // none.
                    if ((check1.contains("Scrambling")) || check2.contains("Scrambling")
                            || check3.contains("Scrambling")) {
                        bestWeponName = weapons[ans_num];
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("type1").optString(temp);
                        check2 = obj.getJSONArray("type2").optString(temp);
                        check3 = obj.getJSONArray("type3").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!(check1.contains("Scrambling"))
                            && !check2.contains("Scrambling")
                            && !check3.contains("Scrambling")) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon changes angle and power of the tank when it hits?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.tracer);
                multiplier = 1.32;
                break;
            case 139:
                // ans_num is an offset from 0 to 23, and the pack is packs[2 + ans_num], so an
                // offset of 5 gives Power Pack.
                ans_num = (r.nextInt(24));
                bestWeponName = packs[2 + ans_num];
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(27);
                    // Distractor offsets must be above ans_num and at most 26. At the top offset
                    // of 23, exactly offsets 24, 25 and 26 remain, so three distinct distractors
                    // can always be found. The answer is the pack with the lowest index, which is
                    // what the question treats as older.
                    if (temp > ans_num) {
                        other_three.add(2 + temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon pack is older?");
                options = new String[]{bestWeponName,
                        packs[other_three.get(0)], packs[other_three.get(1)],
                        packs[other_three.get(2)]};
                // ans_num is an offset here, so its icon sits at ans_num + 2, while other_three
                // already holds full indices.
                optionicons = new Integer[]{packicons[ans_num + 2],
                        packicons[other_three.get(0)], packicons[other_three.get(1)],
                        packicons[other_three.get(2)]};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.37;
                break;
            case 140:
                // The answer comes from offsets 3 to 26, and distractors from offsets below it,
                // within 0 to 23, so at least three lower offsets exist.
                ans_num = 3 + (r.nextInt(24));
                bestWeponName = packs[2 + ans_num];
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(24);
                    if (temp < ans_num) {
                        other_three.add(2 + temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon pack is newer?");
                options = new String[]{bestWeponName,
                        packs[other_three.get(0)], packs[other_three.get(1)],
                        packs[other_three.get(2)]};
                // As in the older-pack question, the answer's icon is at offset plus 2, and the
                // distractors hold full indices.
                optionicons = new Integer[]{packicons[ans_num + 2],
                        packicons[other_three.get(0)], packicons[other_three.get(1)],
                        packicons[other_three.get(2)]};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.37;
                break;
            case 141:
                types = new ArrayList<String>();
                bestWeponName = null;
                // Redraws until the weapon has at least two non-empty type fields, clearing the
                // list on each pass.
                while (types.size() < 2) {
                    types.clear();
                    ans_num = r.nextInt(releasedWeapons);
                    bestWeponName = weapons[ans_num];
                    try {
                        check1 = obj.getJSONArray("type1").optString(ans_num);
                        check2 = obj.getJSONArray("type2").optString(ans_num);
                        check3 = obj.getJSONArray("type3").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!check1.equals("")) {
                        types.add(check1);
                    }
                    if (!check2.equals("")) {
                        types.add(check2);
                    }
                    if (!check3.equals("")) {
                        types.add(check3);
                    }
                    Collections.shuffle(types);
                }
                other_three = new ArrayList<Integer>();
                // After the shuffle, the first two entries are a random pair of the answer's
                // types.
                String typeI = types.get(0);
                String typeII = types.get(1);
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    ArrayList<String> meme = new ArrayList<String>();
                    try {
                        meme.add(obj.getJSONArray("type1").optString(temp));
                        meme.add(obj.getJSONArray("type2").optString(temp));
                        meme.add(obj.getJSONArray("type3").optString(temp));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A distractor is refused only if it has both types as exact field values;
                    // having one of them is allowed.
                    if (!(meme.contains(typeI) && meme.contains(typeII))) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon is of " + typeI + " & " + typeII
                        + " type?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                multiplier = 1.18;
                break;
            case 142:
                bestWeponName = "";
                int cpumark = 0;
                highValue = 9;
                while (bestWeponName.equals("")) {
                    ans_num = 0;
                    while (ans_num == 0) {
                        ans_num = r.nextInt(releasedWeapons);
                        try {
                            // cpx is read as an int; optInt gives 0 for a missing entry or one
                            // that is not a number.
                            cpumark = obj.getJSONArray("cpx").optInt(ans_num);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The answer needs a cpx above 9 and each distractor one below 9, so 10 is
                        // set against 8 at the closest.
                        if (cpumark > highValue) {
                            bestWeponName = weapons[ans_num];
                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                int temp_mark = 0;
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        temp_mark = obj.getJSONArray("cpx").optInt(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (temp_mark < 9) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon will be selected by CPU first?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.5;
                break;
            case 143:
                bestWeponName = "";
                cpumark = 0;
                highValue = 4;
                while (bestWeponName.equals("")) {
                    ans_num = 0;
                    while (ans_num == 0) {
                        ans_num = r.nextInt(releasedWeapons);
                        try {
                            cpumark = obj.getJSONArray("cpx").optInt(ans_num);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reversed: the answer needs a cpx below 4.
                        if (cpumark < highValue) {
                            bestWeponName = weapons[ans_num];
                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                temp_mark = 0;
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        temp_mark = obj.getJSONArray("cpx").optInt(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Distractors need a cpx above 4, so a weapon at exactly 4 is never a choice.
                    if (temp_mark > highValue) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Which weapon will be selected by CPU last?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.5;
                break;
            case 144:
                boolean check = false;
                bestWeponName = "";
                int projectiles = 0;
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // typeextra holds segments separated by "/", such as Multi-Projectile=5.
                    // Entries containing * or + anywhere are skipped.
                    if (check1.contains("Projectile=")) {
                        check = true;
                        if (check1.contains("*") || check1.contains("+")) {
                            check = false;
                        }
                        if (check == true) {
                            String[] split = check1.split("/");
                            for (i = 0; i < split.length; i++) {
                                if (split[i].contains("Projectile=")) {
                                    // Removing the Multi-Projectile= prefix leaves the count, so
                                    // Multi-Projectile=5 gives 5.
                                    String ok = split[i].replace(
                                            "Multi-Projectile=", "");
                                    projectiles = Integer.parseInt(ok);
                                }
                            }
                            // The answer needs 4 or more projectiles, and projectiles keeps that
                            // count for the distractor test.
                            if (projectiles >= 4) {
                                bestWeponName = weapons[ans_num];
                            }
                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check2 = obj.getJSONArray("typeextra").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check2.contains("Projectile=")) {
                        check = true;
                        if (check2.contains("*") || check2.contains("+")) {
                            check = false;
                        }
                        if (check == true) {
                            String[] split = check2.split("/");
                            for (i = 0; i < split.length; i++) {
                                if (split[i].contains("Projectile=")) {
                                    String ok = split[i].replace(
                                            "Multi-Projectile=", "");
                                    // A distractor needs strictly fewer projectiles than the
                                    // answer, for example 3 against 5.
                                    if (Integer.parseInt(ok) < projectiles) {
                                        other_three.add(temp);
                                        set.addAll(other_three);
                                        other_three.clear();
                                        other_three.addAll(set);
                                    }
                                }
                            }
                        }
                    }
                }
                question.setText("Which weapon shoots more projectiles?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.ten_shot);
                multiplier = 1.36;
                break;
            case 145:
                bestWeponName = "";
                // Starts above the 50-projectile limit below, so the value only matters once a
                // count has been parsed.
                projectiles = 6000;
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check1.contains("Projectile=")) {
                        String[] split = check1.split("/");
                        for (i = 0; i < split.length; i++) {
                            if (split[i].contains("Projectile=")) {
                                String ok = split[i].replace("Multi-Projectile=", "");
                                projectiles = Integer.parseInt(ok);
                                // The answer fires at most 50 projectiles.
                                if (projectiles <= 50) {
                                    bestWeponName = weapons[ans_num];
                                }
                            }
                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check2 = obj.getJSONArray("typeextra").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check2.contains("Projectile=")) {
                        String[] split = check2.split("/");
                        for (i = 0; i < split.length; i++) {
                            if (split[i].contains("Projectile=")) {
                                String ok = split[i].replace("Multi-Projectile=", "");
                                // Distractors must fire more projectiles than the answer, for
                                // example 10 against a count of 5 for the answer.
                                if (Integer.parseInt(ok) > projectiles) {
                                    other_three.add(temp);
                                    set.addAll(other_three);
                                    other_three.clear();
                                    other_three.addAll(set);
                                }
                            }
                        }
                    }
                }
                question.setText("Which weapon shoots less projectiles?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.single_shot);
                multiplier = 1.36;
                break;
            case 146:
                bestWeponName = "";
                projectiles = 0;
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check1.contains("Split=")) {
                        String[] split = check1.split("/");
                        for (i = 0; i < split.length; i++) {
                            if (split[i].contains("Split=")) {
                                // Split counts with * or + in the segment are skipped; Split=6
                                // gives 6, and the answer needs at least 4.
                                if (!split[i].contains("*") && !split[i].contains("+")) {
                                    String ok = split[i].replace("Split=", "");
                                    projectiles = Integer.parseInt(ok);
                                    if (projectiles >= 4) {
                                        bestWeponName = weapons[ans_num];
                                    }
                                }
                            }
                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check2 = obj.getJSONArray("typeextra").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check2.contains("Split=")) {
                        String[] split = check2.split("/");
                        for (i = 0; i < split.length; i++) {
                            if (split[i].contains("Split=")) {
                                if (!split[i].contains("*") && !split[i].contains("+")) {
                                    String ok = split[i].replace("Split=", "");
                                    // A distractor must split into fewer pieces than the answer.
                                    if (Integer.parseInt(ok) < projectiles) {
                                        other_three.add(temp);
                                        set.addAll(other_three);
                                        other_three.clear();
                                        other_three.addAll(set);
                                    }
                                }
                            }
                        }
                    }
                }
                question.setText("Which weapon splits in more projectiles?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.ten_shot);
                multiplier = 1.4;
                break;
            case 147:
                bestWeponName = "";
                projectiles = 6000;
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check1.contains("Split=")) {
                        String[] split = check1.split("/");
                        for (i = 0; i < split.length; i++) {
                            if (split[i].contains("Split=")) {
                                if (!split[i].contains("*") && !split[i].contains("+")) {
                                    String ok = split[i].replace("Split=", "");
                                    projectiles = Integer.parseInt(ok);
                                    // Reversed: the answer splits into at most 100 pieces, and
                                    // distractors below must split into more.
                                    if (projectiles <= 100) {
                                        bestWeponName = weapons[ans_num];
                                    }
                                }
                            }
                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check2 = obj.getJSONArray("typeextra").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (check2.contains("Split=")) {
                        String[] split = check2.split("/");
                        for (i = 0; i < split.length; i++) {
                            if (split[i].contains("Split=")) {
                                if (!split[i].contains("*") && !split[i].contains("+")) {
                                    String ok = split[i].replace("Split=", "");
                                    // More pieces than the answer's count qualifies a distractor.
                                    if (Integer.parseInt(ok) > projectiles) {
                                        other_three.add(temp);
                                        set.addAll(other_three);
                                        other_three.clear();
                                        other_three.addAll(set);
                                    }
                                }
                            }
                        }
                    }
                }
                question.setText("Which weapon splits in less projectiles?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.single_shot);
                multiplier = 1.4;
                break;
            case 148:
                bestWeponName = "";
                String dirt = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(ans_num);
                        check2 = obj.getJSONArray("type1").optString(ans_num);
                        check3 = obj.getJSONArray("type2").optString(ans_num);
                        dirt = obj.getJSONArray("type3").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    types = new ArrayList<>();
                    if (!check2.equals("")) {
                        types.add(check2);
                    }
                    if (!check3.equals("")) {
                        types.add(check3);
                    }
                    if (!dirt.equals("")) {
                        types.add(dirt);
                    }
                    // The answer's typeextra mentions Caving, and one of its type fields is
                    // exactly Digging or Blast.
                    if (check1.contains("Caving")) {
                        if (types.contains("Digging")
                                || types.contains("Blast")) {
                            bestWeponName = weapons[ans_num];

                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(temp);
                        check2 = obj.getJSONArray("type1").optString(temp);
                        check3 = obj.getJSONArray("type2").optString(temp);
                        dirt = obj.getJSONArray("type3").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    types = new ArrayList<>();
                    if (!check2.equals("")) {
                        types.add(check2);
                    }
                    if (!check3.equals("")) {
                        types.add(check3);
                    }
                    if (!dirt.equals("")) {
                        types.add(dirt);
                    }
                    // Distractors have Digging or Blast as a type but no Caving in typeextra.
                    if (!check1.contains("Caving")) {
                        if (types.contains("Digging")
                                || types.contains("Blast")) {
                            other_three.add(temp);
                            set.addAll(other_three);
                            other_three.clear();
                            other_three.addAll(set);
                        }
                    }
                }
                question.setText("Which weapon leaves dirt hanging after blast?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.tunnel);
                multiplier = 1.32;
                break;
            case 149:
                bestWeponName = "";
                dirt = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(ans_num);
                        check2 = obj.getJSONArray("type1").optString(ans_num);
                        check3 = obj.getJSONArray("type2").optString(ans_num);
                        dirt = obj.getJSONArray("type3").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    types = new ArrayList<>();
                    if (!check2.equals("")) {
                        types.add(check2);
                    }
                    if (!check3.equals("")) {
                        types.add(check3);
                    }
                    if (!dirt.equals("")) {
                        types.add(dirt);
                    }
                    // Same selection as the previous question, answer with Caving and distractors
                    // without; only the question text and picture differ.
                    if (check1.contains("Caving")) {
                        if (types.contains("Digging")
                                || types.contains("Blast")) {
                            bestWeponName = weapons[ans_num];

                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(temp);
                        check2 = obj.getJSONArray("type1").optString(temp);
                        check3 = obj.getJSONArray("type2").optString(temp);
                        dirt = obj.getJSONArray("type3").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    types = new ArrayList<>();
                    if (!check2.equals("")) {
                        types.add(check2);
                    }
                    if (!check3.equals("")) {
                        types.add(check3);
                    }
                    if (!dirt.equals("")) {
                        types.add(dirt);
                    }
                    if (!check1.contains("Caving")) {
                        if (types.contains("Digging")
                                || types.contains("Blast")) {
                            other_three.add(temp);
                            set.addAll(other_three);
                            other_three.clear();
                            other_three.addAll(set);
                        }
                    }
                }
                question.setText("Which weapon makes dirt fall after blast?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.quicksand);
                multiplier = 1.32;
                break;
            case 150:
                bestWeponName = "";
                dirt = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(ans_num);
                        check2 = obj.getJSONArray("type1").optString(ans_num);
                        check3 = obj.getJSONArray("type2").optString(ans_num);
                        dirt = obj.getJSONArray("type3").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    types = new ArrayList<>();
                    if (!check2.equals("")) {
                        types.add(check2);
                    }
                    if (!check3.equals("")) {
                        types.add(check3);
                    }
                    if (!dirt.equals("")) {
                        types.add(dirt);
                    }
                    // The answer's typeextra mentions Hanging, and one of its types is exactly
                    // Bury.
                    if (check1.contains("Hanging")) {
                        if (types.contains("Bury")) {
                            bestWeponName = weapons[ans_num];

                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(temp);
                        check2 = obj.getJSONArray("type1").optString(temp);
                        check3 = obj.getJSONArray("type2").optString(temp);
                        dirt = obj.getJSONArray("type3").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    types = new ArrayList<>();
                    if (!check2.equals("")) {
                        types.add(check2);
                    }
                    if (!check3.equals("")) {
                        types.add(check3);
                    }
                    if (!dirt.equals("")) {
                        types.add(dirt);
                    }
                    // Distractors are Bury weapons without Hanging.
                    if (types.contains("Bury")) {
                        if (!check1.contains("Hanging")) {
                            other_three.add(temp);
                            set.addAll(other_three);
                            other_three.clear();
                            other_three.addAll(set);
                        }
                    }
                }
                question.setText("Which weapon creates Hanging dirt?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.tunnel);
                multiplier = 1.2;
                break;
            case 151:
                bestWeponName = "";
                dirt = "";
                while (bestWeponName.equals("")) {
                    ans_num = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(ans_num);
                        check2 = obj.getJSONArray("type1").optString(ans_num);
                        check3 = obj.getJSONArray("type2").optString(ans_num);
                        dirt = obj.getJSONArray("type3").optString(ans_num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    types = new ArrayList<>();
                    if (!check2.equals("")) {
                        types.add(check2);
                    }
                    if (!check3.equals("")) {
                        types.add(check3);
                    }
                    if (!dirt.equals("")) {
                        types.add(dirt);
                    }
                    // Reversed: the answer is a Bury weapon without Hanging.
                    if (types.contains("Bury")) {
                        if (!check1.contains("Hanging")) {
                            bestWeponName = weapons[ans_num];

                        }
                    }
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("typeextra").optString(temp);
                        check2 = obj.getJSONArray("type1").optString(temp);
                        check3 = obj.getJSONArray("type2").optString(temp);
                        dirt = obj.getJSONArray("type3").optString(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    types = new ArrayList<>();
                    if (!check2.equals("")) {
                        types.add(check2);
                    }
                    if (!check3.equals("")) {
                        types.add(check3);
                    }
                    if (!dirt.equals("")) {
                        types.add(dirt);
                    }
                    // Distractors are Bury weapons whose typeextra mentions Hanging.
                    if (types.contains("Bury")) {
                        if (check1.contains("Hanging")) {
                            other_three.add(temp);
                            set.addAll(other_three);
                            other_three.clear();
                            other_three.addAll(set);
                        }
                    }
                }
                question.setText("Which creates dirt that falls down?");
                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.quicksand);
                multiplier = 1.2;
                break;
            case 152:
                ans_num = r.nextInt(releasedWeapons);
                try {
                    check1 = obj.getJSONArray("icon").optString(ans_num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int correct_icon2 = getResources().getIdentifier(check1,
                        "drawable", "com.fenmerio.com.pttips");
                bestWeponName = weapons[ans_num];
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    // Distractor indices come from 0 to 309.
                    int temp = r.nextInt(310);
                    if (temp != ans_num) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                question.setText("Select CORRECT Icon-Weapon Pair.");

                options = new String[]{bestWeponName,
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                // Each distractor shows the icon of the weapon 1 to 8 places after it, so those
                // three pairs use icons from other indices, while slot 0 keeps the answer's own
                // icon.
                optionicons = new Integer[]{
                        correct_icon2,
                        imgid[(other_three.get(0) + r.nextInt(8) + 1)],
                        imgid[(other_three.get(1) + r.nextInt(8) + 1)],
                        imgid[(other_three.get(2) + r.nextInt(8) + 1)]};
                multiplier = 1.22;
                break;
            case 153:
                // The answer is fixed at index 229, shown with the literal text Mudslide and
                // imgid[229]; index 229 is kept out of the distractors.
                ans_num = 229;
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    if (temp != 229) {
                        try {
                            check1 = obj.getJSONArray("type1").optString(temp);
                            check2 = obj.getJSONArray("type2").optString(temp);
                            check3 = obj.getJSONArray("type3").optString(temp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        types = new ArrayList<>();
                        if (!check1.equals("")) {
                            types.add(check1);
                        }
                        if (!check2.equals("")) {
                            types.add(check2);
                        }
                        if (!check3.equals("")) {
                            types.add(check3);
                        }
                        // Distractors must have Worm or Hog as an exact type field.
                        if (types.contains("Worm") || types.contains("Hog")) {
                            other_three.add(temp);
                            set.addAll(other_three);
                            other_three.clear();
                            other_three.addAll(set);
                        }
                    }
                }
                question.setText("Which worm type weapon after entering dirt will go down instead of coming up?");
                options = new String[]{"Mudslide",
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.worm);
                multiplier = 1.1;
                break;
            case 154:
                // Index 19 or 197 becomes the answer with equal chance.
                if (r.nextInt(2) != 0) {
                    ans_num = 19;
                } else {
                    ans_num = 197;
                }
                other_three = new ArrayList<Integer>();
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    // Both fixed answer indices are excluded from the distractors.
                    if (temp != 197 && temp != 19) {
                        try {
                            check1 = obj.getJSONArray("type1").optString(temp);
                            check2 = obj.getJSONArray("type2").optString(temp);
                            check3 = obj.getJSONArray("type3").optString(temp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        types = new ArrayList<>();
                        if (!check1.equals("")) {
                            types.add(check1);
                        }
                        if (!check2.equals("")) {
                            types.add(check2);
                        }
                        if (!check3.equals("")) {
                            types.add(check3);
                        }
                        // Distractors must have Homing as an exact type field.
                        if (types.contains("Homing")) {
                            other_three.add(temp);
                            set.addAll(other_three);
                            other_three.clear();
                            other_three.addAll(set);
                        }
                    }
                }
                question.setText("Which weapon homes upwards while passing enemy tank?");
                options = new String[]{weapons[ans_num],
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.homing_missile);
                multiplier = 1.1;
                break;
            case 155:
                other_three = new ArrayList<Integer>();
                ans_num = (r.nextInt(releasedWeapons));
                bestWeponName = null;
                try {
                    // The answer weapon's own pack becomes the pack named in the question, and
                    // that weapon becomes the first of the three choices that do belong to it.
                    bestWeponName = obj.getJSONArray("pack").optString(ans_num) + " Pack";
                    other_three.add(ans_num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                while (other_three.size() < 3) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        check1 = obj.getJSONArray("pack").optString(temp) + " Pack";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Weapons from the same pack are added until three distinct ones are held, so
                    // the pack must have at least three weapons for the loop to end.
                    if (check1.equals(bestWeponName)) {
                        other_three.add(temp);
                        set.addAll(other_three);
                        other_three.clear();
                        other_three.addAll(set);
                    }
                }
                // 399 marks "no answer picked yet"
                ans_num = 399;
                // Draws until a weapon from any other pack is found; that weapon is the correct
                // answer and goes in slot 0.
                while (ans_num == 399) {
                    int temp = r.nextInt(releasedWeapons);
                    try {
                        if (!(obj.getJSONArray("pack").optString(temp) + " Pack").equals(bestWeponName)) {
                            ans_num = temp;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                question.setText("Which weapon does NOT belong to " + bestWeponName + "?");
                options = new String[]{weapons[ans_num],
                        weapons[other_three.get(0)], weapons[other_three.get(1)],
                        weapons[other_three.get(2)]};
                optionicons = new Integer[]{imgid[ans_num],
                        imgid[other_three.get(0)], imgid[other_three.get(1)],
                        imgid[other_three.get(2)]};
                questicon.setImageResource(R.drawable.planner);
                multiplier = 1.24;
                break;
            // Weapon-type strategy questions
            case 201:
                // Strategy questions have fixed text only, with blank pictures in all four rows
                // and the first option as the answer.
                question.setText("If opponent used Scrambling type weapon, which type will be most useful on next turn?");
                options = new String[]{"Homing", "Fire", "Glue", "Proximity"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.dazzler);
                multiplier = 1.27;
                break;
            case 202:
                question.setText("If opponent used Scrambling type weapon, which type will be most useful on next turn?");
                options = new String[]{"Tracer", "Precise", "Rubber", "Water"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.dazzler);
                multiplier = 1.27;
                break;
            case 203:
                question.setText("If opponent used Bury type weapon, which type will be most useful on next turn?");
                options = new String[]{"Digging", "Wall", "Split", "Smoke"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.avalanche);
                multiplier = 1.25;
                break;
            case 204:
                question.setText("If opponent used Bury type weapon, which type will be most useful on next turn?");
                options = new String[]{"Automoatic", "Fire", "Water", "Acid"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.avalanche);
                multiplier = 1.25;
                break;
            case 205:
                question.setText("If opponent used Bury type weapon, which type will be most useful on next turn?");
                options = new String[]{"Digging", "Fire", "Water", "Acid"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.mud_pie);
                multiplier = 1.25;
                break;
            case 206:
                question.setText("If opponent used Bury type weapon, which type will be most useful on next turn?");
                options = new String[]{"Worm", "Wall", "Water", "Bury"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.quicksand);
                multiplier = 1.25;
                break;
            case 207:
                // This strategy question asks for the least useful type, but the first option is
                // still the one scored as right.
                question.setText("If opponent used Bury type weapon, which type will be least useful on next turn?");
                options = new String[]{"Heatseeker", "Worm", "Hog", "Digging"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.glacier);
                multiplier = 1.25;
                break;
            case 208:
                question.setText("If opponent used Digging type weapon, using which type weapon will be most EVIL?");
                options = new String[]{"Bury", "Zapping", "Cruiser", "Glue"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.well_digger);
                multiplier = 1.28;
                break;
            case 209:
                question.setText("If trapped you in Funnel, which type will be most useful on next turn?");
                options = new String[]{"Jump", "Worm", "Zapping", "Automatic"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.super_funnel);
                multiplier = 1.25;
                break;
            case 210:
                question.setText("If opponent used Defence type weapon, which type will be most useful on next turn?");
                options = new String[]{"Digging", "Precise", "Rubber", "Random"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.bunker);
                multiplier = 1.25;
                break;
            case 211:
                question.setText("If opponent used Wall type weapon in-front of his tank as a defence weapon then __ type will be useful on next turn?");
                options = new String[]{"Homing", "Wall", "Defence", "Water"};
                optionicons = new Integer[]{blank, blank, blank, blank};
                questicon.setImageResource(R.drawable.bunker);
                multiplier = 1.22;
                break;
            default:
                break;
        }

        // Row positions 0 to 3 are shuffled to decide which choice goes in which row. The list [2,
        // 0, 3, 1] puts options[0], the answer, in row b.
        for (i = 0; i < 4; i++) {
            list.add(new Integer(i));
        }

        Collections.shuffle(list);
        optiona.setText(options[list.get(0)]);
        // Clears the letter labels beside each row.
        selectiona.setText("");
        imagea.setImageResource(optionicons[list.get(0)]);
        optionb.setText(options[list.get(1)]);
        selectionb.setText("");
        imageb.setImageResource(optionicons[list.get(1)]);
        optionc.setText(options[list.get(2)]);
        selectionc.setText("");
        imagec.setImageResource(optionicons[list.get(2)]);
        optiond.setText(options[list.get(3)]);
        selectiond.setText("");
        imaged.setImageResource(optionicons[list.get(3)]);
        // answer is copied from index 0 after the rows have been filled; it is the text a tap is
        // compared with.
        answer = options[0];
        // Advancing qunum here is what lets the pause timer read the next number with
        // listfinal.get(qunum - 1).
        qunum++;
        // The rows fade in over 50 ms, after the fadeout of the last answer.
        lin1.startAnimation(fadein);
        lin2.startAnimation(fadein);
        lin3.startAnimation(fadein);
        lin4.startAnimation(fadein);

    }
    /**
     * Shows the ring image for q settled questions. Values outside 0 to 10 leave the current image
     * unchanged.
     */
    private void setprogress(int q){
        switch (q){
            case 0: progress.setImageResource(R.drawable.p0); break;
            case 1: progress.setImageResource(R.drawable.p1); break;
            case 2: progress.setImageResource(R.drawable.p2); break;
            case 3: progress.setImageResource(R.drawable.p3); break;
            case 4: progress.setImageResource(R.drawable.p4); break;
            case 5: progress.setImageResource(R.drawable.p5); break;
            case 6: progress.setImageResource(R.drawable.p6); break;
            case 7: progress.setImageResource(R.drawable.p7); break;
            case 8: progress.setImageResource(R.drawable.p8); break;
            case 9: progress.setImageResource(R.drawable.p9); break;
            case 10: progress.setImageResource(R.drawable.p10); break;

        }
    }

    /**
     * Single click handler for the three menu buttons and the four answer rows, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.memgame:
                // Opens the memory game through an implicit intent with this action string; it
                // resolves only if some activity declares that action.
                Intent intent = new Intent("com.fenmerio.com.pttips.flip");
                startActivity(intent);
                break;
            case R.id.startquiz:
                // Starting a round resets all per-round state before the first question.
                // cancelclick is cleared so that a back-key cancel from an earlier round does not
                // carry over into this one.
                hidden=false;
                cancelclick=false;
                startquiz.setVisibility(View.GONE);
                scoreboard.setVisibility(View.GONE);
                memgame.setVisibility(View.GONE);
                quizscroll.setVisibility(View.VISIBLE);
                progress.setImageResource(R.drawable.p0);
                qunum=1;clicked=0;correct=0;totalsecs=0;current_score=0.0;
                score.setText("Current Score: "+current_score.intValue());
                selectrandom();
                // The first question gets a 10-second clock; every later one gets 13 seconds from
                // the pause timer.
                startcountdown(10000,1000);
                correct=0;
                break;
            case R.id.lin1:
                // Only the first tap on a question counts. clicked becomes 1 after the rows are
                // marked, and the clock's finish sets it too.
                if(clicked==0){
                    // A correct tap turns the row green and scores before highlightcorrect runs,
                    // so the high-score check there already sees the new total; a wrong tap turns
                    // the row red and highlightcorrect then marks the right row green.
                    if(optiona.getText().toString().equals(answer)){
                        lin1.setBackgroundResource(R.drawable.color_green);
                        calc();
                    }
                    else {
                        lin1.setBackgroundResource(R.drawable.color_red);
                    }
                    highlightcorrect();
                    clicked=1;
                }
                break;
            // Rows b, c and d repeat the row-a logic, each with its own text view and layout.
            case R.id.lin2:
                if(clicked==0){
                    if(optionb.getText().toString().equals(answer)){
                        lin2.setBackgroundResource(R.drawable.color_green);
                        calc();
                    }
                    else {
                        lin2.setBackgroundResource(R.drawable.color_red);
                    }
                    highlightcorrect();
                    clicked=1;
                }
                break;
            case R.id.lin3:
                if(clicked==0){
                    if(optionc.getText().toString().equals(answer)){
                        lin3.setBackgroundResource(R.drawable.color_green);
                        calc();
                    }
                    else {
                        lin3.setBackgroundResource(R.drawable.color_red);
                    }
                    highlightcorrect();
                    clicked=1;
                }
                break;
            case R.id.lin4:
                if(clicked==0){
                    if(optiond.getText().toString().equals(answer)){
                        lin4.setBackgroundResource(R.drawable.color_green);
                        calc();
                    }
                    else {
                        lin4.setBackgroundResource(R.drawable.color_red);
                    }
                    highlightcorrect();
                    clicked=1;
                }
                break;
            case R.id.scoreboard:
                // Walks the entries from last to first, which is from the highest score down
                // because the query delivers ascending order. Each name is kept at its first
                // sighting, which is its highest entry.
                for (int i = names_top.size();i>0;i--){
                    if(!alreadyadded.contains(names_top.get(i-1))){
                        alreadyadded.add(names_top.get(i-1));
                        // rank records where in the parallel lists that name's entry sits, so line
                        // i of the board reads scores_top and times_top at rank.get(i).
                        rank.add(i-1);
                    }
                }
                // At most twenty names are listed. lowestscore ends one above the last listed
                // score, so a twentieth score of 812 gives 813, the minimum that can earn a place.
                for (int i=0;i<20;i++){
                    if(i < alreadyadded.size()){
                        topscores.add(alreadyadded.get(i) +": "+ scores_top.get(rank.get(i))
                        +"  ("+times_top.get(rank.get(i))+")");
                        lowestscore = scores_top.get(rank.get(i))+1;
                        // If the user appears, their listed score is stored as lastscore, which
                        // sendMessage compares against at the end of a round.
                        if(alreadyadded.get(i).equals(mUsername)){
                            lastscore = scores_top.get(rank.get(i));
                            prefs.edit().putInt("lastscore", lastscore).apply();
                        }
                    }
                }

                // Distinct names across every received entry, saved below as lastscorers.
                Set<String> set = new HashSet<String>();
                set.addAll(names_top);
                // get(1) and get(2) throw when fewer than three names are ranked. The catch then
                // skips the remaining saves, including lastlowest and the minimum-score text, and
                // shows a toast.
                try{
                    prefs.edit().putString("topscorer", alreadyadded.get(0)).apply();
                    prefs.edit().putString("secondbest", alreadyadded.get(1)).apply();
                    prefs.edit().putString("thirdbest", alreadyadded.get(2)).apply();
                    prefs.edit().putInt("lastlowest", lowestscore).apply();
                    minreqd.setText("Min. for Scoreboard: "+lowestscore);
                    prefs.edit().putStringSet("lastscorers", set).apply();
                }
                catch (Exception e){
                    Toast.makeText(this, "Internet not available.", Toast.LENGTH_SHORT).show();
                }
                // The dialog uses the app's own dialog style and the online icon.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                builder.setIcon(R.drawable.online);
                builder.setTitle("Global Scoreboard");
                // Adapter that sets the row text to white to suit the dialog style.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1){
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        TextView textView = v.findViewById(android.R.id.text1);
                        textView.setTextColor(Color.WHITE);
                        return v;
                    }
                };
                // topscores holds any entries the listener put there plus the ranked lines just
                // built, and each is added to the adapter.
                int size = topscores.size();
                for (int i=0;i<size;i++){
                    arrayAdapter.add(topscores.get(i));
                }
                builder.setNegativeButton("Ok!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Tapping any row opens a challenge dialog whose accept button starts a new round
                // by clicking the start button.
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(Quiz.this, R.style.AppCompatAlertDialogStyle1);
                        builder1.setMessage("Can you Beat this score?");
                        builder1.setIcon(R.drawable.quiz);
                        builder1.setPositiveButton("Lets Try!", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startquiz.performClick();
                            }
                        });
                        builder1.setNegativeButton("I Don't think so", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder1.show();
                    }
                });
                // The dialog is shown before topscores is cleared, and by then the adapter holds
                // its own copies of the lines.
                builder.show();
                // Cleared so that the next opening builds its lines again from the parallel lists.
                topscores.clear();
                break;
        }
    }

    /**
     * Settles the current question, whether by tap or by timeout. It adds the time taken, updates
     * progress, restores hidden rows, marks the right row, cancels the clock and starts the
     * three-second pause. The pause's finish either shows the next question with a 13-second clock
     * or ends the round. The high-score and scoreboard-minimum checks run at once, on every
     * settled question.
     */
    private void highlightcorrect() {
        // ansin is the elapsed time at the last tick, so a clock at 9000 ms of 13000 adds 4000 ms.
        totalsecs+=ansin;
        // qunum was already advanced by showquestion, so qunum - 1 is the number of settled
        // questions, 3 after the third.
        setprogress(qunum-1);
        // Restores the names and pictures that the picture-only and name-only questions hid.
        optiona.setVisibility(View.VISIBLE);
        optionb.setVisibility(View.VISIBLE);
        optionc.setVisibility(View.VISIBLE);
        optiond.setVisibility(View.VISIBLE);
        imagea.setVisibility(View.VISIBLE);
        imageb.setVisibility(View.VISIBLE);
        imagec.setVisibility(View.VISIBLE);
        imaged.setVisibility(View.VISIBLE);
        // The first row whose text equals answer is marked; when two choices share the answer
        // text, only the upper one turns green.
        if(optiona.getText().toString().equals(answer)){
            lin1.setBackgroundResource(R.drawable.color_green);
        }
        else if (optionb.getText().toString().equals(answer)){
            lin2.setBackgroundResource(R.drawable.color_green);
        }
        else if(optionc.getText().toString().equals(answer)){
            lin3.setBackgroundResource(R.drawable.color_green);
        }
        else if(optiond.getText().toString().equals(answer)){
            lin4.setBackgroundResource(R.drawable.color_green);
        }

        // Stops the question clock so a timeout cannot settle the question a second time.
        time.cancel();
        // Three seconds of pause match the length of the fadeout started at the end of this
        // method.
        nextquest = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timer.setText("Waiting for next question");
            }

            @Override
            public void onFinish() {
                // qunum reaches 11 after the tenth question is shown, so the round ends on the
                // tenth pause; onBackPressed sets 15 to force this branch.
                if(qunum<=listfinal.size()){
                    showquestion(listfinal.get(qunum-1));
                    startcountdown(13000, 1000);
                }
                else {
                    Toast.makeText(Quiz.this, "Finished", Toast.LENGTH_SHORT).show();
                    hidden=true;
                    quizscroll.setVisibility(View.GONE);
                    startquiz.setVisibility(View.VISIBLE);
                    scoreboard.setVisibility(View.VISIBLE);
                    memgame.setVisibility(View.VISIBLE);
                    // Milliseconds to seconds with two decimals: 45678 ms becomes 4567 after
                    // integer division by 10, then 45.67.
                    totalsecs=totalsecs/10;
                    // Dividing by 100.0 makes a double, so secs keeps two decimal places.
                    secs = totalsecs/100.0;

                    //Post the result only for a finished quiz with more than two correct answers
                    if(correct>2){
                        if(!cancelclick){
                            sendMessage();
                        }
                    }

                    //Display Success message (if not cancelled)
                    AlertDialog.Builder builder = new AlertDialog.Builder(Quiz.this, R.style.AppCompatAlertDialogStyle1);
                    // The message reports correct answers, time and score. prev_highscore was
                    // already raised by the checks below if this round set a new best, so a new
                    // best shows the same number twice.
                    if(!cancelclick){
                        builder.setMessage("Got "+correct+"/10 answers correct in "+secs+" seconds. " +
                                "Current Score: "+current_score.intValue()+ " Highscore: "+prev_highscore)
                        .setIcon(R.drawable.quiz);
                    }
                    else {
                        builder.setMessage("Quiz cancelled.").setIcon(R.drawable.rockslide);
                    }
                    builder.setTitle("Quiz Complete");
                    // Start Another clicks the start button, which resets the state and starts a
                    // new round.
                    builder.setPositiveButton("Start Another", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startquiz.performClick();
                            dialog.dismiss();
                        }
                    });
                    // No Thanks opens the scoreboard dialog.
                    builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            scoreboard.performClick();
                        }
                    });
                    // Showing a dialog can throw when the activity's window is gone, for example
                    // after it has finished; that case is only logged.
                    try {
                        builder.show();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    // The start button keeps this label for later rounds.
                    startquiz.setText("Start Another");
                }
            }
        }.start();

        // Runs right after each answer, not at the end of the round, so the stored high score and
        // its blinking label update during the round.
        if(current_score.intValue()>prev_highscore){
            prev_highscore = current_score.intValue();
            highscore.setText("New Highscore: "+current_score.intValue());
            highscore.setTextColor(Color.parseColor("#FF0000"));
            // commit writes synchronously, so the new best is on disk before the next question.
            prefs.edit().putInt("highscore", current_score.intValue()).commit();
            // Alpha from 0 to 3 over 600 ms, reversing forever until the label is animated again.
            Animation hsblink = new AlphaAnimation(0.0f,3.0f);
            hsblink.setDuration(600);
            hsblink.setStartOffset(50);
            hsblink.setRepeatMode(Animation.REVERSE);
            hsblink.setRepeatCount(Animation.INFINITE);
            highscore.startAnimation(hsblink);
        }

        // Turns the minimum-score text red once the running score reaches the stored minimum;
        // nothing in this class turns it back.
        if(current_score.intValue()>=lowestscore){
            minreqd.setTextColor(Color.parseColor("#FF0000"));
        }

        // The rows fade out over the pause, ending as the next question appears.
        lin1.startAnimation(fadeout);
        lin2.startAnimation(fadeout);
        lin3.startAnimation(fadeout);
        lin4.startAnimation(fadeout);
    }

    /**
     * Adds the time bonus for a right answer: milli from the latest tick times the question's
     * multiplier, so 180 × 1.2 adds 216 points, and the label shows the whole-number part.
     */
    private void calc() {
        current_score = current_score + milli*multiplier;
        score.setText("Current Score: "+ current_score.intValue());
        correct++;
    }

    /**
     * Posts one chat message about the finished round. Unless the score is below both the
     * scoreboard minimum and the user's last scoreboard score and also below the personal best, it
     * also overwrites the user's entry under quizscore. Only the pause timer's finish calls it,
     * after prev_highscore has been updated.
     */
    private void sendMessage(){
        long timestamp = System.currentTimeMillis();

        // Both conditions must hold for this branch, for example a score of 700 with a minimum of
        // 813 and a last score of 900.
        if(current_score.intValue() < lowestscore && current_score.intValue() < lastscore){
            // When this round set a new best, prev_highscore already equals the score, because
            // highlightcorrect raised it, so that case goes to the else branch.
            if(current_score.intValue() < prev_highscore){
                Chat chat = new Chat(mUsername+" is testing his PT knowledge. Got "+correct+"/10 correct & scored "
                        + current_score.intValue()+" points in Quiz. "+"("+secs+"s)", mUsername, timestamp,
                        "Highscore: "+prev_highscore, mIcon);
                mFirebaseRef.push().setValue(chat);
            }
            else {
                Chat chat = new Chat(mUsername+" scored new Personal Best: "+
                        current_score.intValue()+"!! Got "+correct+"/10 questions correct. ("+secs+"s)",
                        mUsername, timestamp,"New Best: "+prev_highscore, mIcon);
                mFirebaseRef.push().setValue(chat);
                // Writing under the user name replaces any earlier entry for that name.
                Quizdb db = new Quizdb(mUsername,
                        timestamp, current_score.intValue());
                quizref.child(mUsername).setValue(db);
            }
        }
        else {
            // Reached when the score meets the scoreboard minimum or the stored last score.
            // lastscore is 0 until the user is found on a scoreboard, so until then every posted
            // round takes this branch, and the score is written even if it is below an earlier
            // best.
            Chat chat = new Chat(mUsername +" Got "+correct+"/10 correct and scored "
                    + current_score.intValue()+". Earned a place in Top Scoreboard!"+" ("+secs+"s)",
                    mUsername, timestamp,"New Best: "+current_score.intValue(), mIcon);
            mFirebaseRef.push().setValue(chat);
            Quizdb db = new Quizdb(mUsername,
                    timestamp, current_score.intValue());
            quizref.child(mUsername).setValue(db);
        }
    }

    /**
     * Opens the ChatPrefs store and loads the name, icon, high score and last score into fields.
     * On first run it makes a name of Single Shot followed by a number from 0 to 999 and stores it
     * with icon 0.
     */
    private void setupUsername() {
        // prefs is assigned only here, so onCreate must call this before any other use of prefs.
        prefs = getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        mUsername = prefs.getString("username", null);
        mIcon = prefs.getInt("mIcon", 0);
        prev_highscore = prefs.getInt("highscore", 0);
        lastscore = prefs.getInt("lastscore", 0);
        // A stored name is kept as it is; only a missing one is replaced.
        if (mUsername == null){
            Random r = new Random();
            int i1 = r.nextInt(1000);
            mUsername = "Single Shot"+ i1;
            prefs.edit().putString("username", mUsername).apply();
            prefs.edit().putInt("mIcon", 0).apply();
        }
    }

    /**
     * Detaches the score listener so its callbacks stop once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        scoresQuery.removeEventListener(scoresListener);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // The round is not scored here; qunum and the other counters stay as they are until the
        // next start resets them.
        super.onStop();
        // Leaving the screen during a quiz stops the question timer and the pause timer (where
        // one exists) and restores the menu buttons.
        if(!hidden){
            time.cancel();
            if (nextquest != null) nextquest.cancel();
            Toast.makeText(Quiz.this, "Cancelled.", Toast.LENGTH_SHORT).show();
            hidden = true;
            quizscroll.setVisibility(View.GONE);
            startquiz.setVisibility(View.VISIBLE);
            scoreboard.setVisibility(View.VISIBLE);
            memgame.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds the game menu with its help entry.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gamemenu, menu);
        return true;
    }

    /**
     * Handles the up arrow and the help entry, and returns true for every item, including ones it
     * does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.menugamehelp:
                // The help dialog offers a button that opens a further help screen and one that
                // only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(Quiz.this, R.style.AppCompatAlertDialogStyle1);
                builder.setTitle("What is this?");
                builder.setMessage(R.string.quizhelpdialogue).setIcon(R.drawable.quiz);
                builder.setPositiveButton(R.string.morehelp,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Opens the help screen through an implicit intent with this
                                // action string.
                                Intent i = new Intent("com.fenmerio.com.pttips.gamehelp");
                                startActivity(i);
                            }
                        })
                        .setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
                break;
        }
        return true;
    }

    /**
     * During a round the back key ends the round instead of leaving the screen. qunum becomes 15
     * so the pause timer's finish takes the end-of-round branch, cancelclick makes that branch
     * report a cancel and skip posting, and onFinish is called directly so the round ends at once.
     */
    @Override
    public void onBackPressed() {
        // qunum is 0 before the first round and above 10 once a round has ended, so only then does
        // the key fall through to the default behaviour.
        if(qunum>0 && qunum < 11){
            // Any value above ten would do here, since the finish branch tests qunum <=
            // listfinal.size(), which is 10.
            qunum=15;
            cancelclick=true;
            time.cancel();
            try {
                nextquest.cancel();
                // Calling onFinish directly runs the end-of-round branch now, without waiting for
                // the pause to run out.
                nextquest.onFinish();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else super.onBackPressed();
    }
}
