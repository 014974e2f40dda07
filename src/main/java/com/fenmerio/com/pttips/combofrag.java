/*
 * Shows one weapon pairing: its two weapons with icons, a points line, a details text with inline
 * clickable weapon icons, and an optional embedded video, all taken from fragment arguments. The
 * lifecycle order matters: onAttach takes the host as the data receiver, onCreateView binds views
 * and loads the username from preferences, then onActivityCreated calls setdata to fill the views
 * and setup to pick icons and maybe restore a draft. When the arguments allow editing, the edit
 * button swaps each label for an input, drafts are saved to SharedPreferences on every change, and
 * submitting writes Chat records to three Firebase children.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.firebase.client.Firebase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The fragment is its own click listener for names, icons and the edit, submit and cancel buttons,
 * and its own TextWatcher for the four edit fields.
 */
public class combofrag extends Fragment implements View.OnClickListener,TextWatcher {

    //Declaring views
    TextView first;
    TextView second;
    AutoCompleteTextView first_edit;
    AutoCompleteTextView second_edit;
    TextView combocode;
    EditText points_edit;
    TextView datac;
    TextView points;
    EditText datac_edit;
    LinearLayout datalay;
    ImageView edit;
    ImageView cancel;
    ImageView submit;
    ImageView icombo1;
    ImageView icombo2;
    RelativeLayout whole;
    WebView combovid;

    //Var decs
    int pixels;
    InputMethodManager imm;
    /**
     * Weapon names from the weapons array; index i here must match index i in weaptext and imgid,
     * since icons and display text are looked up by that index.
     */
    String[] weapon;
    String[] weaptext;
    OnDataPass dataPasser;
    SpannableString ss3;
    private Firebase mFirebaseRef;
    private Firebase mFirebaseRef2;
    private Firebase mFirebaseRef3;
    private String mUsername;
    /**
     * finaldata is rebuilt from the edit fields on entering edit mode and on each text change;
     * finaldataoriginal is built once in setdata from the shown values, and comparing the two
     * decides whether anything was changed.
     */
    String finaldata,finaldataoriginal;
    String vidstring;
    String gotdata,gotdetails,gotpoints,goturgency;
    String sim;
    int gotrank;
    int combonum;
    /**
     * Taken from the arguments with default 0; 0 hides the edit button and skips Firebase setup,
     * so the three Firebase refs are only created when this is non-zero.
     */
    int editable;
    /**
     * Set to 1 on submit when either edited weapon name differs from the shown one; sendMessage
     * then tags the record with "weapchange".
     */
    int weaponChanged = 0;
    int mIcon;
    int editcount;
    /**
     * Holds the full length of the weapon array, so every loop over weapons and the suggestion
     * list covers all entries.
     */
    int releasedWeapons;
    SharedPreferences prefs;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combofrag, container, false);
        setupUsername();
        combovid = (WebView)view.findViewById(R.id.combovid);
        datac = (TextView)view.findViewById(R.id.datac);
        first = (TextView)view.findViewById(R.id.firstname);
        second = (TextView)view.findViewById(R.id.secondname);
        combocode = (TextView)view.findViewById(R.id.combocode);
        datalay = (LinearLayout)view.findViewById(R.id.datalay);
        points = (TextView)view.findViewById(R.id.points);
        icombo1 = (ImageView)view.findViewById((R.id.icombo1));
        icombo2 = (ImageView)view.findViewById((R.id.icombo2));
        whole = (RelativeLayout)view.findViewById(R.id.whole);

        datac_edit = (EditText)view.findViewById(R.id.datac_edit);
        datac_edit.setVisibility(View.INVISIBLE);

        first_edit = (AutoCompleteTextView)view.findViewById(R.id.firstname_edit);
        first_edit.setVisibility(View.INVISIBLE);

        second_edit = (AutoCompleteTextView)view.findViewById(R.id.secondname_edit);
        second_edit.setVisibility(View.INVISIBLE);

        points_edit = (EditText)view.findViewById(R.id.points_edit);
        points_edit.setVisibility(View.INVISIBLE);

        edit = (ImageView)view.findViewById(R.id.button);

        cancel = (ImageView)view.findViewById(R.id.button3);

        submit = (ImageView) view.findViewById(R.id.button2);
        submit.setVisibility(View.GONE);

        first.setText("");

        //Getting bundles
        Bundle bundle = this.getArguments();
        // getArguments() must return a bundle here; the keys are read without a null check.
        combonum = bundle.getInt("combonum");
        gotdetails = bundle.getString("combodetail");
        gotpoints = bundle.getString("combopoints");
        gotrank = bundle.getInt("comborank");
        goturgency = bundle.getString("combourgency");
        // "!" is the default and means no video; setdata only builds the player for any other
        // value.
        vidstring = bundle.getString("combovid","!");
        editable = bundle.getInt("editable",0);

        //Setting onclicklisteners
        first.setOnClickListener(this);
        second.setOnClickListener(this);
        icombo1.setOnClickListener(this);
        icombo2.setOnClickListener(this);
        cancel.setVisibility(View.GONE);
        weapon = getResources().getStringArray(R.array.weapons);
        releasedWeapons = weapon.length;
        // With editing off, the edit button is hidden and never gets a listener, so cancel and
        // submit can never be reached.
        if(editable == 0) {
            edit.setVisibility(View.GONE);
        }else{
            mFirebaseRef = new Firebase(BuildConfig.FIREBASE_URL).child("combos");
            mFirebaseRef2=new Firebase(BuildConfig.FIREBASE_URL).child("chatn");
            mFirebaseRef3=new Firebase(BuildConfig.FIREBASE_URL).child("combohistory");

            edit.setOnClickListener(this);
            cancel.setOnClickListener(this);
            submit.setOnClickListener(this);
            // The edit icon is chosen by the first match: exact urgency values "*", "**" and "***"
            // take precedence, then points containing "!!" or "*", else the plain icon.
            if(goturgency.equals("*")){
                edit.setImageResource(R.drawable.red_edit2);
            }else if(goturgency.equals("**")){
                edit.setImageResource(R.drawable.red_edit1);
            }else if(goturgency.equals("***")){
                edit.setImageResource(R.drawable.red_edit);
            }else if(gotpoints.contains("!!")||gotpoints.contains("*")){
                edit.setImageResource(R.drawable.gold_edit);
            }else{
                edit.setImageResource(R.drawable.edit);
            }

        }
        // Converts 20dp to pixels with rounding; at density 2.0 this is 20 * 2.0 + 0.5 = 40.5,
        // cast to 40. span uses it as the inline icon size, so it must be set before
        // onActivityCreated calls setdata.
        pixels = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);

        //Returning view
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // setdata must run first, because setup reads the weapon names that setdata writes into
        // first and second.
        setdata(gotdetails,gotrank,gotpoints,vidstring);
        setup();
    }

    private void setup(){
        // Icons are found by looking the shown name up in the weapon array and using that index in
        // imgid; an empty name gets the blank image.
        sim = first.getText().toString();
        if(sim.isEmpty()){
            icombo1.setImageResource(R.drawable.pblank);
        }
        else{
            icombo1.setImageResource(imgid[Arrays.asList(weapon).indexOf(sim)]);
        }
        sim = second.getText().toString();
        if(sim.isEmpty()){
            icombo2.setImageResource(R.drawable.pblank);
        }
        else{
            icombo2.setImageResource(imgid[Arrays.asList(weapon).indexOf(sim)]);
        }
        // Only the username "AppOwner" sees the combo number in the header.
        if(mUsername.equals("AppOwner")){
            combocode.setText("("+"#"+combonum+")");
        }
        if(editable != 0){
            // "lastcomboedit" holds the combo number of an unfinished draft, with 9 as the value
            // meaning none. When it matches, the click opens edit mode first, which attaches the
            // text watchers, and then the saved drafts fill the fields. Any key that is missing
            // falls back to the shown value.
            if(prefs.getInt("lastcomboedit",9)==combonum){
                edit.performClick();
                first_edit.setText(prefs.getString("first_edit",first.getText().toString()));
                second_edit.setText(prefs.getString("second_edit",second.getText().toString()));
                datac_edit.setText(prefs.getString("datac_edit",datac.getText().toString()));
                points_edit.setText(prefs.getString("points_edit",points.getText().toString()));
            }
        }
    }
    /**
     * Fills the read-only views from the arguments and, when editing is allowed, copies the same
     * values into the edit fields and records finaldataoriginal.
     */
    private void setdata(String gotdata,int gotrank, String gotpoints,String vidstring){
        this.gotdata = gotdata;
        weaptext = getResources().getStringArray(R.array.weaptext);
        span(gotdata);
        // The combo number encodes both weapon indices
        int comb1 = combonum/1000 - 1000;
        int comb2 = combonum%1000;

        // A rank of 0 keeps the decoded order; any other rank swaps which weapon is shown first.
        if(gotrank == 0){
            first.setText(weapon[comb1]);
            second.setText(weapon[comb2]);
        }
        else{
            first.setText(weapon[comb2]);
            second.setText(weapon[comb1]);
        }
        datac.setText(ss3);
        // LinkMovementMethod is needed for the ClickableSpans set in span to react to taps.
        datac.setMovementMethod(LinkMovementMethod.getInstance());
        points.setText(gotpoints);
        if(editable != 0){
            first_edit.setText(first.getText());
            second_edit.setText(second.getText());
            datac_edit.setText(gotdata);
            points_edit.setText(gotpoints);
            // Built from the same values that were just copied into the edit fields, so the first
            // finaldata taken on entering edit mode equals this until something is typed.
            finaldataoriginal = "case: "+combonum+" First: "+first.getText().toString()+"  Second: "
                    +second.getText().toString()+"  Points: "+points.getText().toString()+"  Details: "
                    +gotdata;
        }
        if(!vidstring.equals("!")){
            // Drops a start-time suffix: "abc?t=30" becomes "abc ?t=30", splits on " ?t=" into
            // ["abc", "30"], and keeps "abc" as the video id.
            if(vidstring.contains("?t=")){
                vidstring = vidstring.replace("?t="," ?t=");
                String[] vidStartArray = vidstring.split(" \\?t=");
                vidstring = vidStartArray[0];
            }
            String frameVideo = "<html><body style='margin:0;padding:0;'><iframe src=\"https://www.youtube.com/embed/" + vidstring
                    + "\" frameborder=\"0\"  allowfullscreen=\"allowfullscreen\" ></iframe></body></html>";
            // Returning false lets the WebView load every URL itself instead of handing it to
            // another app.
            combovid.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            WebSettings webSettings = combovid.getSettings();
            // JavaScript is enabled because the embedded player runs in an iframe inside the
            // loaded HTML.
            webSettings.setJavaScriptEnabled(true);
            combovid.loadData(frameVideo, "text/html", "utf-8");
            // 0x000000 has an alpha of zero, so the WebView background is fully transparent.
            combovid.setBackgroundColor(0x000000);
        }
    }
    /**
     * Reads username, icon and edit count from the "ChatPrefs" preferences; it runs from
     * onCreateView, where getActivity() is already attached.
     */
    private void setupUsername() {
        prefs = getActivity().getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
        mUsername = prefs.getString("username", null);
        mIcon = prefs.getInt("mIcon",0);
        editcount = prefs.getInt("edits",0);
        // With no stored name, a name of "Single Shot" plus a random number from 0 to 999 is made
        // and saved, with icon 0, so later launches reuse it.
        if (mUsername == null) {
            Random r = new Random();
            int i1 = r.nextInt(1000);
            mUsername = "Single Shot" + i1;
            prefs.edit().putInt("mIcon",0).apply();
            prefs.edit().putString("username", mUsername).apply();
        }
    }
    /**
     * Called from submit only after both weapon names were checked. The records sent depend on
     * whether the edit fields differ from the values recorded in setdata.
     */
    private void sendMessage() {
        long timeStamp = System.currentTimeMillis();
        if(!finaldata.equals(finaldataoriginal)) {
            String datastring = datac_edit.getText().toString();
            String pointstring = points_edit.getText().toString();
            // Unchanged details or points are sent as the word "same" instead of the full text.
            if(gotdata.equals(datac_edit.getText().toString())){
                datastring = "same";
            }
            if(pointstring.equals(points.getText())){
                pointstring = "same";
            }
            if(weaponChanged==0) {
                Chat chat = new Chat(datastring,
                        mUsername + "  " + first_edit.getText().toString() + ">" + second_edit.getText().toString(), timeStamp, "Points: " + pointstring,combonum);
                // push() adds the record under a new unique child of "combos", so each submission
                // is kept separately.
                mFirebaseRef.push().setValue(chat);
                // In "combohistory" the key is the username plus the edited pair, and setValue
                // replaces whatever that key held, so the same user submitting the same pair again
                // overwrites the earlier entry.
                mFirebaseRef3.child(mUsername + " " + first_edit.getText().toString() + ">" + second_edit.getText().toString()).setValue(chat);
            }else{
                Chat chat = new Chat(datastring,
                        mUsername + " weapchange  " + first_edit.getText().toString() + ">" + second_edit.getText().toString(), timeStamp, "Points: " + pointstring,combonum);
                mFirebaseRef.push().setValue(chat);
                mFirebaseRef3.child(mUsername + " " + first_edit.getText().toString() + ">" + second_edit.getText().toString()).setValue(chat);
            }
            // The running edit count is increased, posted in a summary to "chatn" with the user's
            // icon, and then saved so it persists across launches.
            editcount++;
            Chat editchat = new Chat("Edited "+first.getText().toString()+" + "+second.getText().toString()+" combo.",mUsername,timeStamp,"Total edits: "+editcount,mIcon);
            mFirebaseRef2.push().setValue(editchat);
            prefs.edit().putInt("edits",editcount).apply();
            Toast.makeText(getActivity(),"Sent! Thanks for the submission!",Toast.LENGTH_SHORT).show();
            Toast.makeText(getActivity(),"It will be included in next Database update...",Toast.LENGTH_SHORT).show();
        }else{
            //Admin accounts can clear the urgency flag without making changes.
            if(mUsername.equals("ModeratorUser")||mUsername.equals("AppOwner")){
                // The "Remove urgency" record goes to both "combos" and "combohistory", like an
                // edit, but does not count as an edit.
                Chat chat = new Chat("Remove urgency",mUsername,timeStamp,"",combonum);
                Toast.makeText(getActivity(),"Removed urgency.",Toast.LENGTH_SHORT).show();
                mFirebaseRef.push().setValue(chat);
                mFirebaseRef3.child(mUsername + " " + first_edit.getText().toString() + ">" + second_edit.getText().toString()).setValue(chat);
            }else {
                Toast.makeText(getActivity(), "No changes were made.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnDataPass; otherwise this cast throws when the
        // fragment attaches. It receives 0 on entering edit mode and 1 on leaving it.
        dataPasser = (OnDataPass) activity;
    }
    public void onClick(View view) {
        // All four name and icon clicks send an intent with this action, carrying "index" 2 and
        // the chosen weapon's name under "value".
        Intent intent = new Intent("com.fenmerio.com.pttips.release");
        Bundle bundle = new Bundle();
        Bundle bundle2 = new Bundle();
        bundle.putInt("index",2);
        switch (view.getId()) {
            /* When a weapon name or icon is clicked
            switches the index number to the weapon fragment and passes the name of the weapon.*/
            case R.id.firstname:
            case R.id.icombo1:
                bundle2.putString("value",first.getText().toString());
                intent.putExtras(bundle);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case R.id.secondname:
            case R.id.icombo2:
                bundle2.putString("value",second.getText().toString());
                intent.putExtras(bundle);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            /* When the edit button is clicked
            hide tv elements and reveals edittext elements*/
            case R.id.button:
                // Snapshot of the edit fields at the moment editing starts; afterTextChanged
                // rebuilds it on every change.
                finaldata = "case: "+combonum+" First: "+first_edit.getText().toString()+"  Second: "
                        +second_edit.getText().toString()+"  Points: "+points_edit.getText().toString()+"  Details: "
                        +datac_edit.getText().toString();
                // The same watcher is attached to all four fields, so a change in any one of them
                // triggers afterTextChanged, which re-saves every draft.
                first_edit.addTextChangedListener(this);
                second_edit.addTextChangedListener(this);
                datac_edit.addTextChangedListener(this);
                points_edit.addTextChangedListener(this);
                // Each suggestion row is a map with one "txt" key holding a weapon name;
                // SimpleAdapter binds that key to the combosug view in the combosuggest layout.
                List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
                for(int i=0;i<releasedWeapons;i++){
                    HashMap<String,String> item = new HashMap<String, String>();
                    item.put("txt",weapon[i]);
                    list.add(item);
                }
                String[] array = {"txt"};
                int[] to = {R.id.combosug};
                SimpleAdapter adapter = new SimpleAdapter(getActivity(),list,R.layout.combosuggest,array,to);
                first_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                        HashMap<String,String> hm = (HashMap<String,String>) parent.getAdapter().getItem(position);
                        sim = hm.get("txt");
                        first_edit.setText(sim);
                        icombo1.setImageResource(imgid[Arrays.asList(weapon).indexOf(sim)]);
                        second_edit.requestFocus();
                        // Picking the first weapon moves focus to the second field and selects all
                        // of its text, so typing replaces the old name.
                        second_edit.setSelection(0,second_edit.getText().length());
                    }
                });
                first_edit.setAdapter(adapter);
                // Touching the field opens the full suggestion list. Returning false still lets
                // the touch move the cursor and focus as usual.
                first_edit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        first_edit.showDropDown();
                        return false;
                    }
                });
                second_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                        HashMap<String,String> hm = (HashMap<String,String>) parent.getAdapter().getItem(position);
                        sim = hm.get("txt");
                        second_edit.setText(sim);
                        second_edit.setSelection(0, second_edit.getText().length());
                        icombo2.setImageResource(imgid[Arrays.asList(weapon).indexOf(sim)]);
                        points_edit.requestFocus();
                        // After the second weapon is picked, the cursor moves to the end of the
                        // points field.
                        points_edit.setSelection(points_edit.getText().length());
                    }
                });
                second_edit.setAdapter(adapter);
                second_edit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        second_edit.showDropDown();
                        return false;
                    }
                });
                edit.setVisibility(View.INVISIBLE);
                cancel.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
                datalay.setVisibility(View.INVISIBLE);
                datac_edit.setVisibility(View.VISIBLE);
                first.setVisibility(View.INVISIBLE);
                first_edit.setVisibility(View.VISIBLE);
                second.setVisibility(View.INVISIBLE);
                second_edit.setVisibility(View.VISIBLE);
                points.setVisibility(View.INVISIBLE);
                points_edit.setVisibility(View.VISIBLE);
                dataPasser.onDataPass(0);
                break;

            case R.id.button2:
                // Send a message using content of the edit text widget
                if(Arrays.asList(weapon).indexOf(first_edit.getText().toString())>=0
                        &&Arrays.asList(weapon).indexOf(second_edit.getText().toString())>=0) {
                    weaponChanged = 0;
                    // Compares the shown labels with the typed names to decide whether the record
                    // is tagged as a weapon change.
                    if(!(first.getText().equals(first_edit.getText().toString()))||!(second.getText().equals(second_edit.getText().toString()))){
                        weaponChanged = 1;
                    }
                    sendMessage();
                    // Clicking cancel afterwards returns the views to display mode and clears the
                    // saved draft.
                    cancel.performClick();
                }else{
                    Toast.makeText(getActivity(),"Input correct weapon names.",Toast.LENGTH_SHORT).show();
                }
                break;

                /* When the cancel button is clicked
            Back to tv elements and hide edittext elements*/
            case R.id.button3:
                edit.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.INVISIBLE);
                datalay.setVisibility(View.VISIBLE);
                datac_edit.setVisibility(View.INVISIBLE);
                first.setVisibility(View.VISIBLE);
                first_edit.setVisibility(View.INVISIBLE);
                second.setVisibility(View.VISIBLE);
                second_edit.setVisibility(View.INVISIBLE);
                points.setVisibility(View.VISIBLE);
                points_edit.setVisibility(View.INVISIBLE);
                // The draft marker is reset to 9 before setup() runs, so setup does not find a
                // matching draft and reopen edit mode. apply() updates the in-memory preferences
                // at once, so the read inside setup sees 9.
                prefs.edit().putInt("lastcomboedit",9).apply();
                dataPasser.onDataPass(1);
                // Reloads the two icons from the shown names, which may have been changed by edit
                // mode's suggestion picks.
                setup();
                imm = (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
                // The draft texts are removed, so a later restore falls back to the shown values.
                prefs.edit().remove("first_edit").apply();
                prefs.edit().remove("second_edit").apply();
                prefs.edit().remove("datac_edit").apply();
                prefs.edit().remove("points_edit").apply();
                break;
        }

    }

    /* Replaces each weapon name in the details with a zero-width space marker plus that weapon's display text,
    collapses doubled markers, then draws the weapon icon over the marker and makes the marker and the
    text after it clickable to open that weapon.
     */
    private void span(String details) {
        final Intent intent = new Intent("com.fenmerio.com.pttips.release");
        final Bundle bundle = new Bundle();
        final Bundle bundle2 = new Bundle();
        bundle.putInt("index", 2);
        String gotdetails = details;
        // Goes from the last weapon down to the first, so higher-index names are replaced before
        // lower-index ones.
        for (int i = releasedWeapons - 1; i >= 0; i--) {
            if (gotdetails.contains(weapon[i])) {
                gotdetails = gotdetails.replace(weapon[i], "\u200b " + weaptext[i]);
            }
        }

        for (int i = releasedWeapons - 1; i >= 0; i--) {
            if (gotdetails.contains("\u200b " + "\u200b " + weaptext[i])) {
                gotdetails = gotdetails.replace("\u200b" + " \u200b " + weaptext[i], "\u200b " + weaptext[i]);
            }
        }

        // Spans are placed on the marked-up text, so the offsets found below refer to this string
        // and not to the raw details.
        ss3 = new SpannableString(gotdetails);
        for (int i = releasedWeapons - 1; i >= 0; i--) {
            // Finds every occurrence of marker, space and display text, moving past each match by
            // one character until indexOf returns -1.
            int start = gotdetails.indexOf("\u200b "+weaptext[i]);
            while(start >= 0) {
                final int finalI = i;
                Drawable d = getResources().getDrawable(imgid[i]);
                d.setBounds(0, 0, pixels, pixels);
                ImageSpan is = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                // The icon covers only the one-character zero-width marker, so it shows just
                // before the weapon's display text.
                ss3.setSpan(is, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The clickable range is the marker, the space and the display text. For a display
                // text of 8 characters, that is 10 characters starting at start. finalI holds the
                // loop index, so each span opens its own weapon.
                ss3.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View arg0) {
                        bundle2.putString("value", weapon[finalI]);
                        intent.putExtras(bundle);
                        intent.putExtras(bundle2);
                        startActivity(intent);
                    }
                }, start, start + weaptext[i].length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = gotdetails.indexOf("\u200b "+weaptext[i], start + 1);
            }
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rebuilt in the same format as finaldataoriginal, so the two strings are equal only when
        // all four fields hold their starting values.
        finaldata = "case: "+combonum+" First: "+ first_edit.getText().toString()+"  Second: "
                +second_edit.getText().toString()+"  Points: "+points_edit.getText().toString()+"  Details: "
                +datac_edit.getText().toString();
        // Drafts and the combo number are stored only once the fields differ from the start. The
        // next setup for this combo can then reopen edit mode with them.
        if(!finaldata.equals(finaldataoriginal)) {
            prefs.edit().putString("datac_edit", datac_edit.getText().toString()).apply();
            prefs.edit().putString("first_edit", first_edit.getText().toString()).apply();
            prefs.edit().putString("second_edit", second_edit.getText().toString()).apply();
            prefs.edit().putString("points_edit", points_edit.getText().toString()).apply();
            prefs.edit().putInt("lastcomboedit", combonum).apply();
        }
    }

    /**
     * Drawable ids in weapon order: setup, the suggestion picks and span all read imgid at the
     * index of the matching weapon name, so adding a weapon means adding its drawable here at the
     * same position.
     */
    Integer[] imgid={
            R.drawable.single_shot,R.drawable.big_shot,R.drawable.three_shot,R.drawable.five_shot,R.drawable
            .jackhammer,R.drawable.heatseeker,R.drawable.tracer,R.drawable.pile_driver,R.drawable
            .dirt_mover, R.drawable.crazy_ivan,R.drawable.spider,R.drawable.sniper_rifle,R.drawable.magic_wall,R.drawable.dirt_slinger,
            R.drawable.zapper,R.drawable.napalm,R.drawable.hail_storm,R.drawable.ground_hog,R.drawable.worm,R.drawable
            .homing_worm,R.drawable.skipper,R.drawable
            .chain_reaction, R.drawable.pineapple,R.drawable.firecracker,R.drawable.homing_missile,
            R.drawable.dirtball,R.drawable.tommy_gun,R.drawable.mountain_mover,R.drawable.scatter_shot,R.drawable
            .cruiser,R.drawable.jump_jets,R.drawable.mud_pie,R.drawable.pin_cushion,R.drawable.laser_battery,R.drawable
            .cannon_ball,R.drawable.wacky_tank,R.drawable.digger,R.drawable.glue_bomb,R.drawable
            .fission_bomb, R.drawable.late_bloomer,R.drawable.fire_bolt,R.drawable.color_bomb,
            R.drawable.potholes,R.drawable.boomerang,R.drawable.popcorn,R.drawable.sprinkler,R.drawable.well_digger, R.drawable.bouncy_dirt,
            R.drawable.super_tracer,R.drawable.minigun,R.drawable.laser,R.drawable.super_skipper,
            R.drawable.crater_maker,R.drawable.big_dirtball,R.drawable.super_zapper,R.drawable.cruball,R.drawable.mega_cruiser, R.drawable.roller,
            R.drawable.heavy_roller,R.drawable.flash_blast,R.drawable.nuke,R.drawable.mega_nuke,R.drawable.pillow_fight,R.drawable.sink_and_swim,
            R.drawable.hot_foot,R.drawable.ambush,R.drawable.beehive, R.drawable.blast_off, R.drawable.fire_in_the_hole,
            R.drawable.lobomatic,R.drawable.rainbow_dirt,R.drawable.super_laser, R.drawable.ground_shocker,R.drawable.bouncy_wall,R.drawable.lodestones,
            R.drawable.particle_bomb,R.drawable.magic_forest,R.drawable.buckshot,R.drawable.quad_missile, R.drawable.carpet_bomb,
            R.drawable.flamethrower,R.drawable.skimmer,R.drawable.volcano,R.drawable.pedestal,
            R.drawable.fire_storm,R.drawable.meteor_shower,R.drawable.roman_candle,R.drawable.flying_digger, R.drawable.comet,
            R.drawable.sunburn, R.drawable.riptide,R.drawable.buzzsaw,R.drawable.static_ball,R.drawable.mystery_bombs,
            R.drawable.flower_power,R.drawable.turn_and_burn,R.drawable.dome_protect, R.drawable.backfire,R.drawable.old_faithful,
            R.drawable.bouncy_bomb,R.drawable.chaos_grenade, R.drawable.tar_ball,R.drawable.lightning_strike,
            R.drawable.acid_rain,R.drawable.porcupine,R.drawable.power_grid, R.drawable.shadow_blast,R.drawable.xray_cannon,
            R.drawable.bazooka,R.drawable.lucky_shot, R.drawable.shelter,R.drawable.fireice,
            R.drawable.anvil,R.drawable.flare,R.drawable.super_flare, R.drawable.fracture,R.drawable.claymore,
            R.drawable.phantom,R.drawable.earth_mover,R.drawable.flak,R.drawable
            .fireball, R.drawable.flea_circus,R.drawable.super_star,R.drawable.drillers,R.drawable.gamma_blaster,R.drawable.gravity_well,
            R.drawable.hot_potato,R.drawable
            .funnel,R.drawable.crazy_wall, R.drawable.burnt_popcorn,R.drawable.fireworks,R.drawable.super_nova,  R.drawable.great_wall,R.drawable.snowblower,
            R.drawable.lava_cannon,R.drawable.solar_flare, R.drawable.ten_shot,R.drawable.stinger,R.drawable.mega_reaction,
            R.drawable.ant_farm,R.drawable.sonic_blast,R.drawable.rockslide, R.drawable.lightning_rod,R.drawable.star_dust,
            R.drawable.water_balloons,R.drawable.snowballs,R.drawable.sledgehammer, R.drawable.collideoscope,R.drawable.neon_blast,R.drawable.island,
            R.drawable.golden_bullet,R.drawable.meltdown,R.drawable.streamers, R.drawable.mass_driver,R.drawable.molten_plastic,R.drawable.spinner,
            R.drawable.flying_discs,R.drawable.phaser,R.drawable.shredder, R.drawable.aqua_bomb,R.drawable.tunnel,R.drawable.lava,
            R.drawable.bouncy_ball,R.drawable.laser_strike,R.drawable.whiplash, R.drawable.fuzz_ball,R.drawable.burning_rubber,R.drawable.side_kick,
            R.drawable.blockade,R.drawable.stun_gun,R.drawable.tornado, R.drawable.thors_hammer,R.drawable.stampede,R.drawable.hot_coals,
            R.drawable.fizz_bombs,R.drawable.graviton,R.drawable.shield, R.drawable.firefly,R.drawable.glue_storm,R.drawable.glue_gun,
            R.drawable.run_n_gun,R.drawable.scorcher,R.drawable.saucer_attack, R.drawable.tracktor_beam,R.drawable.smoke_bomb,R.drawable.nano_bots,
            R.drawable.phase_missile,R.drawable.gyro_glue,R.drawable.warp_gate, R.drawable.tesla_coil,R.drawable.magic_beans,R.drawable.grab_bag,
            R.drawable.railgun,R.drawable.sand_storm,R.drawable.lemon, R.drawable.acid_bombs,R.drawable.chroma_blaster,R.drawable.cauldron,
            R.drawable.zipper,R.drawable.bubble_wrap,R.drawable.chalk_dust, R.drawable.mower,R.drawable.trailblazer,R.drawable.bulldozer,
            R.drawable.lead_balloon,R.drawable.dive_bomb,R.drawable.toaster,R.drawable.time_bomb,
            R.drawable.burn_barrel,R.drawable.charw,R.drawable.pop_rocket, R.drawable.sky_strike,R.drawable.power_washer,R.drawable.cheap_shot,
            R.drawable.blackout,R.drawable.space_laser,R.drawable.bunker_buster, R.drawable.bushwhack,R.drawable.repeater,R.drawable.puddle_jumper,
            R.drawable.elevator,R.drawable.breakout,R.drawable.orbiter, R.drawable.bouncy_tunnel,R.drawable.barrage,R.drawable.fire_hose,
            R.drawable.bumpers,R.drawable.web,R.drawable.blowtorch, R.drawable.mudslide,R.drawable.party_popper,R.drawable.torpedo,
            R.drawable.dazzler,R.drawable.trick_shot,R.drawable.glue_stick,R.drawable.bubble_blast,R.drawable.spectra_laser,
            R.drawable.leap_frog,R.drawable.cluster_bombs,R.drawable.showdown, R.drawable.corkscrew,R.drawable.booster_rocket,R.drawable.hedge,
            R.drawable.quicksand,R.drawable.laser_tracer,R.drawable.shock_wave, R.drawable.gummy_worms,R.drawable.jump_rope,R.drawable.super_funnel,
            R.drawable.bunker,R.drawable.ice_crush,R.drawable.liquid_nitrogen, R.drawable.flash_freeze,R.drawable.avalanche,R.drawable.snowdrift,
            R.drawable.bonfire,R.drawable.eruption,R.drawable.blaze, R.drawable.heat_lamp,R.drawable.zinger,R.drawable.space_cannon,
            R.drawable.pulsar,R.drawable.scrambler,R.drawable.laser_grenade, R.drawable.gyrobots,R.drawable.badger,R.drawable.pot_o_gold,
            R.drawable.crackdown,R.drawable.glacier,R.drawable.paddle_ball, R.drawable.tidal_wave,R.drawable.pounder,R.drawable.frostbite,
            R.drawable.explode_a_tron,R.drawable.excavator,R.drawable.plasma_orb, R.drawable.bubble_gun,R.drawable.star_cruiser,R.drawable.lock_box,
            R.drawable.carbon_crawler,R.drawable.energy_spike,R.drawable.laser_net, R.drawable.tachyon_beam,R.drawable.fire_wall,R.drawable.freeze_ray,
            R.drawable.buzzbots,R.drawable.wildfire,R.drawable.robotic_worm, R.drawable.hot_spring,R.drawable.mirror_ball,R.drawable.twist_rockets,
            R.drawable.black_forest,R.drawable.rubber_paint,R.drawable.yoyo, R.drawable.cavern,R.drawable.toy_hummer,R.drawable.glitter_gun,
            R.drawable.beach_ball,R.drawable.bounce_house,R.drawable.lollipop, R.drawable.cyclone,R.drawable.slingshot,R.drawable.hot_seat,
            R.drawable.rapids,R.drawable.slammer,R.drawable.blender, R.drawable.robot_blimps,R.drawable.slime_ball,R.drawable.paintball_gun,
            R.drawable.whirlwind,R.drawable.phoenix,R.drawable.sneak_attack, R.drawable.pipeline,R.drawable.magnet,R.drawable.super_magnet,
            R.drawable.quantum_qube, R.drawable.missile_turret, R.drawable.ion_cannon,R.drawable.backtrack, R.drawable.oil_slick,
            R.drawable.puzzle_box, R.drawable.bouncy_blocker, R.drawable.evac, R.drawable.sticker_shock, R.drawable.barbed_wire, R.drawable.battery,
            R.drawable.knockback, R.drawable.electric_putty, R.drawable.sparkatron, R.drawable.rampart, R.drawable.neutron_beam,
            R.drawable.zap_stix, R.drawable.wrecker, R.drawable.wiggle_worm, R.drawable.six_shooter, R.drawable.howitzer, R.drawable.sandstone,
            R.drawable.flying_wall, R.drawable.airburst, R.drawable.flywheel, R.drawable.backflip, R.drawable.snow_cone, R.drawable.icicles,
            R.drawable.bridge, R.drawable.steamroller, R.drawable.bungee_punch, R.drawable.sticks_n_stones,
            R.drawable.coin_toss, R.drawable.bombardment, R.drawable.trench, R.drawable.rebound_lasers, R.drawable.ricochet_rifle,
            R.drawable.bumper_bowling, R.drawable.reflex_missile, R.drawable.magnablobs, R.drawable.retreat, R.drawable.super_retreat,
            R.drawable.rocket_launch, R.drawable.firefight, R.drawable.auto_turrets, R.drawable.sinker, R.drawable.spike_pit,
            R.drawable.flash_flood, R.drawable.vacuum_cannon, R.drawable.foundation, R.drawable.stomper, R.drawable.dash,
            R.drawable.mineshaft, R.drawable.warp_missiles, R.drawable.bump_rockets};
}
