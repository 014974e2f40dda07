/*
 * Generates and shows a random set of up to ten combos, filtered by an urgency level chosen on a
 * SeekBar. onCreate loads five parallel JSON arrays into same-index field arrays. The add button,
 * the search key and one menu item all run the same click handler, which fills combofinalist with
 * combo codes. showcombos then walks that list through chained CountDownTimers, adding one
 * combofrag per code. Fragments report edit state through onDataPass, which blocks the back key
 * during an edit, and the codes and bar position survive recreation through the saved Bundle.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class editor_combo extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,OnDataPass {

    SeekBar urgencybar;
    /**
     * Set by onDataPass while a combo fragment is being edited; onBackPressed refuses to leave
     * while it is true.
     */
    Boolean activeedit=false;
    TextView urgencyheader;
    ImageView addcombos;
    LinearLayout editorlist;
    CountDownTimer timer;
    JSONObject comboJson,firstJson,secondJson;
    /**
     * Parallel arrays filled in onCreate: entry i of each describes the combo whose code is
     * combonumbers[i].
     */
    Integer[] combonumbers;
    String[] points;
    String[] details;
    Integer[] ranks;
    String[] urgency;
    /**
     * Codes chosen by the last generation, in display order; a position here is the input of
     * showcombos and the combos<i> key in saved state.
     */
    List<Integer> combofinalist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_combo);
        setTitle("Combo Editor");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        urgencybar=(SeekBar)findViewById(R.id.urgencybar);
        urgencyheader=(TextView)findViewById(R.id.urgencyheader);
        addcombos=(ImageView)findViewById(R.id.addcombos);
        editorlist=(LinearLayout)findViewById(R.id.editorlist);

        addcombos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(combonumbers==null){
                    Toast.makeText(editor_combo.this,"Something went wrong. Change urgency or Try updating the database.",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Progress 0 to 4 selects the filter applied below, matching the labels set in
                // onProgressChanged.
                int number=urgencybar.getProgress();
                int imax=combonumbers.length;
                // Clearing both the list and the container makes each click replace the previous
                // set rather than add to it.
                if(timer!=null){
                    timer.cancel();
                }
                combofinalist.clear();
                editorlist.removeAllViewsInLayout();
                Random r = new Random();
                final long start = System.currentTimeMillis();

                    // Sampling stops at ten accepted codes or after three seconds, so a filter
                    // that matches few or no entries still ends, possibly with fewer than ten; the
                    // same code can be drawn more than once.
                    while(((System.currentTimeMillis() - start) < 3000)&&combofinalist.size()<10) {

                        switch (number){
                            case 1:{

                                // Points filter: keeps entries whose points text contains "!!" or
                                // "*".
                                int whichcombo=r.nextInt(combonumbers.length);
                                if(points[whichcombo].contains("!!")||points[whichcombo].contains("*")) {

                                    combofinalist.add(combonumbers[whichcombo]);
                                    System.out.println(combofinalist.size());

                                }
                            break;}
                            case 2:{

                                int whichcombo=r.nextInt(combonumbers.length);
                                // Low needs the urgency text to be exactly "*".
                                if(urgency[whichcombo].equals("*")) {

                                    combofinalist.add(combonumbers[whichcombo]);
                                    System.out.println(combofinalist.size());
                                }
                            break;}
                            case 3:{

                                int whichcombo=r.nextInt(combonumbers.length);
                                // Medium uses contains, so "**" and "***" both pass, but only when
                                // the points text also matches; e.g. urgency "***" with points
                                // "!!" is kept.
                                if(urgency[whichcombo].contains("**")&&(points[whichcombo].contains("!!")||points[whichcombo].contains("*"))) {

                                    combofinalist.add(combonumbers[whichcombo]);
                                    System.out.println(combofinalist.size());
                                }
                            break;}
                            case 4:{

                                int whichcombo=r.nextInt(combonumbers.length);
                                // High needs urgency exactly "***".
                                if(urgency[whichcombo].equals("***")) {

                                    combofinalist.add(combonumbers[whichcombo]);
                                    System.out.println(combofinalist.size());
                                }
                            break;}
                            case 0:{

                                // Any accepts every draw, so this case reaches ten codes almost at
                                // once.
                                int whichcombo=r.nextInt(combonumbers.length);
                                combofinalist.add(combonumbers[whichcombo]);
                                System.out.println(combofinalist.size());
                            break;}
                            default:
                                break;
                        }

                    }

                // Display starts at position 0 and chains itself; an exception during that first
                // step shows a toast instead of crashing.
                try{if(combofinalist!=null&&combofinalist.size()>0){
                    showcombos(0);
                }}catch (Exception e){e.printStackTrace();
                    Toast.makeText(editor_combo.this,"Something went wrong. Change urgency or Try updating the database.",Toast.LENGTH_SHORT).show();
                }

            }
        });
        urgencybar.setOnSeekBarChangeListener(this);

        comboJson =null;

        try {
            // The file is read from app-private storage through openFileInput. Every array is
            // sized by the code array, and optInt and optString yield 0 or an empty string where a
            // shorter array has no entry. If parsing throws, any array not yet created stays null.
            comboJson = new JSONObject(loadJSONFromAsset("combojson.json"));
            JSONArray m_jArry = comboJson.getJSONArray("code");
            JSONArray m_jDetail = comboJson.getJSONArray("detail");
            JSONArray m_jRank=comboJson.getJSONArray("rank");
            JSONArray m_jUrgency=comboJson.getJSONArray("urgency");
            JSONArray m_jPoint=comboJson.getJSONArray("points");

            combonumbers=new Integer[m_jArry.length()];
            details=new String[m_jArry.length()];
            urgency=new String[m_jArry.length()];
            points=new String[m_jArry.length()];
            ranks=new Integer[m_jArry.length()];

            for (int i = 0; i < m_jArry.length(); i++) {

                combonumbers[i]=m_jArry.optInt(i);
                ranks[i]=m_jRank.optInt(i);
                details[i]=m_jDetail.optString(i);
                urgency[i]=m_jUrgency.optString(i);
                points[i]=m_jPoint.optString(i);

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }


            // On recreation the bar position and the saved codes are read back; only combos<i>
            // keys that were written are added, so the list holds as many entries as were saved.
            if(savedInstanceState!=null){

            urgencybar.setProgress(savedInstanceState.getInt("progress",0));
            for(int i=0;i<10;i++){
                if(savedInstanceState.containsKey("combos"+i)){
                    combofinalist.add(savedInstanceState.getInt("combos"+i,0));
                }
            }

                int next=0;
                while(next<combofinalist.size()&&getSupportFragmentManager().findFragmentByTag("combo"+next)!=null){
                    next++;
                }
                if(combofinalist!=null&&next<combofinalist.size()){
                    showcombos(next);
                }
        }
    }

    private void showcombos(final int input){

        // Each timer adds the combo at input from onTick, and its onFinish starts a new timer for
        // input+1, so the fragments appear one after another about 70 ms apart rather than all in
        // one frame.
        timer = new CountDownTimer(70,70) {

            public void onTick(long millisUntilFinished) {

                Bundle bundle=new Bundle();
                combofrag fragments=new combofrag();
                // indexOf matches by value, so if a code appears twice, the first entry's rank,
                // detail, points and urgency are used.
                int whichcombo=combofinalist.get(input);
                int i=Arrays.asList(combonumbers).indexOf(whichcombo);//Find which position in the array,
                // the desired number is
                bundle.putInt("combonum",whichcombo);

                bundle.putInt("comborank",ranks[i]);

                bundle.putString("combodetail",details[i]);

                bundle.putString("combopoints",points[i]);

                bundle.putString("combourgency",urgency[i]);
                bundle.putInt("editable",1);

                fragments.setArguments(bundle);
                try {
                    // The tag combo<input> names each added fragment by its list position.
                    getSupportFragmentManager().beginTransaction().add(R.id.editorlist, fragments, "combo"+input).commit();

                } catch (Exception e) {
                    System.out.println("FAILED2");
                    // Cancelling stops the timer, so onFinish does not run and the remaining
                    // combos are not shown.
                    timer.cancel();
                }

            }
            public void onFinish() {
                if(input+1<combofinalist.size()){
                    showcombos(input+1);}

            }
        }.start();

    }

    public String loadJSONFromAsset(String filename) {
        String json = null;
        try {

            // The whole file is read in one call, with the buffer sized by available(); the bytes
            // are decoded as UTF-8, and null is returned if opening or reading fails.
            FileInputStream is = openFileInput(filename);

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
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater moreinflater=getMenuInflater();
        moreinflater.inflate(R.menu.gamemenu, menu);
        moreinflater.inflate(R.menu.comparemenu, menu);

        return true;
    }

    @Override
    public boolean onSearchRequested() {

        // The search key regenerates combos at the current urgency.
        addcombos.performClick();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button. Use NavUtils to
                // navigate up one level in the application structure.

                NavUtils.navigateUpFromSameTask(this);
                return true;

            case R.id.menugamehelp:

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                builder.setTitle("What is this?");
                builder.setMessage(R.string.comboguidehelp);
                builder.setIcon(R.drawable.combo);

                builder.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent("com.fenmerio.com.pttips.gamehelp");
                        startActivity(i);
                    }
                }).setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                builder.show();

                break;



            case R.id.menucomparehelp:
                // Picks a random urgency from 0 to 4, moves the bar and regenerates; e.g. 3
                // applies the medium filter.
                int i=new Random().nextInt(5);
                urgencybar.setProgress(i);
                addcombos.performClick();
                break;

            default:
                break;


        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The labels follow the filter cases in the add handler: 0 any, 1 points, 2 to 4 urgency
        // stars.
        switch (progress){
            case 0:
                urgencyheader.setText("Urgency: Any");
                break;
            case 1:
                urgencyheader.setText("Urgency: Points");
                break;
            case 2:
                urgencyheader.setText("Urgency: Low");
                break;
            case 3:
                urgencyheader.setText("Urgency: Medium");
                break;
            case 4:
                urgencyheader.setText("Urgency: High");
                break;
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDataPass(int index) {

        // A fragment passes 0 when an edit opens and any other value when it ends; the hint view
        // stays hidden during editing.
        if(index==0){
            this.activeedit=true;
            findViewById(R.id.textView56).setVisibility(View.GONE);
        }else{
            findViewById(R.id.textView56).setVisibility(View.VISIBLE);
            this.activeedit=false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("progress",urgencybar.getProgress());
        // Writes one combos<i> entry per chosen code, at most ten, because generation stops there.
        for(int i=0;i<combofinalist.size();i++){

            outState.putInt("combos"+i,combofinalist.get(i));
        }


    }

    @Override
    public void onBackPressed() {
        // While an edit is open, the back key only shows a toast.
        if (this.activeedit) {
            Toast.makeText(editor_combo.this,"Cannot exit. Finish the edit before exiting.",Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

}
