/*
 * Runs a live chat room backed by the Firebase Realtime Database in a list activity, with a second
 * tab that swaps the same list over to a feed of recent entries. onCreate only binds views and
 * listeners. onStart loads the user name, builds references to the "chatn", "feed" and "typing"
 * children, and attaches the chat adapter, the click handlers and the typing listener. It also
 * attaches a connection listener that, once connected, adds name-suggestion and feed-blink
 * listeners. onStop, and the switch back from the feed tab, undo this through removeListeners; the
 * tab switch then calls onStart again, so both methods must stay in step. Shared fields such as
 * connected, ischat and actistart, plus the "ChatPrefs" preference keys, carry state between the
 * callbacks.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Activity that owns every Firebase listener it attaches and implements the click handler for the
 * header tabs, the invite button, the help icon and the mini-chat toggle.
 */
public class ptchat extends ListActivity implements View.OnClickListener {

    /**
     * Base database URL from the build config; every Firebase reference in this class is built by
     * taking a child of it.
     */
    private static final String FIREBASE_URL = BuildConfig.FIREBASE_URL;
    private String mUsername;
    /**
     * Weapon count string; when no preference is stored, it defaults to the length of the weapons
     * string array.
     */
    private String mWeapons;
    /**
     * Index into avlblicons for this user's avatar, sent with every chat message.
     */
    int mIcon;
    /**
     * Rows for the input's autocomplete dropdown, each with "flag" (an icon resource id as text)
     * and "txt" ("@" plus an author). Duplicate checks rely on HashMap equality, so one author
     * with two different icons gives two rows.
     */
    List<HashMap<String, String>> aList;
    /**
     * Written by the .info/connected listener. The send button pushes nothing while it is false,
     * and onPause and onBackPressed store "lastchecked" only when it is true.
     */
    boolean connected = false;
    Data data = new Data();
    /**
     * Set only when a newer feed entry arrives, so the cancel in the feed tab handler sits in a
     * try block in case it is still null.
     */
    Animation anim;
    SharedPreferences prefs;
    private ChatListAdapter mChatListAdapter;
    private FeedListAdapter FeedListAdapter;
    AutoCompleteTextView et;
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    ImageButton send;
    /**
     * Toggles what the mini-chat icon does: it starts the chat head service when false and stops
     * it when true.
     */
    Boolean serviceVisible = false;
    private Firebase mFirebaseRef, ref;
    private ValueEventListener mConnectedListener;
    FloatingActionButton addname;
    RelativeLayout feedlay, border1, border2;
    ImageView feedic, feedhelp;
    String Author;
    LinearLayout listfooter;
    ImageView startservice;
    /**
     * Set to 1 when the mini-chat icon asks for the overlay permission, so that onRestart starts
     * the service once the user comes back from settings with the permission granted.
     */
    int overlayRequested = 0;
    private Firebase typingref;
    private ChildEventListener mNamesListener, mFeedListener, mTypingListener;
    /**
     * Scratch list of typing-entry keys filled by stoptyping; it is cleared after each removal
     * pass so keys do not pile up across calls.
     */
    List<String> removethese = new ArrayList<>();
    SimpleAdapter adapter;
    /**
     * Input lengths before and after each edit; their difference decides whether a typing entry is
     * pushed or all typing entries are cleared.
     */
    int lengthBeforeType, lengthAfterType;
    HashMap<String, String> suggestion;
    /**
     * det, Author, timedelete and todelete hold the message, author, time and key of the
     * long-pressed message, so the dialog buttons can use them after the callback returns.
     */
    String det;
    long timedelete;
    private String todelete;
    /**
     * Icon resource ids indexed by a chat's icon number, used for suggestion rows and dialog
     * icons.
     */
    Integer[] avlblicons;
    TextView newsfheader;
    /**
     * True while the chat list is shown; the list click and long-click handlers do nothing when it
     * is false, because the list then shows feed items.
     */
    Boolean ischat = true;
    private String lastmess;
    /**
     * clickCount and longPressCount let each item query handle only the first child it receives.
     */
    int clickCount;
    int longPressCount;
    /**
     * Number of entries in the weapons string array; sent next to the user's weapon count in
     * invite records.
     */
    int releasedWeapons;
    TextView chatheader;


    /**
     * Binds views and registers this activity as the click listener for the tabs and buttons. It
     * sets the starting tab look (chat header white, feed header grey, feed underline hidden). All
     * Firebase work waits for onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptchat);
        prefs = getApplication().getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        et = (AutoCompleteTextView) findViewById(R.id.messageInput);
        chatheader = (TextView) findViewById(R.id.chatheader);
        addname = (FloatingActionButton) findViewById(R.id.addname);
        addname.setOnClickListener(this);
        newsfheader = (TextView) findViewById(R.id.newsfheader);
        startservice = (ImageView) findViewById(R.id.imageView9);
        feedic = (ImageView) findViewById(R.id.feedic);
        feedhelp = (ImageView) findViewById(R.id.feedhelp);
        listfooter = (LinearLayout) findViewById(R.id.listFooter);
        feedlay = (RelativeLayout) findViewById(R.id.feedlay);
        send = (ImageButton) findViewById(R.id.sendButton);
        border1 = (RelativeLayout) findViewById(R.id.border3);
        border2 = (RelativeLayout) findViewById(R.id.border4);
        avlblicons = data.getAvlblicons();
        startservice.setOnClickListener(this);
        chatheader.setOnClickListener(this);
        newsfheader.setOnClickListener(this);
        feedhelp.setOnClickListener(this);
        newsfheader.setTextColor(Color.parseColor("#C0C0C0"));
        chatheader.setTextColor(Color.parseColor("#FFFFFF"));
        border2.setVisibility(View.INVISIBLE);
        // Computed before onStart, where setupUsername uses it as the default weapons value.
        releasedWeapons = getResources().getStringArray(R.array.weapons).length;
        et.setHintTextColor(Color.parseColor("#bdc3c7"));
    }

    /**
     * Rebuilds all chat state on each start. The order matters: the user name must be loaded
     * before the adapter and hints use it, and the references must exist before any listener is
     * attached.
     */
    @Override
    public void onStart() {
        super.onStart();
        startService(new Intent(this, FirebaseBackgroundService.class));
        startService(new Intent(this, NotificationService.class));
        setupUsername();
        mFirebaseRef = new Firebase(FIREBASE_URL).child("chatn");
        ref = new Firebase(FIREBASE_URL).child("feed");
        typingref = new Firebase(FIREBASE_URL).child("typing");
        // If the mini-chat service was marked active, it is stopped here so the full chat takes
        // over. The flag itself is reset only by the mini-chat icon.
        if (prefs.getInt("serviceactive", 0) == 1) {
            stopService(new Intent(getApplication(), ChatHeadService.class));
        }
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter or Done sends through the send button's own handler, so the connection
                // check and the delayed typing cleanup still apply. The method returns true for
                // every editor action.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    send.performClick();
                    // Marks the activity as started so the connection listener does not fire its
                    // own send click as well.
                    actistart = 1;
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    try {
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            // Records the length before the edit; onTextChanged compares it with the length after
            // the edit.
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                lengthBeforeType = et.getText().toString().length();
            }

            /**
             * This method is called to notify you that, within <code>s</code>,
             * the count characters beginning at start have just replaced old
             * text that had length before.
             * It is an error to attempt to make changes to <code>s</code> from
             * this callback.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lengthAfterType = et.getText().toString().length();
                // Each edit starts a new thread. For example, "hel" to "hell" gives 4 - 3 = 1, so
                // typing() pushes an entry; deleting a character gives -1, so stoptyping() clears
                // them; replacing a selection with text of the same length gives 0, which counts
                // as typing.
                Thread timer = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            if (lengthAfterType - lengthBeforeType < 0) {
                                stoptyping();
                            } else {
                                typing();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                timer.start();
            }

            /**
             * This method is called to notify you that, somewhere within
             * <code>s</code>, the text has been changed.
             * It is legitimate to make further changes to <code>s</code> from
             * this callback, but be careful not to get yourself into an infinite
             * loop, because any changes you make will cause this method to be
             * called again recursively.
             * (You are not told where the change took place because other
             * afterTextChanged() methods may already have made other changes
             * and invalidated the offsets.  But if you need to know here,
             * you can use Spanned.setSpan in {@link #onTextChanged}
             * to mark your place and then look up from here where the span
             * ended up.
             */
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Maps each row's "flag" to the image view and "txt" to the text view of the spinada1
        // layout.
        String[] from = {"flag", "txt"};
        aList = new ArrayList<HashMap<String, String>>();
        adapter = new SimpleAdapter(
                this.getBaseContext(),
                aList,
                R.layout.spinada1,
                from,
                new int[]{R.id.spinada1i, R.id.spinada1t});
        AdapterView.OnItemClickListener listCilck = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion replaces the whole input with "@name " and moves the cursor
                // to the end, so the user types the reply after the mention.
                HashMap<String, String> entry = (HashMap<String, String>) parent
                        .getAdapter().getItem(position);
                String name = entry.get("txt");
                et.setText(name + " ");
                et.setSelection(et.getText().length());

            }

        };
        et.setOnItemClickListener(listCilck);
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.requestFocus();
            }
        });


        // Pushes the message only when connected. Either way, it clears typing entries half a
        // second later, after any typing entries written by the text watcher's threads for this
        // edit.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send a new chat to the Firebase
                if (connected) {
                    sendMessage();
                }
                try {
                    new CountDownTimer(500, 100) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            stoptyping();

                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        prefs = getApplication().getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        listfooter.setVisibility(View.VISIBLE);
        startservice.setVisibility(View.VISIBLE);
        ischat = true;

        // Setup our view and list adapter. Ensure it scrolls to the bottom as data changes
        final ListView listView = getListView();
        // Tell our list adapter that we only want 150 messages at a time
        listView.setAdapter(mChatListAdapter = new ChatListAdapter(mFirebaseRef.limitToLast(150), this, R.layout.chat_message, mUsername));
        mChatListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Scrolls to the newest row on every change; with an empty list this selects -1.
                listView.setSelection(mChatListAdapter.getCount() - 1);
            }
        });

        // Finally, a little indication of connection status
        mConnectedListener = mFirebaseRef.getRoot().child(".info/connected").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Unboxes the snapshot value straight into the connected flag.
                connected = (Boolean) dataSnapshot.getValue();

                if (connected) {
                    et.setHint("Chatting as " + mUsername + ".");
                    // On the first connection before anything else set actistart, this fires one
                    // send click. With an empty input it pushes nothing but still stores
                    // "lastchecked", clears typing entries and refreshes the widgets.
                    if (actistart == 0) {
                        actistart = 1;
                        send.performClick();
                    }
                    long time1 = System.currentTimeMillis();
                    // Stores the time of this connection under "sentnotif".
                    prefs.edit().putLong("sentnotif", time1).apply();
                    // Builds the mention list from the authors in the same last-150 window the
                    // chat shows.
                    mNamesListener = mFirebaseRef.limitToLast(150).addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot snapshot, String s) {
                            Chat chat = snapshot.getValue(Chat.class);
                            suggestion = new HashMap<String, String>();
                            suggestion.put("txt", "@" + chat.getAuthor());
                            suggestion.put("flag", Integer.toString(avlblicons[chat.getIc()]));
                            // Authors whose names contain "Single Shot" are skipped, which covers
                            // the default names made in setupUsername, and rows already in the
                            // list are not added again.
                            if (!aList.contains(suggestion) && !chat.getAuthor().contains("Single Shot")) {
                                aList.add(suggestion);
                            }
                            // Re-setting the adapter after each addition makes the dropdown use
                            // the grown list.
                            et.setAdapter(adapter);
                        }

                        @Override
                        public void onChildChanged(DataSnapshot snapshot, String s) {

                        }

                        @Override
                        public void onChildRemoved(DataSnapshot snapshot) {

                        }

                        @Override
                        public void onChildMoved(DataSnapshot snapshot, String s) {

                        }

                        @Override
                        public void onCancelled(FirebaseError firebaseError) {

                        }
                    });
                    // Looks at the three newest feed entries by time. An entry newer than the
                    // "feedchecked" time, and not from this user by author or weapons field,
                    // starts the feed icon blinking.
                    mFeedListener = ref.orderByChild("time").limitToLast(3).addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            Chat chat = dataSnapshot.getValue(Chat.class);
                            long lastchecked = prefs.getLong("feedchecked", 0);
                            if (chat.getTime() > lastchecked && !chat.getAuthor().equals(mUsername) && !chat.getWeapons().equals(mUsername)) {
                                // Fades the icon in, then reverses; the infinite repeat keeps it
                                // blinking until the feed tab cancels it.
                                anim = new AlphaAnimation(0.0f, 3.0f);
                                anim.setDuration(600); //You can manage the time of the blink with this parameter
                                anim.setStartOffset(50);
                                anim.setRepeatMode(Animation.REVERSE);
                                anim.setRepeatCount(Animation.INFINITE);
                                feedic.startAnimation(anim);
                            }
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
                } else {
                    et.setHint("Connecting...");
                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // No-op
            }

        });
        // Opens the screen related to a tapped chat message, chosen by marker text in its weapons
        // field.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ischat) {
                    // Asks for the last (count - position) children, so the first child delivered
                    // is the tapped one. For example, with 150 rows and a tap on position 147,
                    // limitToLast(3) returns that message first.
                    final Query queryRef = mFirebaseRef.limitToLast(mChatListAdapter.getCount() - position);
                    clickCount = 0;
                    queryRef.addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            Chat chat = dataSnapshot.getValue(Chat.class);
                            String weapons = chat.getWeapons();
                            long totime = chat.getTime();
                            clickCount++;
                            // Only the first child matters; the listener detaches itself so later
                            // children and new messages are ignored.
                            if (clickCount == 1) {
                                queryRef.removeEventListener(this);
                                // Score posts open the quiz, edit posts open the combo guide with
                                // author and time, photo and video posts open the gallery or video
                                // library at that time, and news posts open news with value 1.
                                // Other messages do nothing.
                                if (weapons.contains("Highscore:") || weapons.contains("Best:")) {
                                    Intent intent = new Intent("com.fenmerio.com.pttips.Quiz");
                                    Toast.makeText(getBaseContext(), "Can you beat his score?", Toast.LENGTH_LONG).show();
                                    startActivity(intent);
                                } else if (weapons.contains("Total edits:")) {
                                    Intent intent = new Intent("com.fenmerio.com.pttips.comboguide");
                                    Bundle data = new Bundle();
                                    data.putString("value", "3 Shot");
                                    data.putString("name", chat.getAuthor());
                                    data.putLong("time", totime);
                                    intent.putExtras(data);
                                    startActivity(intent);
                                } else if (weapons.contains("Added photo")) {
                                    Intent intent = new Intent("com.fenmerio.com.pttips.Gallery");
                                    Bundle data = new Bundle();
                                    data.putLong("time", totime);
                                    intent.putExtras(data);
                                    startActivity(intent);
                                } else if (weapons.contains("Added video")) {
                                    Intent intent = new Intent("com.fenmerio.com.pttips.videolibrary");
                                    Bundle data = new Bundle();
                                    data.putLong("time", totime);
                                    intent.putExtras(data);
                                    startActivity(intent);
                                } else if (weapons.contains("News Update")) {
                                    Intent intent = new Intent("com.fenmerio.com.pttips.ptnews");
                                    Bundle data = new Bundle();
                                    data.putInt("value", 1);
                                    intent.putExtras(data);
                                    startActivity(intent);
                                }
                            }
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
            }
        });
        // The typing indicator shows the newest typing entry's author text as the input hint and
        // restores the normal hint when an entry is removed.
        typingref = new Firebase(FIREBASE_URL).child("typing");
        mTypingListener = typingref.orderByChild("time").limitToLast(1).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String s) {
                // The entry's author text is the full "name is typing.." string written by
                // typing().
                Quizdb bc = snapshot.getValue(Quizdb.class);
                et.setHint(bc.getAuthor());
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                try {
                    et.setHint("Chatting as " + mUsername + ".");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // A long press uses the same (count - position) query as a tap to reach the pressed
        // message, then offers Copy, Reply for other authors' messages, and Delete for the
        // "ChatAdmin" user.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (ischat) {
                    final Query queryRef = mFirebaseRef.limitToLast(mChatListAdapter.getCount() - position);
                    longPressCount = 0;
                    queryRef.addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            final Chat chat = dataSnapshot.getValue(Chat.class);
                            longPressCount++;
                            if (longPressCount == 1) {
                                queryRef.removeEventListener(this);
                                det = chat.getMessage();
                                Author = chat.getAuthor();
                                timedelete = chat.getTime();
                                // The snapshot key is kept so Delete can remove exactly this
                                // message.
                                todelete = dataSnapshot.getKey();
                                AlertDialog.Builder builder = new AlertDialog.Builder(ptchat.this, R.style.AppCompatAlertDialogStyle1);
                                builder.setTitle("Copy " + Author + "'s message or Reply to it?");
                                builder.setIcon(avlblicons[chat.getIc()]);
                                builder.setNegativeButton("Copy", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //gets a handle to the clipboard service.
                                        ClipData clip = ClipData.newPlainText("copied", det);
                                        clipboard.setPrimaryClip(clip);
                                        Toast.makeText(ptchat.this, "Copied message.", Toast.LENGTH_SHORT).show();

                                    }
                                });
                                // Reply is hidden on the user's own messages.
                                if (!mUsername.equals(Author)) {
                                    builder.setPositiveButton("Reply", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Pre-fills the mention and forces the keyboard open
                                            // so the user can type at once.
                                            et.setText("@" + Author + " ");
                                            et.requestFocus();
                                            et.setSelection(et.getText().length());
                                            InputMethodManager inputManager = (InputMethodManager)
                                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                                            inputManager.toggleSoftInputFromWindow(
                                                    getCurrentFocus().getApplicationWindowToken(),
                                                    InputMethodManager.SHOW_FORCED, 0);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                if (mUsername.equals("ChatAdmin")) {
                                    builder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes the message, then for photo and edit posts
                                            // also removes the linked records whose time matches
                                            // the message time.
                                            mFirebaseRef.child(todelete).removeValue();
                                            String image = chat.getWeapons();
                                            if (image.contains("Added photo")) {
                                                deletecombo(timedelete, "newgal");
                                            }
                                            if (image.contains("Total edits")) {
                                                deletecombo(timedelete, "combos");
                                                deletecombo(timedelete, "combohistory");
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                builder.show();
                            }

                        }

                        @Override
                        public void onChildChanged(DataSnapshot snapshot, String s) {

                        }

                        @Override
                        public void onChildRemoved(DataSnapshot snapshot) {

                        }

                        @Override
                        public void onChildMoved(DataSnapshot snapshot, String s) {

                        }

                        @Override
                        public void onCancelled(FirebaseError firebaseError) {

                        }
                    });
                }
                return false;
            }
        });
        // Watchdog: if after three seconds the hint still reads "Connecting...", the activity is
        // recreated to retry the connection.
        CountDownTimer waitTimer = new CountDownTimer(3000, 600) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (et.getHint().toString().equals("Connecting...")) {
                    Toast.makeText(ptchat.this, "Recreating Chat.", Toast.LENGTH_SHORT).show();
                    recreate();
                }

            }
        };
        waitTimer.start();
    }


    /**
     * On API 23 and later, if the app may not draw overlays, this opens the system permission page
     * for this package; on older versions it does nothing.
     */
    public void someMethod() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "Permission required to open mini-chat window.", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));

                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            }
        }
    }

    /**
     * Clears typing entries with one read of the 50 newest by time; each key is removed with its
     * own call. It runs from the text watcher thread, the send timer, sendMessage and onResume, so
     * it must handle finding nothing.
     */
    private void stoptyping() {
        Query ref1 = typingref.orderByChild("time").limitToLast(50);
        ref1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Quizdb bc = snapshot.getValue(Quizdb.class);
                    removethese.add(snapshot.getKey());
                }
                for (int i = 0; i < removethese.size(); i++) {
                    new Firebase(FIREBASE_URL).child("typing").child(removethese.get(i)).removeValue();
                }
                removethese.clear();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    /**
     * Pushes a new typing entry with the user's text and the current time on every growing edit,
     * so a burst of typing creates one entry per keystroke until stoptyping runs.
     */
    private void typing() {

        long time = System.currentTimeMillis();


        Quizdb ct = new Quizdb(mUsername + " is typing..", time, 0);
        typingref.push().setValue(ct);

    }

    /**
     * Looks through the 50 newest children of the given location and removes those whose time
     * matches. "newgal" children are compared by their number field and the others by their Chat
     * time.
     */
    private void deletecombo(long timedelete, final String location) {
        Query ref1 = new Firebase(FIREBASE_URL).child(location).limitToLast(50);
        ref1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                long number = location.equals("newgal") ? dataSnapshot.getValue(gal.class).getNumber() : dataSnapshot.getValue(Chat.class).getTime();
                if (timedelete == number) {
                    new Firebase(FIREBASE_URL).child(location).child(dataSnapshot.getKey()).removeValue();
                }

            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // For gallery posts, the image file named after the time is also deleted from Firebase
        // Storage, for example screens1/12345.jpg for time 12345, with a toast for success or
        // failure.
        if (location.equals("newgal")) {
            // Create a storage reference from our app
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReferenceFromUrl("gs://chat-storage.example");

// Create a reference to the file to delete
            StorageReference desertRef = storageRef.child("screens1/" + timedelete + ".jpg");

// Delete the file
            desertRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // File deleted successfully
                    Toast.makeText(ptchat.this, "File deleted successfully.", Toast.LENGTH_SHORT).show();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    // Uh-oh, an error occurred!
                    Toast.makeText(ptchat.this, "Could not delete.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Detaches listeners when the activity leaves the screen; onStart attaches new ones.
     */
    @Override
    public void onStop() {
        super.onStop();
        removeListeners();
    }

    // Stops the lists and listeners that onStart adds; onStart adds them again.
    private void removeListeners() {
        // The feed adapter exists only after the feed tab was opened, so it is checked for null,
        // as are the two listeners added only after connecting.
        mChatListAdapter.cleanup();
        if (FeedListAdapter != null) FeedListAdapter.cleanup();
        // Each query is rebuilt with the same path, ordering and limit that were used when its
        // listener was added.
        mFirebaseRef.getRoot().child(".info/connected").removeEventListener(mConnectedListener);
        if (mNamesListener != null) mFirebaseRef.limitToLast(150).removeEventListener(mNamesListener);
        if (mFeedListener != null) ref.orderByChild("time").limitToLast(3).removeEventListener(mFeedListener);
        typingref.orderByChild("time").limitToLast(1).removeEventListener(mTypingListener);
    }

    /**
     * Loads the name, weapon count and icon from preferences. On first use it makes the name
     * "Single Shot" plus a number from 0 to 999 and saves it with icon 0.
     */
    private void setupUsername() {
        mUsername = prefs.getString("username", null);
        mWeapons = prefs.getString("weapons", "" + releasedWeapons);
        mIcon = prefs.getInt("mIcon", 0);
        if (mUsername == null) {
            Random r = new Random();
            int i1 = r.nextInt(1000);
            mUsername = "Single Shot" + i1;
            prefs.edit().putString("username", mUsername).apply();
            prefs.edit().putInt("mIcon", 0).apply();
        }
    }

    /**
     * Pushes the input as a Chat with the user's name, time, weapons and icon, and then empties
     * the field. Emptying the field shrinks the text, so the text watcher also calls stoptyping.
     */
    private void sendMessage() {
        String input = et.getText().toString();
        long ms = System.currentTimeMillis();
        if (!input.equals("")) {
            Chat chat = new Chat(input, mUsername, ms, mWeapons, mIcon);
            mFirebaseRef.push().setValue(chat);
            et.setText("");
        }
        // These steps run even when the input is empty, which is why the send clicks from onResume
        // and the connection listener act as a checkpoint rather than a send.
        prefs.edit().putLong("lastchecked", ms).apply();
        stoptyping();
        changewidget();

    }

    /**
     * Sends an update broadcast to both widget providers so they redraw after the user has seen
     * the chat. Both broadcasts carry the same fixed id array.
     */
    private void changewidget() {
        int[] mWidgetIds = {
                1
        };
        Intent updateIntent = new Intent(this, shortcut_chat.class);

        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, mWidgetIds);
        sendBroadcast(updateIntent);
        Intent updateIntent2 = new Intent(this, shortcut_minichat.class);

        updateIntent2.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, mWidgetIds);
        sendBroadcast(updateIntent2);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stores "lastchecked" and refreshes the widgets only while connected.
        long time1 = System.currentTimeMillis();
        if (connected) {
            prefs.edit().putLong("lastchecked", time1).apply();
            changewidget();
        }
    }

    /**
     * 0 until onResume, the editor action or the connection listener marks the activity as
     * started.
     */
    int actistart = 0;

    /**
     * Resets the view to the chat tab each time the activity resumes. When the input is empty, the
     * send click records the checkpoint without posting anything, and stale typing entries are
     * cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        actistart = 1;
        newsfheader.setTextColor(Color.parseColor("#C0C0C0"));
        chatheader.setTextColor(Color.parseColor("#FFFFFF"));
        border2.setVisibility(View.INVISIBLE);
        border1.setVisibility(View.VISIBLE);
        addname.setVisibility(View.GONE);
        et.setHintTextColor(Color.parseColor("#bdc3c7"));
        ischat = true;
        lastmess = et.getText().toString();
        if (!lastmess.equals("")) {
            // Sets the same text back and moves the cursor to its end.
            et.setText(lastmess);
            et.setSelection(et.getText().length());
        }
        else send.performClick();
        stoptyping();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the overlay settings page restarts the activity; the service starts only
        // if the permission is now granted, otherwise the request flag is reset.
        if (overlayRequested == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                servicestart();
            } else {
                Toast.makeText(this, "Couldn't get permission.", Toast.LENGTH_LONG).show();
                overlayRequested = 0;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A value of 0 is View.VISIBLE, so Back on the feed tab returns to the chat tab instead of
        // leaving.
        if (border2.getVisibility() == 0) {
            chatheader.performClick();
        } else {
            long time1 = System.currentTimeMillis();
            if (connected) {
                prefs.edit().putLong("lastchecked", time1).apply();
                changewidget();
            }
            super.onBackPressed();
        }
    }

    /**
     * Closes the activity, starts the floating chat service and marks it active in preferences, so
     * the next onStart stops the service again.
     */
    private void servicestart() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startService(new Intent(getApplication(), ChatHeadService.class));
        serviceVisible = true;
        prefs.edit().putInt("serviceactive", 1).apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the feed tab only from the chat tab, and only if this package is listed among
            // the enabled notification listeners in secure settings; otherwise it explains the
            // feature and links to the settings page.
            case R.id.newsfheader:
                if (border1.getVisibility() == 0) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    String notificationListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
                    if (notificationListeners != null && notificationListeners.contains(getPackageName())) {
                        ischat = false;
                        try {
                            anim.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listfooter.setVisibility(View.GONE);
                        startservice.setVisibility(View.GONE);
                        final ListView listView = getListView();
                        // The feed shows the 200 newest entries by time in the same list view,
                        // replacing the chat adapter.
                        Query qu = ref.orderByChild("time").limitToLast(200);
                        listView.setAdapter(FeedListAdapter = new FeedListAdapter(qu, this, R.layout.feeditem, mUsername));
                        FeedListAdapter.registerDataSetObserver(new DataSetObserver() {
                            @Override
                            public void onChanged() {
                                super.onChanged();
                                listView.setSelection(FeedListAdapter.getCount() - 1);
                            }
                        });
                        // Finally, a little indication of connection status
                        if (mConnectedListener != null) {
                            // Swaps in a connection listener that only updates the flag, so the
                            // name and feed listeners are not attached again while the feed is
                            // shown.
                            mFirebaseRef.getRoot().child(".info/connected").removeEventListener(mConnectedListener);
                        }
                        mConnectedListener = mFirebaseRef.getRoot().child(".info/connected").addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                connected = (Boolean) dataSnapshot.getValue();
                            }

                            @Override
                            public void onCancelled(FirebaseError firebaseError) {
                                // No-op
                            }
                        });

                        newsfheader.setBackgroundResource(R.drawable.ripple);
                        chatheader.setTextColor(Color.parseColor("#C0C0C0"));
                        newsfheader.setTextColor(Color.parseColor("#FFFFFF"));
                        border2.setVisibility(View.VISIBLE);
                        border1.setVisibility(View.INVISIBLE);
                        long millis = System.currentTimeMillis();
                        // 43,000,000 ms is about 11.9 hours; the invite button shows only if that
                        // long has passed since the last invite.
                        long TIME_INTERVAL = 43000000L;
                        if (millis - prefs.getLong("useradded", 0) > TIME_INTERVAL)
                            addname.setVisibility(View.VISIBLE);

                        long time1 = System.currentTimeMillis();
                        // Opening the feed moves "feedchecked" to now, so entries up to now no
                        // longer start the blink.
                        prefs.edit().putLong("feedchecked", time1).apply();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ptchat.this, R.style.AppCompatAlertDialogStyle1);
                        builder.setTitle("What is Game Feed?");
                        builder.setMessage("Need to read your Pocket Tanks notifications for this feature. Please grant access by clicking on Settings.");
                        builder.setIcon(R.drawable.rockslide);
                        builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                            }
                        }).setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    }
                }
                break;
            case R.id.chatheader:
                // Switching back drops the feed listeners and calls onStart directly. This
                // rebuilds the chat adapter and listeners, and also restarts the two background
                // services and reloads the user name.
                if (border2.getVisibility() == 0) {
                    removeListeners();
                    onStart();
                    chatheader.setBackgroundResource(R.drawable.ripple);
                    newsfheader.setTextColor(Color.parseColor("#C0C0C0"));
                    chatheader.setTextColor(Color.parseColor("#FFFFFF"));
                    border1.setVisibility(View.VISIBLE);
                    border2.setVisibility(View.INVISIBLE);
                    addname.setVisibility(View.GONE);
                }
                break;
            case R.id.addname:

                AlertDialog.Builder builder = new AlertDialog.Builder(ptchat.this, R.style.AppCompatAlertDialogStyle1);
                builder.setTitle("Ask for invites with current settings?");
                builder.setMessage("Username: " + mUsername + "\nWeapons active: " + mWeapons);
                builder.setIcon(R.drawable.challenge);
                builder.setPositiveButton("Ask", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        long time = System.currentTimeMillis();
                        // Writes three records with one timestamp: users/<name>, a chat
                        // announcement, and feed/<name> with icon 6 and weapons as a ratio. For
                        // example, 40 of 50 weapons gives "40/50". Keying by name overwrites any
                        // earlier record for the same user.
                        Chat chat1 = new Chat("" + mWeapons, mUsername, time, "" + releasedWeapons, mIcon);
                        Chat chat = new Chat("I am available to play, please send me invite. I am using " + mWeapons + " weapons.", mUsername, time, "" + releasedWeapons, mIcon);
                        Chat chat2 = new Chat("", mUsername, time, mWeapons + "/" + releasedWeapons, 6);
                        new Firebase(FIREBASE_URL).child("users").child(mUsername).setValue(chat1);
                        mFirebaseRef.push().setValue(chat);
                        ref.child(mUsername).setValue(chat2);
                        // Storing the time hides the button for the interval checked in the feed
                        // tab handler.
                        prefs.edit().putLong("useradded", time).apply();
                        addname.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                }).setNegativeButton("Edit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("com.fenmerio.com.pttips.challenge");
                        startActivity(intent);
                    }
                }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.feedhelp:
                final AlertDialog.Builder builder1 = new AlertDialog.Builder(ptchat.this, R.style.AppCompatAlertDialogStyle1);
                builder1.setTitle("What is Game Feed?");
                builder1.setMessage(R.string.feedhelpdialogue);
                builder1.setIcon(R.drawable.ic_list);
                builder1.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent("com.fenmerio.com.pttips.gamehelp");
                        startActivity(i);
                    }
                }).setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder1.show();
                break;
            // Starts or stops the floating mini-chat. On API 23 and later, a missing permission
            // sends the user to settings and overlayRequested lets onRestart finish the start;
            // with the permission, or on older versions, the service starts at once.
            case R.id.imageView9:
                if (!serviceVisible) {
                    someMethod();
                    overlayRequested = 1;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(this)) {
                            servicestart();
                        }
                    } else servicestart();
                } else {
                    stopService(new Intent(getApplication(), ChatHeadService.class));
                    serviceVisible = false;
                    prefs.edit().putInt("serviceactive", 0).apply();
                }
                break;
        }
    }
}
