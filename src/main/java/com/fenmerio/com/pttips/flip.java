/*
 * Runs a card-matching memory game inside one activity. A level chooser picks a grid size, and
 * setup shows an x by x block of the hundred card views, which are laid out as ten rows of ten.
 * setup also fills allselected with shuffled pairs of random image indices. Each card tap goes
 * through iconnum, which turns the tap's row and column into a position in visicons and
 * allselected, reveals that card, and uses the timers first and second to hide an unmatched pair
 * or mark a pair done. The first tap of a game starts totaltime, whose onFinish compares the
 * elapsed seconds with the best time stored in shared preferences and shows a result dialog.
 */
package com.fenmerio.com.pttips;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own click listener for the four level buttons and their labels; each card view gets
 * its own anonymous listener in onCreate.
 */
public class flip extends AppCompatActivity implements View.OnClickListener {

    TextView timer, header, prevscore,
            easytext, mediumtext, hardtext, experttext;
    LinearLayout easy, medium, hard, expert;
    /**
     * Card views in a fixed ten by ten block; card number n sits in row n / 10 and column n % 10,
     * which iconnum and setup rely on.
     */
    ImageView icon0, icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8,
            icon9, icon10, icon11, icon12, icon13, icon14, icon15, icon16, icon17,
            icon18, icon19, icon20, icon21, icon22, icon23, icon24, icon25, icon26,
            icon27, icon28, icon29, icon30, icon31, icon32, icon33, icon34, icon35,
            icon36, icon37, icon38, icon39, icon40, icon41, icon42, icon43, icon44,
            icon45, icon46, icon47, icon48, icon49, icon50, icon51, icon52, icon53,
            icon54, icon55, icon56, icon57, icon58, icon59, icon60, icon61, icon62,
            icon63, icon64, icon65, icon66, icon67, icon68, icon69, icon70, icon71,
            icon72, icon73, icon74, icon75, icon76, icon77, icon78, icon79, icon80,
            icon81, icon82, icon83, icon84, icon85, icon86, icon87, icon88, icon89,
            icon90, icon91, icon92, icon93, icon94, icon95, icon96, icon97, icon98, icon99;

    /**
     * Rows of ten cards each; setup shows only the first x rows.
     */
    LinearLayout cardline1, cardline2, cardline3, cardline4, cardline5,
            cardline6, cardline7, cardline8, cardline9, cardline10;

    /**
     * Image resource table from Data; the values in allselected index into it.
     */
    Integer[] icons;

    /**
     * Image index for each visible card, in the same order as visicons; each chosen index appears
     * twice after shuffling, so two positions with equal values form a pair.
     */
    List<Integer> allselected = new ArrayList<>();
    /**
     * Positions in visicons that are already matched; iconnum ignores taps on them.
     */
    List<Integer> alldone = new ArrayList<>();

    List<ImageView> allicons = new ArrayList<>();
    /**
     * Cards shown in the current game, added row by row, so position r * x + c is row r, column c.
     */
    List<ImageView> visicons = new ArrayList<>();
    List<LinearLayout> alllayouts = new ArrayList<>();

    RelativeLayout full;

    long starttime;
    /**
     * Grid side length for the current level, set by setup; the game finishes after x * x / 2
     * matches.
     */
    int x;

    /**
     * Size of the weapons string array; bounds the random image indices drawn in setup.
     */
    int releasedWeapons;

    Data data = new Data();

    /**
     * selef is the most recently revealed card and seles the card before it in a pair check;
     * started is 1 while one card of a pair is face up, waiting is 1 while second is pending, and
     * completed counts found pairs.
     */
    int previous, cardIndex, previousscore, selef, seles, started = 0, completed, waiting, elapsedSeconds;
    /**
     * Stays 0 until the first card tap of a game starts totaltime; the Start Another button resets
     * it.
     */
    int gamestart = 0;
    String type; //type of the levels played

    CountDownTimer totaltime, first, second; //for time tracking

    String scoreKey; //key for the shared preferences value
    SharedPreferences prefs; //shared preferences


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flip);
        setTitle("Memory Game");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Same preferences file that the end-of-game handler reads and writes best times in.
        prefs = getApplication().getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE); //init shared preferences
        releasedWeapons = getResources().getStringArray(R.array.weapons).length;
        full= findViewById(R.id.full); //full layout
        timer = findViewById(R.id.memtime); //timer view
        header = findViewById(R.id.flipheader); //header view at top

        prevscore = findViewById(R.id.prevtime); //Previous scores textview

        easy = findViewById(R.id.easy); //easy layout
        medium = findViewById(R.id.medium); //Medium layout
        hard = findViewById(R.id.hard); //hard layout
        expert = findViewById(R.id.expert); //Expert layout

        easytext = findViewById(R.id.easytext);//easy text
        mediumtext = findViewById(R.id.meditext);//medium text
        hardtext = findViewById(R.id.hardtext);//hard text
        experttext = findViewById(R.id.experttext); //expert textview

        //set on click listeners for each of the layout and views
        easy.setOnClickListener(this);
        medium.setOnClickListener(this);
        hard.setOnClickListener(this);
        expert.setOnClickListener(this);
        easytext.setOnClickListener(this);
        mediumtext.setOnClickListener(this);
        hardtext.setOnClickListener(this);
        experttext.setOnClickListener(this);
        //initially invisible as menu is shown
        full.setVisibility(View.GONE);

        //get images from data class
        icons = data.getImgid1();

        //Get all the layouts


        cardline1 = findViewById(R.id.cardline1);
        cardline2 = findViewById(R.id.cardline2);
        cardline3 = findViewById(R.id.cardline3);
        cardline4 = findViewById(R.id.cardline4);
        cardline5 = findViewById(R.id.cardline5);
        cardline6 = findViewById(R.id.cardline6);
        cardline7 = findViewById(R.id.cardline7);
        cardline8 = findViewById(R.id.cardline8);
        cardline9 = findViewById(R.id.cardline9);
        cardline10 = findViewById(R.id.cardline10);

        //Get all the card icons
        icon0 = findViewById(R.id.card0);
        icon1 = findViewById(R.id.card1);
        icon2 = findViewById(R.id.card2);
        icon3 = findViewById(R.id.card3);
        icon4 = findViewById(R.id.card4);
        icon5 = findViewById(R.id.card5);
        icon6 = findViewById(R.id.card6);
        icon7 = findViewById(R.id.card7);
        icon8 = findViewById(R.id.card8);
        icon9 = findViewById(R.id.card9);
        icon10 = findViewById(R.id.card10);
        icon11 = findViewById(R.id.card11);
        icon12 = findViewById(R.id.card12);
        icon13 = findViewById(R.id.card13);
        icon14 = findViewById(R.id.card14);
        icon15 = findViewById(R.id.card15);
        icon16 = findViewById(R.id.card16);
        icon17 = findViewById(R.id.card17);
        icon18 = findViewById(R.id.card18);
        icon19 = findViewById(R.id.card19);
        icon20 = findViewById(R.id.card20);
        icon21 = findViewById(R.id.card21);
        icon22 = findViewById(R.id.card22);
        icon23 = findViewById(R.id.card23);
        icon24 = findViewById(R.id.card24);
        icon25 = findViewById(R.id.card25);
        icon26 = findViewById(R.id.card26);
        icon27 = findViewById(R.id.card27);
        icon28 = findViewById(R.id.card28);
        icon29 = findViewById(R.id.card29);
        icon30 = findViewById(R.id.card30);
        icon31 = findViewById(R.id.card31);
        icon32 = findViewById(R.id.card32);
        icon33 = findViewById(R.id.card33);
        icon34 = findViewById(R.id.card34);
        icon35 = findViewById(R.id.card35);
        icon36 = findViewById(R.id.card36);
        icon37 = findViewById(R.id.card37);
        icon38 = findViewById(R.id.card38);
        icon39 = findViewById(R.id.card39);
        icon40 = findViewById(R.id.card40);
        icon41 = findViewById(R.id.card41);
        icon42 = findViewById(R.id.card42);
        icon43 = findViewById(R.id.card43);
        icon44 = findViewById(R.id.card44);
        icon45 = findViewById(R.id.card45);
        icon46 = findViewById(R.id.card46);
        icon47 = findViewById(R.id.card47);
        icon48 = findViewById(R.id.card48);
        icon49 = findViewById(R.id.card49);
        icon50 = findViewById(R.id.card50);
        icon51 = findViewById(R.id.card51);
        icon52 = findViewById(R.id.card52);
        icon53 = findViewById(R.id.card53);
        icon54 = findViewById(R.id.card54);
        icon55 = findViewById(R.id.card55);
        icon56 = findViewById(R.id.card56);
        icon57 = findViewById(R.id.card57);
        icon58 = findViewById(R.id.card58);
        icon59 = findViewById(R.id.card59);
        icon60 = findViewById(R.id.card60);
        icon61 = findViewById(R.id.card61);
        icon62 = findViewById(R.id.card62);
        icon63 = findViewById(R.id.card63);
        icon64 = findViewById(R.id.card64);
        icon65 = findViewById(R.id.card65);
        icon66 = findViewById(R.id.card66);
        icon67 = findViewById(R.id.card67);
        icon68 = findViewById(R.id.card68);
        icon69 = findViewById(R.id.card69);
        icon70 = findViewById(R.id.card70);
        icon71 = findViewById(R.id.card71);
        icon72 = findViewById(R.id.card72);
        icon73 = findViewById(R.id.card73);
        icon74 = findViewById(R.id.card74);
        icon75 = findViewById(R.id.card75);
        icon76 = findViewById(R.id.card76);
        icon77 = findViewById(R.id.card77);
        icon78 = findViewById(R.id.card78);
        icon79 = findViewById(R.id.card79);
        icon80 = findViewById(R.id.card80);
        icon81 = findViewById(R.id.card81);
        icon82 = findViewById(R.id.card82);
        icon83 = findViewById(R.id.card83);
        icon84 = findViewById(R.id.card84);
        icon85 = findViewById(R.id.card85);
        icon86 = findViewById(R.id.card86);
        icon87 = findViewById(R.id.card87);
        icon88 = findViewById(R.id.card88);
        icon89 = findViewById(R.id.card89);
        icon90 = findViewById(R.id.card90);
        icon91 = findViewById(R.id.card91);
        icon92 = findViewById(R.id.card92);
        icon93 = findViewById(R.id.card93);
        icon94 = findViewById(R.id.card94);
        icon95 = findViewById(R.id.card95);
        icon96 = findViewById(R.id.card96);
        icon97 = findViewById(R.id.card97);
        icon98 = findViewById(R.id.card98);
        icon99 = findViewById(R.id.card99);

        //Add in list to make easy loop
        allicons.add(icon0);
        allicons.add(icon1);
        allicons.add(icon2);
        allicons.add(icon3);
        allicons.add(icon4);
        allicons.add(icon5);
        allicons.add(icon6);
        allicons.add(icon7);
        allicons.add(icon8);
        allicons.add(icon9);
        allicons.add(icon10);
        allicons.add(icon11);
        allicons.add(icon12);
        allicons.add(icon13);
        allicons.add(icon14);
        allicons.add(icon15);
        allicons.add(icon16);
        allicons.add(icon17);
        allicons.add(icon18);
        allicons.add(icon19);
        allicons.add(icon20);
        allicons.add(icon21);
        allicons.add(icon22);
        allicons.add(icon23);
        allicons.add(icon24);
        allicons.add(icon25);
        allicons.add(icon26);
        allicons.add(icon27);
        allicons.add(icon28);
        allicons.add(icon29);
        allicons.add(icon30);
        allicons.add(icon31);
        allicons.add(icon32);
        allicons.add(icon33);
        allicons.add(icon34);
        allicons.add(icon35);
        allicons.add(icon36);
        allicons.add(icon37);
        allicons.add(icon38);
        allicons.add(icon39);
        allicons.add(icon40);
        allicons.add(icon41);
        allicons.add(icon42);
        allicons.add(icon43);
        allicons.add(icon44);
        allicons.add(icon45);
        allicons.add(icon46);
        allicons.add(icon47);
        allicons.add(icon48);
        allicons.add(icon49);
        allicons.add(icon50);
        allicons.add(icon51);
        allicons.add(icon52);
        allicons.add(icon53);
        allicons.add(icon54);
        allicons.add(icon55);
        allicons.add(icon56);
        allicons.add(icon57);
        allicons.add(icon58);
        allicons.add(icon59);
        allicons.add(icon60);
        allicons.add(icon61);
        allicons.add(icon62);
        allicons.add(icon63);
        allicons.add(icon64);
        allicons.add(icon65);
        allicons.add(icon66);
        allicons.add(icon67);
        allicons.add(icon68);
        allicons.add(icon69);
        allicons.add(icon70);
        allicons.add(icon71);
        allicons.add(icon72);
        allicons.add(icon73);
        allicons.add(icon74);
        allicons.add(icon75);
        allicons.add(icon76);
        allicons.add(icon77);
        allicons.add(icon78);
        allicons.add(icon79);
        allicons.add(icon80);
        allicons.add(icon81);
        allicons.add(icon82);
        allicons.add(icon83);
        allicons.add(icon84);
        allicons.add(icon85);
        allicons.add(icon86);
        allicons.add(icon87);
        allicons.add(icon88);
        allicons.add(icon89);
        allicons.add(icon90);
        allicons.add(icon91);
        allicons.add(icon92);
        allicons.add(icon93);
        allicons.add(icon94);
        allicons.add(icon95);
        allicons.add(icon96);
        allicons.add(icon97);
        allicons.add(icon98);
        allicons.add(icon99);

        // Row order here is the order setup uses when it shows rows 0 to x - 1.
        alllayouts.add(cardline1);
        alllayouts.add(cardline2);
        alllayouts.add(cardline3);
        alllayouts.add(cardline4);
        alllayouts.add(cardline5);
        alllayouts.add(cardline6);
        alllayouts.add(cardline7);
        alllayouts.add(cardline8);
        alllayouts.add(cardline9);
        alllayouts.add(cardline10);

        int i;
        for (i = 0; i < 100; i++)//listener for each card, also shows the image and the total time will start
        {
            // Copied into a final local so each anonymous listener captures its own card number.
            final int inum=i;
            allicons.get(i).setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    //total time of the flip
                    if (gamestart==0) {
                        starttime = System.currentTimeMillis(); //stamp when the game started
                        // Counts for 2,000,000 ms with a tick every 500 ms; onFinish is also
                        // called directly from the second timer when the last pair matches, so it
                        // serves as the end-of-game handler.
                        totaltime = new CountDownTimer(2000000, 500) {
                            @SuppressLint("SetTextI18n")
                            public void onTick(long millisUntilFinished) {
                                // Shows whole seconds since starttime and refreshes on each tick.
                                timer.setText("Time spent: " + ((System.currentTimeMillis() - starttime) / 1000)); //time passed
                            }

                            @SuppressLint("SetTextI18n")
                            public void onFinish() {
                                // Integer division drops the fraction, e.g. 12,900 ms gives 12
                                // seconds.
                                elapsedSeconds = (int) ((System.currentTimeMillis() - starttime) / 1000); //seconds spent ingame

                                // Keys follow the level name, e.g. Easy becomes "Easytime", which
                                // matches the lookup in onClick.
                                scoreKey = type + "time"; //get the key for the stored time
                                prefs = getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE); //shared prefs
                                // The default of 0 applies when no time has been saved yet.
                                // The first completion then counts as a new best.
                                previousscore = prefs.getInt(scoreKey, 0); //get the prev score

                                AlertDialog.Builder success = new AlertDialog.Builder(flip.this, R.style.AppCompatAlertDialogStyle1);
                                success.setTitle("Memory Game Complete.");
                                //compare score and show the dialog
                                if (elapsedSeconds > previousscore && previousscore != 0) {
                                    success.setMessage("Completed " + type + " Level grid in " + elapsedSeconds + " seconds! Previous Lowest time was " + previousscore + " seconds.");
                                    // Writes back the value already stored, so the key keeps the
                                    // old best.
                                    sethighscore(scoreKey, previousscore); //keep the previous best
                                    // Toasts the best time read back from the key just written.
                                    Toast.makeText(flip.this, prefs.getInt(scoreKey, 100) + "", Toast.LENGTH_SHORT).show();
                                } else {
                                    success.setMessage("Completed " + type + " Level grid in " + elapsedSeconds + " seconds! Your top time!");
                                    sethighscore(scoreKey, elapsedSeconds);
                                }
                                // Returns to the level chooser and clears the per-game lists, so
                                // the next setup starts from empty visicons, alldone and
                                // allselected.
                                success.setPositiveButton("Start Another.", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Lets the next first tap create and start a new
                                        // totaltime.
                                        gamestart = 0;
                                        completed = 0;

                                        expert.setVisibility(View.VISIBLE);
                                        easy.setVisibility(View.VISIBLE);
                                        medium.setVisibility(View.VISIBLE);
                                        hard.setVisibility(View.VISIBLE);
                                        header.setVisibility(View.VISIBLE);
                                        full.setVisibility(View.GONE);
                                        visicons.clear();
                                        alldone.clear();
                                        allselected.clear();

                                        dialog.dismiss();
                                    }
                                });
                                // Leaves the finished grid on screen; gamestart stays 1, so
                                // further taps start no new timer.
                                success.setNegativeButton("No Thanks.", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                                // Any exception from show() is caught and printed so that it does
                                // not propagate out of the timer callback.
                                try {
                                    success.show();
                                } catch (Exception e) {
                                    e.printStackTrace(); //show exceptions if any occur
                                }
                            }
                        };
                        totaltime.start();
                        gamestart = 1;
                    }
                    //check if its waiting
                    if (waiting!=1)
                                iconnum(inum);
                    else
                    {
                        second.onFinish();
                        second.cancel();
                        iconnum(inum);
                    }
                }
            });
        }

    }

    /**
     * Stores a best time in seconds under key; apply() commits the write in the background.
     */
    private void sethighscore(String key, int value)
    {
        prefs.edit().putInt(key, value).apply();
    }

    //onClick for each of the levels on the play area plus on the direct text
    @Override
    public void onClick(View v)
    {
        //check which
        switch (v.getId())
        {
            case R.id.easy:
            case R.id.easytext:
                //easy level
                type="Easy";
                setup(80, 4);
                break;
            case R.id.hard:
            case R.id.hardtext:
                type="Hard";
                setup(41, 8);
                break;
            case R.id.meditext:
            case R.id.medium:
                type="Medium";
                setup(52, 6);
                break;
            case R.id.expert:
            case R.id.experttext:
                type="Expert";
                setup(33, 10);
                break;
        }
        // Reads the best time for the chosen level; it shows 0 when none has been saved.
        prevscore.setText("Previous best: "+prefs.getInt(type+"time", 0));
    }

    /**
     * Maps a card number from the fixed 10-column layout to its position in visicons, reveals the
     * card, and drives the pair check through the first and second timers.
     */
    private void iconnum(int i) //get the i'th number
    {
        //x,y get on i
        int getx = i / 10;
        int gety = i % 10;
        // Example: card 23 on a 4 by 4 grid is row 2, column 3, so cardIndex = 2 * 4 + 3 = 11.
        cardIndex = (getx * x) + gety;


        //See if its already done
        if (!alldone.contains(cardIndex)) {
            // First card of a pair: it stays shown for up to 2,500 ms, after which first hides it
            // again and resets started.
            if (started == 0) {
                first = new CountDownTimer(2500, 500) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        visicons.get(selef).setImageResource(R.drawable.empty);
                        started = 0;
                    }
                }.start();
                // first's onFinish reads selef when it fires, so it hides whichever card is selef
                // at that moment.
                selef = cardIndex;
                started = 1;
                waiting = 0;
            } else if (cardIndex != selef) //okay we got a different one
            {
                // Shifts the first card into seles so that both cards can be compared.
                seles = selef;
                selef = cardIndex;
                // Stops first so the first card is not hidden before the comparison.
                first.cancel();
                waiting = 1;

                // After 1,500 ms, matching cards are marked done and different ones are turned
                // back to the empty image.
                second = new CountDownTimer(1500, 400) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // Looks up each position's image index in allselected and compares the
                        // icons entries behind them.
                        if (icons[allselected.get(seles)] != icons[allselected.get(selef)]) //they are not same we hide it
                        {
                            //they are not same we hide it
                            visicons.get(selef).setImageResource(R.drawable.empty);
                            visicons.get(seles).setImageResource(R.drawable.empty);
                        } else {
                            visicons.get(selef).setImageResource(R.drawable.blastanim);
                            //else fire! and show bangy bullets
                            visicons.get(seles).setImageResource(R.drawable.blastanim);
                            ((AnimationDrawable) visicons.get(selef).getDrawable()).start();
                            ((AnimationDrawable) visicons.get(seles).getDrawable()).start();
                            // Both positions go into alldone, so later taps on them are ignored.
                            completed++;
                            alldone.add(selef);
                            alldone.add(seles);

                            // A 4 by 4 grid finishes after 16 / 2 = 8 matches.
                            if (completed == (x * x) / 2) //finished
                            {
                                // Runs the end-of-game handler now, then cancels the timer so the
                                // handler does not run again when the countdown ends.
                                totaltime.onFinish();
                                totaltime.cancel();
                                // Reveals every card face, replacing the blast animations.
                                for (int i = 0; i < allselected.size(); i++) {
                                    //show all the images as there are same
                                    visicons.get(i).setImageResource(icons[allselected.get(i)]);
                                }
                            }
                        }
                        // Clears the flag so the next tap does not force this timer to finish
                        // again.
                        waiting = 0;
                    }
                }.start();

                // The next distinct tap starts a new pair.
                started = 0;
            }

            previous = cardIndex;
            // Reveals the tapped card immediately, whether it is the first or the second card of a
            // pair.
            visicons.get(cardIndex).setImageResource(icons[allselected.get(cardIndex)]);

        }

    }

    /**
     * Builds the grid for one level. It hides every card and row, then shows the top-left x by x
     * block sized to dpsize, and fills allselected with x * x / 2 random image indices, each one
     * twice, in shuffled order.
     */
    private void setup(float dpsize, int x) {

        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        int pixels = (int) (dpsize * scale + 0.5f);


        int i;

        // Hides all hundred cards and ten rows first, so cards left over from a larger grid do not
        // stay visible.
        for (i = 0; i < 100; i++)
            allicons.get(i).setVisibility(View.GONE);
        for (i = 0; i < 10; i++)
            alllayouts.get(i).setVisibility(View.GONE);
        expert.setVisibility(View.GONE);
        easy.setVisibility(View.GONE);
        medium.setVisibility(View.GONE);
        hard.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        full.setVisibility(View.VISIBLE);

        // Stored for iconnum, which needs the grid side to map taps to positions.
        this.x = x;


        int count = (x * x) / 2;
        int rand;

        Random randomGenerator = new Random();


        // Draws one random image index per pair; repeats are possible, so two pairs can share an
        // image.
        for (i = 0; i < count; i++) {
            rand = randomGenerator.nextInt(releasedWeapons - 1);
            allselected.add(rand);
        }
        // Appending the list to itself gives each index twice, e.g. [3, 7] becomes [3, 7, 3, 7]
        // before the shuffle.
        allselected.addAll(allselected);
        Collections.shuffle(allselected);

        int gettimes, geti;
        int maxcheck = count * 2;

        Integer[] allselects = new Integer[maxcheck];

        // Walks rows, then columns, so visicons receives cards in row-major order, matching the r
        // * x + c formula in iconnum.
        for (gettimes = 0; gettimes < x; gettimes++) {
            for (geti = 0; geti < x; geti++) {
                allicons.get(gettimes * 10 + geti).setImageResource(R.drawable.empty);
                visicons.add(allicons.get(gettimes * 10 + geti));
                allicons.get(gettimes * 10 + geti).setVisibility(View.VISIBLE);
                // Sets the size on the card's existing layout params; the rows below are sized to
                // fit x cards plus spacing.
                allicons.get(gettimes * 10 + geti).getLayoutParams().width = pixels;
                allicons.get(gettimes * 10 + geti).getLayoutParams().height = pixels;
            }
            alllayouts.get(gettimes).setVisibility(View.VISIBLE);
            // The width allows x cards plus 8 px each, e.g. (160 + 8) * 4 = 672 px for Easy at
            // density 2.0.
            alllayouts.get(gettimes).getLayoutParams().width = (pixels + 8) * x;
            alllayouts.get(gettimes).getLayoutParams().height = pixels + 2;
        }


    }

    @Override
    protected void onDestroy() {
        // Stops the game timer so that its callbacks do not run after the activity is destroyed.
        if (totaltime != null)
            totaltime.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Returns to the parent activity declared for this one.
                NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.menugamehelp:
                AlertDialog.Builder helppop = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                helppop.setTitle("What is this?");
                helppop.setMessage("Just match 2 same icons by clicking on them.");
                helppop.setIcon(R.drawable.quiz);

                helppop.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Opens the help screen through an intent action string.
                        Intent goHome = new Intent("com.fenmerio.com.pttips.gamehelp");
                        startActivity(goHome);

                    }
                }).setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                helppop.show();
                break;
        }
        // Returns true for every item, including ones the switch does not handle.
        return true;
    }

}
