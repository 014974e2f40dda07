/*
 * Shows tournament details read from a Firebase database, and lets the user register by email,
 * open chat, or switch between rules and bracket. onCreate shows a progress dialog, wires the
 * three buttons, then listens on two nodes. On "tourney", the first four children are taken by
 * arrival order as title, rules, bracket HTML and a display flag. On "teamscore", entries are
 * collected into topscores. showbrak and showrules swap the visible views and the toggle button's
 * label, onClick reads that label to choose, and onDestroy detaches both listeners.
 */
package com.fenmerio.com.pttips;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;

import java.util.ArrayList;
import java.util.List;

public class tourneyown extends AppCompatActivity implements View.OnClickListener{

    Button register,gochat,brak;
    ProgressDialog pDialog;
    String link, username;
    WebView embed;
    TextView rules,title;
    SharedPreferences prefs;

    /**
     * This is the email subject until the first tourney child arrives, which replaces it with
     * "Registering for " followed by the tournament name.
     */
    String emailtopic = "Tournament Participation";

    /**
     * Counts tourney children in arrival order. It is raised after the try block, so a child whose
     * handling throws still uses up its slot and the later children keep their positions.
     */
    int messageIndex=0;


    int spareCounter=0;

    //fire up firebase

    private static final String FIREBASE_URL = BuildConfig.FIREBASE_URL;

    private Firebase notifyref;
    private Firebase teamscoreref;
    private Query notifyQuery, teamscoreQuery;
    private ChildEventListener notifyListener, teamscoreListener;
    /**
     * Filled by the teamscore listener with the message text of each child, starting from the last
     * 200.
     */
    List<String> topscores = new ArrayList<String>();


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourneyown);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading latest Tournament news ....");
        // Dismissed only when the second tourney child (index 1) is handled; if fewer than two
        // children arrive, the dialog stays up.
        pDialog.show();

        register = (Button) findViewById(R.id.button5);
        gochat = (Button) findViewById(R.id.button6);
        brak = (Button) findViewById(R.id.button10);
        rules = (TextView) findViewById(R.id.textView74);
        title = (TextView) findViewById(R.id.textView73);
        embed = (WebView) findViewById(R.id.bracket);

        register.setOnClickListener(this);
        gochat.setOnClickListener(this);
        brak.setOnClickListener(this);


        prefs = getApplication().getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        // Read from the same "ChatPrefs" file that onClick reads again on each tap. "Enter
        // username" is used when nothing is stored.
        username = prefs.getString("username", "Enter username");

        // Tournament info: name, rules, bracket html, bracket display flag
        notifyref = new Firebase(FIREBASE_URL).child("tourney");
        // The last four children in key order are delivered one by one in that order, which is
        // what lets messageIndex map each one to a fixed meaning.
        notifyQuery = notifyref.limitToLast(4);
        notifyListener = notifyQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {

                // Each child is mapped onto Chat, and only its message text is used.
                Chat message = dataSnapshot.getValue(Chat.class);



                    try {
                        if (messageIndex == 0) {
                            // This local view shadows the field title. It fills textView72, while
                            // the field's textView73 is the label that showbrak and showrules
                            // rewrite.
                            TextView title = (TextView) findViewById(R.id.textView72);
                            title.setText(message.getMessage());
                            emailtopic="Registering for " + message.getMessage();
                        }
                        if (messageIndex == 1)
                        {
                            rules.setText(message.getMessage());
                            pDialog.dismiss();
                        }
                        if (messageIndex==2)
                        {
                            // The bracket HTML is only stored here. It has to arrive before index
                            // 3, which is where it gets loaded.
                            link=message.getMessage();
                        }
                        if (messageIndex==3)
                        {
                            // The flag text decides the layout. Text containing "show" and "yes"
                            // opens on the bracket, text containing "show" without "yes" opens on
                            // the rules, and anything else hides the WebView.
                            if (message.getMessage().contains("show"))
                            {
                                if (message.getMessage().contains("yes")) {
                                    showbrak();
                                }else
                                {
                                    showrules();
                                }

                                //load the bracket html
                                embed.loadDataWithBaseURL("", link, "text/html", "UTF-8","");

                                embed.setBackgroundColor(Color.TRANSPARENT);
                            }else
                            {
                                embed.setVisibility(View.GONE);
                            }
                        }

                        }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                // Children added while the screen is open arrive with index 4 or higher, match no
                // branch, and change nothing.
                messageIndex++;
                }


            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        //team scores

        teamscoreref = new Firebase(FIREBASE_URL).child("teamscore");
        teamscoreQuery = teamscoreref.limitToLast(200);
        teamscoreListener = teamscoreQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {

                Chat message = dataSnapshot.getValue(Chat.class);
                // Entries are only ever appended; the change and remove callbacks do nothing, so
                // topscores keeps old values.
                topscores.add(message.getMessage());

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so their callbacks stop running against the views of this
        // finished activity.
        notifyQuery.removeEventListener(notifyListener);
        teamscoreQuery.removeEventListener(teamscoreListener);
    }

    public void showbrak()
    {
        // Setting the button label to "Show Rules" makes the next tap of button10 call showrules;
        // showrules sets "Show Brackets", which flips it back.
        embed.setVisibility(View.VISIBLE);
        brak.setVisibility(View.VISIBLE);
        rules.setVisibility(View.GONE);
        brak.setText("Show Rules");
        title.setText("Bracket: (Swipe to see other parts.)");

    }
    public void showrules()
    {
        embed.setVisibility(View.GONE);
        brak.setVisibility(View.VISIBLE);
        rules.setVisibility(View.VISIBLE);
        brak.setText("Show Brackets");
        title.setText("Rules:");
    }

    @Override
    public void onClick(View v) {
    // Read again on each click so a username saved since onCreate is used.
    username = prefs.getString("username", "Enter username");
    switch (v.getId())
    {
        case R.id.button5:
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            // If nothing is stored under "weapons", the fallback is the size of the weapons array
            // as text; an array of 40 entries, for example, gives "40".
            String weaponcount = "" + getResources().getStringArray(R.array.weapons).length;
            String weaponlist = prefs.getString("weapons", weaponcount);
            // This MIME type limits the chooser to apps that handle email.
            intent.setType("message/rfc822");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"organizer@mail.example"});
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailtopic);
            // A username containing "Single" gets a blank template to fill in; any other username
            // fills in the name and the weapon list.
            if (username.contains("Single")) {
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "My Username is:" + "\nWeapons owned:" + "\nCountry:");
            } else

            {
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "My Username is: " + username + "\nWeapons owned: " + weaponlist + "\nCountry:");
            }
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                // Reached when no installed app can handle the email intent.
                Toast.makeText(tourneyown.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.button6:
            Intent goup;
            // The same "Single" check sends the user to pick a username instead of entering chat.
            if (username.contains("Single")) {
                goup = new Intent("com.fenmerio.com.pttips.selectuser");
            } else {
                goup = new Intent("com.fenmerio.com.pttips.ptchat");
            }
            startActivity(goup);
            break;
        case R.id.button10:
            // The label set by showbrak or showrules decides which view to switch to.
            if (brak.getText().toString().contains("Rules"))
            {
                showrules();
            }else
            {
                showbrak();
            }
            break;
    }
    }
}
