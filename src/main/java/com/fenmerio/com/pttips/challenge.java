/*
 * Lets the user post their name and weapon counts to a shared list of active players, and shows
 * the latest entries from that list. onCreate restores saved values into the form and hides the
 * form if the last post was less than a day ago. It then attaches a listener to the newest 150
 * children of "users", ordered by "time". The send button checks the input and writes three
 * records: the user's entry under "users", a pushed message under "chatn" and a summary under
 * "feed". It then stores the post time that the daily check reads. Arriving entries are kept in
 * parallel lists, and the visible list is rebuilt on each arrival until onDestroy detaches the
 * listener.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;

import java.util.ArrayList;
import java.util.List;

public class challenge extends AppCompatActivity {
    /**
     * Points at the "users" node. It is set late in onCreate and used both for the listener query
     * and by the send handler to write the user's own entry.
     */
    Firebase ref;
    private static final String FIREBASE_URL = BuildConfig.FIREBASE_URL;

    Button send;
    ProgressDialog pDialog;
    EditText ownedit, usernameedit, activeedit;

    int mIcon;
    String mUsername;
    String[] weapalpha;
    ListView list;
    String username;
    /**
     * data, todelete and names are parallel lists: index i holds the display line, the database
     * key and the author of the same received entry. Every add or remove must therefore touch all
     * three at the same index.
     */
    List<String> data = new ArrayList<>();
    List<String> names = new ArrayList<>();
    List<String> todelete = new ArrayList<>();
    /**
     * Scratch list of authors already placed in the adapter, cleared at the start of each rebuild
     * in onChildAdded.
     */
    List<String> alreadyadded = new ArrayList<>();

    SharedPreferences prefs;
    /**
     * has becomes 1 once a submitted name contains "Single Shot", and nothing resets it, so later
     * sends from this screen are refused even with a different name. releasedWeapons is the length
     * of the weapalpha array and is the upper bound for both counts.
     */
    int has, releasedWeapons;

    ArrayAdapter<String> arrayAdapter;
    Query usersQuery;
    ChildEventListener usersListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        setTitle("Active Players");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Usernames ....");
        pDialog.show();


        prefs = getApplication().getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        // "Single Shot" is the fallback name, and the send handler refuses any name containing it,
        // so a user who never saved a name must type one.
        mUsername = prefs.getString("username","Single Shot");
        mIcon =prefs.getInt("mIcon",0);

        list = (ListView) findViewById(R.id.listView3);
        usernameedit = (EditText) findViewById(R.id.usernameedit);
        activeedit = (EditText) findViewById(R.id.activeedit);
        ownedit = (EditText) findViewById(R.id.ownedit);
        usernameedit.setText(mUsername);

        Resources resources = getResources();
        weapalpha = resources.getStringArray(R.array.weapalpha);
        releasedWeapons = weapalpha.length;
        // Both counts default to the full weapon count when nothing is saved. "weapons" is only
        // read here, while "own" is written back by the send handler.
        activeedit.setText(prefs.getString("weapons", releasedWeapons + ""));
        ownedit.setText(prefs.getString("own", "" + releasedWeapons));

        send = (Button) findViewById(R.id.button13);
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                username = usernameedit.getText().toString();
                // The name becomes a child key under "users" and "feed", so empty names and names
                // containing . # $ [ or ] are rejected before any write; Firebase does not accept
                // those characters in keys.
                if (username.isEmpty() || username.matches(".*[.#$\\[\\]].*")) {
                    Toast.makeText(challenge.this, "Choose valid username.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (username.contains("Single Shot"))
                    has = 1;

                if (has == 0) {

                    String enter = activeedit.getText().toString();
                    int active;
                    try {
                        active = Integer.parseInt(enter);
                    } catch (NumberFormatException e) {
                        active = 40;
                    }
                    // Input that does not parse or falls outside 30 to releasedWeapons becomes 40;
                    // for example, "25" and "abc" both give 40.
                    if (active < 30 || active > releasedWeapons)
                        active = 40;
                    enter = ownedit.getText().toString();
                    int own;
                    try {
                        own = Integer.parseInt(enter);
                    } catch (NumberFormatException e) {
                        own = 40;
                    }
                    // The owned count has a higher floor of 40, so an entry of 35 becomes 40 here,
                    // although 35 would have been kept as an active count.
                    if (own < 40 || own > releasedWeapons) {
                        own = 40;
                    }

                    long time = System.currentTimeMillis();

                    // The saved icon belongs to the saved name, so posting under any other name
                    // uses icon 0.
                    if (!username.equals(mUsername))
                        mIcon=0;

                    Chat chat = new Chat(active + "", username, time, own + "", mIcon);
                    Chat chatn = new Chat("I am available to play, please send me invite. I am using " + active + " weapons.", username, time, active + "", mIcon);
                    Chat chatv = new Chat("", username, time, active + "/" + own, 6);
                    // setValue on the name key replaces any earlier entry for that name. If that
                    // key is already inside the listened range, the listener reports it through
                    // onChildChanged rather than onChildAdded.
                    ref.child(username).setValue(chat);
                    // push() creates a new unique key each time, so every post adds a message
                    // instead of replacing one.
                    new Firebase(FIREBASE_URL).child("chatn").push().setValue(chatn);
                    // Keyed by name like the users entry, so it is overwritten on each post. It
                    // carries "active/own", for example "40/60", with icon 6.
                    new Firebase(FIREBASE_URL).child("feed").child(username).setValue(chatv);
                    // Saves the raw text of the owned field, not the clamped value, so an
                    // out-of-range entry is shown again on the next visit.
                    prefs.edit().putString("own",ownedit.getText().toString()).apply();
                    // This is the time the daily check in onCreate compares against on the next
                    // visit.
                    prefs.edit().putLong("useradded",time).apply();
                    hide();
                } else
                    Toast.makeText(challenge.this, "You are not allowed to post in the list. Choose valid username.", Toast.LENGTH_SHORT).show();
            }
        });

        // One entry per day, except for the admin account
        if(System.currentTimeMillis()-prefs.getLong("useradded",0)<86000000 && !mUsername.equals("AdminUser")){
            // 86,000,000 ms is 400,000 ms (under 7 minutes) short of a full day. With no saved
            // time the default 0 makes the difference huge, so the form stays visible.
            hide();
        }

        // The subclass only forces white row text; the stock one-line layout is otherwise
        // unchanged.
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);

                TextView textView=(TextView) view.findViewById(android.R.id.text1);

                textView.setTextColor(Color.WHITE);

                return view;
            }
        };


        ref = new Firebase(FIREBASE_URL).child("users");

        // With orderByChild("time"), limitToLast(150) keeps the 150 entries with the largest time.
        // onChildAdded first fires once for each of them in ascending time order, then for each
        // entry that later enters that range.
        usersQuery = ref.orderByChild("time").limitToLast(150);
        usersListener = usersQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Chat chat = dataSnapshot.getValue(Chat.class);
                long now = System.currentTimeMillis();
                CharSequence ago =
                        DateUtils.getRelativeTimeSpanString(chat.getTime(), now, 0);

                String temp;
                // A message of "!!" renders as an automatic add credited to the name stored in the
                // weapons field. Other entries render as "message/weapons", the two counts.
                if (chat.getMessage().equals("!!"))
                    temp = " \u2022 " + chat.getAuthor() + "  " + ago + "\n   (Auto add by " + chat.getWeapons() + ")";
                else
                    temp = " \u2022 " + chat.getAuthor() + " (" + chat.getMessage() + "/" + chat.getWeapons() + ")  " + ago;


                data.add(temp);
                todelete.add(dataSnapshot.getKey());
                names.add(chat.getAuthor());

                // The adapter is emptied and refilled from the parallel lists on every arrival, so
                // the work per arrival grows with the number of entries received so far.
                alreadyadded.clear();
                arrayAdapter.clear();

                // Newest first, only the latest entry of each author
                for (int k = names.size(); k > 0; k--) {
                    // Walking from the last index down means the first time an author is met is
                    // their latest entry. With names A, B, A the rows are the third entry, then B.
                    if (!alreadyadded.contains(names.get(k - 1))) {
                        arrayAdapter.add(data.get(k - 1));
                        alreadyadded.add(names.get(k - 1));
                    }
                }

                // The loading dialog first closes when an entry arrives; later calls have nothing
                // left to dismiss.
                pDialog.dismiss();
                list.setAdapter(arrayAdapter);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                // An edited entry is dropped from its old position and appended again by
                // onChildAdded, so it then counts as its author's newest entry whatever its time.
                int index = todelete.indexOf(dataSnapshot.getKey());
                if (index >= 0) {
                    data.remove(index);
                    todelete.remove(index);
                    names.remove(index);
                }
                onChildAdded(dataSnapshot, s);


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
     * Replaces the form with the 24-hour wait message. It is called by the daily check in onCreate
     * and right after a successful send.
     */
    private void hide(){
        activeedit.setVisibility(View.GONE);
        ownedit.setVisibility(View.GONE);
        usernameedit.setVisibility(View.GONE);
        send.setVisibility(View.GONE);
        TextView wait=((TextView) findViewById(R.id.textView85));

        wait.setText("You have to wait 24 Hours to put your username in list again.");
        findViewById(R.id.textView86).setVisibility(View.GONE);
        findViewById(R.id.textView87).setVisibility(View.GONE);
        findViewById(R.id.textView84).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The listener must be removed from the same query it was added to; otherwise it keeps
        // firing and keeps a reference to this activity after it closes.
        usersQuery.removeEventListener(usersListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gamemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids not handled here.
        switch (item.getItemId()) {

            case R.id.menugamehelp:
                AlertDialog.Builder rename = new AlertDialog.Builder(challenge.this, R.style.AppCompatAlertDialogStyle1);
                rename.setTitle("What is this?");
                rename.setMessage("You can put your username in the list of active players so others can know that you were active and interested to play Pocket Tanks.\n\nYou can put in your username once a day.");
                rename.setIcon(R.drawable.players);
                rename.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Opens the help screen through an implicit intent with a custom action
                        // string. Some activity must declare that action, or startActivity throws
                        // ActivityNotFoundException.
                        Intent g = new Intent("com.fenmerio.com.pttips.gamehelp");
                        startActivity(g);
                    }

                });

                rename.setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

                rename.show();
                break;
            case android.R.id.home:
                // Goes up to the parent activity declared for this one.
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
        return true;
    }

}
