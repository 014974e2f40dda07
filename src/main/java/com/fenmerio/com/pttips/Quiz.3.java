package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import com.firebase.client.Firebase;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class Quiz extends AppCompatActivity implements View.OnClickListener{

    ScrollView quizscroll;
    LinearLayout lin1,lin2,lin3,lin4;
    TextView timer,optiona,optionb,optionc,optiond,score,highscore, minreqd;
    ImageView progress;
    ImageView imagea,imageb,imagec,imaged;
    Button startquiz, scoreboard, memgame;
    String answer; int ansin;
    int clicked=0, qunum=0, milli, correct=0, lastscore;
    int lowestscore=5000,totalsecs=0,prev_highscore;
    CountDownTimer time, nextquest;
    Double current_score=0.0, multiplier, secs;
    Animation fadeout;
    Boolean hidden=true, cancelclick=false;
    ArrayList<Integer> listfinal;
    SharedPreferences prefs;
    Firebase mFirebaseRef, quizref;
    String mUsername;
    int mIcon;

    List<String> topscores = new ArrayList<>(), alreadyadded = new ArrayList<>();
    List<Integer> scores_top = new ArrayList<>(), rank = new ArrayList<>();
    List<String> times_top = new ArrayList<>(), names_top = new ArrayList<>();


    /**
     * Values outside 0..10 leave the current image unchanged.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.memgame:
                Intent intent = new Intent("com.fenmerio.com.pttips.flip");
                startActivity(intent);
                break;
            case R.id.startquiz:
                hidden=false;
                cancelclick=false;
                startquiz.setVisibility(View.GONE);
                scoreboard.setVisibility(View.GONE);
                memgame.setVisibility(View.GONE);
                quizscroll.setVisibility(View.VISIBLE);
                progress.setImageResource(R.drawable.p0);
                // All per-run counters are reset before the first question, so a "Start Another"
                // run does not carry over the previous score or time.
                qunum=1;clicked=0;correct=0;totalsecs=0;current_score=0.0;
                score.setText("Current Score: "+current_score.intValue());
                selectrandom();
                // The first question gets 10000 ms. Later questions are started from onFinish with
                // 13000 ms.
                startcountdown(10000,1000);
                correct=0;
                break;
            case R.id.lin1:
                // clicked gates each question to a single answer. Taps after the first are ignored
                // until clicked is reset elsewhere.
                if(clicked==0){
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
                // The list is walked from the end, so each name keeps only its last entry in
                // names_top. rank stores that entry's index, so alreadyadded.get(i) pairs with
                // scores_top.get(rank.get(i)).
                for (int i = names_top.size();i>0;i--){
                    if(!alreadyadded.contains(names_top.get(i-1))){
                        alreadyadded.add(names_top.get(i-1));
                        rank.add(i-1);
                    }
                }
                // At most 20 entries are shown, even if more distinct names exist.
                for (int i=0;i<20;i++){
                    if(i < alreadyadded.size()){
                        topscores.add(alreadyadded.get(i) +": "+ scores_top.get(rank.get(i))
                        +"  ("+times_top.get(rank.get(i))+")");
                        // After the loop, this holds the last shown score plus one, which is the
                        // minimum needed to enter the board. With 20 rows and a bottom score of
                        // 740, it becomes 741. If the board is empty, it keeps its previous value.
                        lowestscore = scores_top.get(rank.get(i))+1;
                        // The player's own board score is remembered, so sendMessage can compare
                        // against it.
                        if(alreadyadded.get(i).equals(mUsername)){
                            lastscore = scores_top.get(rank.get(i));
                            prefs.edit().putInt("lastscore", lastscore).apply();
                        }
                    }
                }

                Set<String> set = new HashSet<String>();
                set.addAll(names_top);
                try{
                    // get(1) and get(2) throw when fewer than three names exist. Any put after the
                    // failing one, including lastlowest and lastscorers, is then skipped, and the
                    // toast is shown instead.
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
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                builder.setIcon(R.drawable.online);
                builder.setTitle("Global Scoreboard");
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
                                // Starts a fresh quiz from the scoreboard by reusing the start
                                // button's click path.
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
                builder.show();
                // topscores is rebuilt on every scoreboard tap. The adapter already holds its own
                // copies of the rows, so clearing here does not empty the dialog.
                topscores.clear();
                break;
        }
    }

    /**
     * Runs once per question, whether it was answered by a tap or by the countdown path that calls
     * it. It also adds ansin to the running total that is turned into seconds at the end.
     */
    private void highlightcorrect() {
        totalsecs+=ansin;
        // qunum has not been advanced yet, so this shows the count of questions already answered
        // before this one.
        setprogress(qunum-1);
        optiona.setVisibility(View.VISIBLE);
        optionb.setVisibility(View.VISIBLE);
        optionc.setVisibility(View.VISIBLE);
        optiond.setVisibility(View.VISIBLE);
        imagea.setVisibility(View.VISIBLE);
        imageb.setVisibility(View.VISIBLE);
        imagec.setVisibility(View.VISIBLE);
        imaged.setVisibility(View.VISIBLE);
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

        // The question countdown must stop before the 3-second pause starts, or both timers would
        // drive the screen.
        time.cancel();
        nextquest = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timer.setText("Waiting for next question");
            }

            @Override
            public void onFinish() {
                // qunum was already advanced elsewhere, so qunum-1 is the 0-based index of the
                // next question. A qunum beyond the list size ends the quiz.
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
                    // The two steps together divide the total by 1000 and keep two decimals. For
                    // example, 12340 becomes 1234 after the integer division, then 12.34.
                    totalsecs=totalsecs/10;
                    secs = totalsecs/100.0;

                    //Post the result only for a finished quiz with more than two correct answers
                    if(correct>2){
                        if(!cancelclick){
                            sendMessage();
                        }
                    }

                    //Display Success message (if not cancelled)
                    AlertDialog.Builder builder = new AlertDialog.Builder(Quiz.this, R.style.AppCompatAlertDialogStyle1);
                    if(!cancelclick){
                        builder.setMessage("Got "+correct+"/10 answers correct in "+secs+" seconds. " +
                                "Current Score: "+current_score.intValue()+ " Highscore: "+prev_highscore)
                        .setIcon(R.drawable.quiz);
                    }
                    else {
                        builder.setMessage("Quiz cancelled.").setIcon(R.drawable.rockslide);
                    }
                    builder.setTitle("Quiz Complete");
                    builder.setPositiveButton("Start Another", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startquiz.performClick();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            scoreboard.performClick();
                        }
                    });
                    try {
                        builder.show();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    startquiz.setText("Start Another");
                }
            }
        }.start();

        // The stored highscore is updated as soon as a run passes it, even in the middle of a
        // quiz. commit() writes it synchronously.
        if(current_score.intValue()>prev_highscore){
            prev_highscore = current_score.intValue();
            highscore.setText("New Highscore: "+current_score.intValue());
            highscore.setTextColor(Color.parseColor("#FF0000"));
            prefs.edit().putInt("highscore", current_score.intValue()).commit();
            // The target alpha of 3.0 lies above the visible range. The reversing, endless repeat
            // keeps the label blinking until another animation replaces it.
            Animation hsblink = new AlphaAnimation(0.0f,3.0f);
            hsblink.setDuration(600);
            hsblink.setStartOffset(50);
            hsblink.setRepeatMode(Animation.REVERSE);
            hsblink.setRepeatCount(Animation.INFINITE);
            highscore.startAnimation(hsblink);
        }

        // The label turns red once the current score reaches the scoreboard cutoff.
        if(current_score.intValue()>=lowestscore){
            minreqd.setTextColor(Color.parseColor("#FF0000"));
        }

        lin1.startAnimation(fadeout);
        lin2.startAnimation(fadeout);
        lin3.startAnimation(fadeout);
        lin4.startAnimation(fadeout);
    }

    private void calc() {
        // Each correct answer adds milli times multiplier. For example, milli 6000 with multiplier
        // 0.1 adds 600 points. intValue() truncates any fraction when the score is displayed.
        current_score = current_score + milli*multiplier;
        score.setText("Current Score: "+ current_score.intValue());
        correct++;
    }

    private void sendMessage(){
        long timestamp = System.currentTimeMillis();

        // A post only counts as a normal run when the score is below both the board's cutoff and
        // the player's own board score. Otherwise the run is announced as a scoreboard entry and
        // stored under the username.
        if(current_score.intValue() < lowestscore && current_score.intValue() < lastscore){
            // prev_highscore was already raised in highlightcorrect if this run beat it, so an
            // equal value here means a new personal best.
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
                Quizdb db = new Quizdb(mUsername,
                        timestamp, current_score.intValue());
                // One record per username: each write replaces that user's earlier stored score.
                quizref.child(mUsername).setValue(db);
            }
        }
        else {
            Chat chat = new Chat(mUsername +" Got "+correct+"/10 correct and scored "
                    + current_score.intValue()+". Earned a place in Top Scoreboard!"+" ("+secs+"s)",
                    mUsername, timestamp,"New Best: "+current_score.intValue(), mIcon);
            mFirebaseRef.push().setValue(chat);
            Quizdb db = new Quizdb(mUsername,
                    timestamp, current_score.intValue());
            quizref.child(mUsername).setValue(db);
        }
    }

    private void setupUsername() {
        prefs = getSharedPreferences("ChatPrefs", 0);
        mUsername = prefs.getString("username", null);
        mIcon = prefs.getInt("mIcon", 0);
        prev_highscore = prefs.getInt("highscore", 0);
        lastscore = prefs.getInt("lastscore", 0);
        // On first run a default name is created as "Single Shot" plus a number from 0 to 999, and
        // icon 0 is stored alongside it.
        if (mUsername == null){
            Random r = new Random();
            int i1 = r.nextInt(1000);
            mUsername = "Single Shot"+ i1;
            prefs.edit().putString("username", mUsername).apply();
            prefs.edit().putInt("mIcon", 0).apply();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen during a quiz stops only the question timer and restores the menu
        // buttons. nextquest is not cancelled here.
        if(!hidden){
            time.cancel();
            Toast.makeText(Quiz.this, "Cancelled.", Toast.LENGTH_SHORT).show();
            hidden = true;
            quizscroll.setVisibility(View.GONE);
            startquiz.setVisibility(View.VISIBLE);
            scoreboard.setVisibility(View.VISIBLE);
            memgame.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gamemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.menugamehelp:
                AlertDialog.Builder builder = new AlertDialog.Builder(Quiz.this, R.style.AppCompatAlertDialogStyle1);
                builder.setTitle("What is this?");
                builder.setMessage(R.string.quizhelpdialogue).setIcon(R.drawable.quiz);
                builder.setPositiveButton(R.string.morehelp,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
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
        // Every menu item is reported as handled, including ids not listed above.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The range 1..10 means a quiz is in progress, and only then does Back cancel it. At 0 (no
        // quiz started) or at 15 (already cancelled), Back falls through to normal navigation.
        if(qunum>0 && qunum < 11){
            // Setting qunum past the question count makes onFinish take its "finished" branch
            // instead of showing another question.
            qunum=15;
            // This makes the finish path skip posting the result and show "Quiz cancelled."
            // instead of the score summary.
            cancelclick=true;
            time.cancel();
            try {
                // The pending wait is cancelled and onFinish is called directly, so the
                // end-of-quiz UI appears at once. The try/catch covers the case where nextquest
                // has never been created, which happens when Back comes before the first answer.
                nextquest.cancel();
                nextquest.onFinish();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else super.onBackPressed();
    }
}
