/*
 * A mini chat window backed by Firebase that leaves the screen behind it undimmed and touchable.
 * Messages live under "chatn" and typing notices under "typing". onCreate reads the user's
 * identity from the "ChatPrefs" preferences, wires the input, send and help controls and watches
 * the connection state. Unless the launching intent carries a nonzero "value", it also starts
 * ChatHeadService. onStart attaches the message list and the typing listener, and onStop detaches
 * them. Keystrokes push typing notices, while deletions and sends remove them. Leaving the window
 * stores the "lastchecked" time and refreshes both chat widgets.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TestActivity extends ListActivity implements View.OnClickListener {
    /**
     * Points at the live instance so other code can reach it; onDestroy clears it.
     */
    public static Activity fa;
    private static final String FIREBASE_URL = BuildConfig.FIREBASE_URL;
    private Firebase mFirebaseRef;
    private ValueEventListener mConnectedListener;
    private MiniChatListAdapter mChatListAdapter;
    private Firebase typingref;
    private ChildEventListener mTypingListener;
    ImageView startservice;
    boolean connected;
    SharedPreferences prefs;
    private String mUsername;
    TextView header;
    private String mWeapons;
    /**
     * Text lengths captured around each edit. Their difference decides between adding a typing
     * notice and clearing the notices.
     */
    int lengthBeforeType, lengthAfterType;
    EditText inputText;
    int mIcon;
    /**
     * Scratch list of typing-entry keys, filled and emptied within one stoptyping callback.
     */
    List<String> removethese = new ArrayList<>();
    ImageView servicehelp;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        setWindowParams();
        getWindow().getDecorView();
        prefs = getApplication().getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);

        inputText = (EditText) findViewById(R.id.messageInput);
        startservice = (ImageView) findViewById(R.id.imageView9);
        servicehelp = (ImageView) findViewById(R.id.imageView8);
        header = (TextView) findViewById(R.id.textView65);

        try {
            // Hides the mini header seven seconds after creation; the 900 ms ticks do nothing.
            new CountDownTimer(7000, 900) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    findViewById(R.id.miniheder).setVisibility(View.GONE);

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        startservice.setOnClickListener(this);

        servicehelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(TestActivity.this, R.style.AppCompatAlertDialogStyle1)
                        .setTitle("Mini Chat Help")
                        .setMessage("You can close the Mini-Chat by holding " +
                                "on to the message icon for 3 seconds. You can move the" +
                                " Chat Head anywhere you like. When clicked it will go to the top right" +
                                " side of the screen where it will not block anything important in Pocket Tanks.\nNew message " +
                                "will be shown by changing to new message icon.\nIf you have activated Automatic launch of mini-chat then it will appear everytime you are playing PT and new message comes or someone " +
                                "starts typing. You can opt in or out from the feature in Chat settings page.")
                        .setIcon(R.drawable.new_mess)
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the chat settings screen through an intent action string rather
                        // than a class reference.
                        startActivity(new Intent("com.fenmerio.com.pttips.selectuser"));
                        dialogInterface.dismiss();
                    }
                }).show();
            }
        });


        inputText.setHintTextColor(Color.parseColor("#bdc3c7"));
        // Must run before the header text is set and before onStart builds the adapter, since both
        // use mUsername.
        setupUsername();
        header.setText("Chatting as " + mUsername);
        fa = this;

        // Setup our Firebase mFirebaseRef
        mFirebaseRef = new Firebase(FIREBASE_URL).child("chatn");
        typingref = new Firebase(FIREBASE_URL).child("typing");

        EditText inputText2 = (EditText) findViewById(R.id.messageInput);
        inputText2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Enter from a hardware key, or the Done action, sends through the send button's
                // own click handler, so both paths behave alike.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    findViewById(R.id.sendButton).performClick();
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    try {
                        in.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Returns true for every action, so the editor never handles any action itself.
                return true;
            }

        });
        inputText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lengthBeforeType = inputText.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lengthAfterType = inputText.getText().toString().length();

                // Runs the Firebase write on a new thread for each change. A shorter text clears
                // the typing notices; anything else, including a same-length replacement, pushes a
                // new one. For example, going from "hi" (2) to "h" (1) gives -1 and calls
                // stoptyping.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (lengthAfterType - lengthBeforeType < 0) {
                                stoptyping();
                            } else typing();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
                System.currentTimeMillis();
                // Clears typing notices again half a second after sending, so a notice written
                // after sendMessage's own stoptyping is also removed.
                CountDownTimer mCountDownTimer = new CountDownTimer(500, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        stoptyping();

                    }
                };
                mCountDownTimer.start();
            }
        });

        mConnectedListener = mFirebaseRef.getRoot().child(".info/connected").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Unboxes the server's connection flag. On connecting, the hint shows the state
                // and stale typing notices are cleared.
                connected = (Boolean) dataSnapshot.getValue();
                if (connected) {
                    inputText.setHint("Connected.");
                    stoptyping();
                } else {
                    inputText.setHint("Connecting...");
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        int show = 0;
        try {
            Bundle extras = getIntent().getExtras();
            // Without extras, getExtras returns null and the caught exception leaves show at 0. So
            // only an explicit nonzero "value" skips starting the chat head service.
            show = extras.getInt("value", 0);
        } catch (Exception e) {
        }

        if (show == 0) {
            startService(new Intent(getApplication(), com.fenmerio.com.pttips.ChatHeadService.class));
            // Records in preferences that the chat head service was started.
            prefs.edit().putInt("serviceactive", 1).apply();
        }

    }

    /**
     * Sends an app widget update broadcast to both chat widget providers, with the same fixed id
     * array, so they redraw after lastchecked changes.
     */
    private void checkwidget() {
        int[] ids = new int[]{1}; // the id of the widget
        Intent intent = new Intent(this, shortcut_chat.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);

        Intent intentm = new Intent(this, shortcut_minichat.class);
        intentm.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intentm.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intentm);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        long startTime = System.currentTimeMillis();
        //when user presses back in chat window

        if (connected) {
            prefs.edit().putLong("lastchecked", startTime).apply(); //update lastchecked value
            checkwidget();
        }
        prefs.edit().putInt("showdialog", 0).apply();
    }

    /**
     * Reads up to 50 typing entries, the latest by time, in a single read and deletes each one by
     * key; when there are more than 50 entries, the oldest stay.
     */
    private void stoptyping() {

        typingref.orderByChild("time").limitToLast(50).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Quizdb message = snapshot.getValue(Quizdb.class);
                    removethese.add(snapshot.getKey());
                }
                for (int i = 0; i < removethese.size(); i++) {
                    new Firebase(FIREBASE_URL).child("typing").child(removethese.get(i)).removeValue();
                }
                // Emptied so the next call starts with no keys.
                removethese.clear();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    private void typing() {
        long time = System.currentTimeMillis();
        // The typing notice is stored as a Quizdb whose author field holds the display text, which
        // onStart's listener copies into the input hint.
        Quizdb chat = new Quizdb(mUsername + " is typing..", time, 0);
        typingref.push().setValue(chat);
    }

    @Override
    public void onStart() {

        super.onStart();
        // Setup our view and list adapter. Ensure it scrolls to the bottom as data changes

        final ListView listView = getListView();
        // Tell our list adapter that we only want 100 messages at a time
        mChatListAdapter = new MiniChatListAdapter(mFirebaseRef.limitToLast(100), this, R.layout.chat_message_mini, mUsername);
        listView.setAdapter(mChatListAdapter);
        mChatListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Selects the last row on each data change, so the list stays scrolled to the
                // newest message.
                listView.setSelection(mChatListAdapter.getCount() - 1);
            }
        });

        // Re-created here as well as in onCreate. onStop removes the listener through a query with
        // the same order and limit.
        typingref = new Firebase(FIREBASE_URL).child("typing");
        // Listens only to the newest typing entry, whose text becomes the input hint; when that
        // entry is removed, the hint returns to "Connected.".
        mTypingListener = typingref.orderByChild("time").limitToLast(1).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Quizdb message = dataSnapshot.getValue(Quizdb.class);
                String msg = message.getAuthor();
                inputText.setHint(msg);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {


            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                inputText.setHint("Connected.");

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        typingref.orderByChild("time").limitToLast(1).removeEventListener(mTypingListener);
        // Paired with onStart, which builds a new adapter each time the activity starts.
        mChatListAdapter.cleanup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the connection listener added in onCreate.
        mFirebaseRef.getRoot().child(".info/connected").removeEventListener(mConnectedListener);
        // Cleared only if fa still points at this instance, so a newer window's reference is kept.
        if (fa == this) {
            fa = null;
        }
    }

    private void setupUsername() {
        mUsername = prefs.getString("username", null);
        mIcon = prefs.getInt("mIcon", 0);
        // The default weapons value is the number of entries in the weapons array, stored as a
        // string.
        mWeapons = prefs.getString("weapons", "" + getResources().getStringArray(R.array.weapons).length);
        if (mUsername == null) {
            Random r = new Random();
            // On first run the user gets a random name: nextInt(1000) gives 0 to 999, so 42 yields
            // "Single Shot42". The name is saved along with icon 0.
            mUsername = "Single Shot" + r.nextInt(1000);
            prefs.edit().putString("username", mUsername).apply();
            prefs.edit().putInt("mIcon", 0).apply();
        }
    }

    private void sendMessage() {
        String input = inputText.getText().toString();
        // Empty input sends nothing but still clears typing notices.
        if (!input.equals("")) {
            // Create our 'model', a Chat object
            long timemilli = System.currentTimeMillis();
            // Sending counts as reading, so lastchecked moves to the send time and the widgets
            // refresh.
            prefs.edit().putLong("lastchecked", timemilli).apply();
            checkwidget();
            Chat chat = new Chat(input, mUsername, timemilli, mWeapons, mIcon);
            // Create a new, auto-generated child of that chat location, and save our chat data there
            mFirebaseRef.push().setValue(chat);
            // Clearing the field fires the text watcher with a shorter length, which also calls
            // stoptyping.
            inputText.setText("");
        }
        stoptyping();
    }

    @Override
    protected void onPause() {
        super.onPause();
        long startTime = System.currentTimeMillis();
        // Same bookkeeping as onBackPressed: lastchecked is updated only while connected.
        if (connected) {
            prefs.edit().putLong("lastchecked", startTime).apply();
            checkwidget();
        }
        prefs.edit().putInt("showdialog", 0).apply();
    }

    /**
     * Handles the close icon: it does the same bookkeeping as leaving, then finishes the activity.
     */
    @Override
    public void onClick(View view) {
        prefs.edit().putInt("showdialog", 0).apply();
        long startTime = System.currentTimeMillis();
        if (connected) {
            prefs.edit().putLong("lastchecked", startTime).apply();
            checkwidget();
        }
        finish();
    }

    private void setWindowParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Nothing behind the window is dimmed.
        params.dimAmount = 0.0f;
        // Replaces all existing flags. The window may extend past the screen limits, and touches
        // outside it go to the windows behind, so the screen underneath stays usable.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        getWindow().setAttributes(params);
    }
}
