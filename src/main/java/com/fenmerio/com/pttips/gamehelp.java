/*
 * Acts as a help hub: onCreate finds fourteen text links and a floating button and routes every
 * link click to the single onClick switch. That switch launches the matching screen by its intent
 * action string. Most targets get a small Bundle of starting extras, such as an index, position or
 * value, and some show a toast first that explains the state they open in. Nothing is kept between
 * clicks; each tap builds a fresh Intent.
 */
package com.fenmerio.com.pttips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class gamehelp extends AppCompatActivity implements View.OnClickListener {
    TextView weaponpage,combopage,comparepage,plannerpage,attributespage,packpage,newspage,chatpage,quizpage,ratpage,typepage,effpage,parapage,feedpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamehelp);
        // The floating button opens the same release screen as the weapon link, with index 2 and
        // the same alphabetical-sort toast, so the two paths need to change together.
        FloatingActionButton fab3=(FloatingActionButton)findViewById(R.id.fab0);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent("com.fenmerio.com.pttips.release");
                Bundle bundle = new Bundle();
                bundle.putInt("index",2);
                i.putExtras(bundle);
                startActivity(i);
                Toast.makeText(getBaseContext(), "Sorted Alphabetically.", Toast.LENGTH_LONG).show();
            }
        });
        weaponpage=(TextView)findViewById(R.id.weaponpage);
        combopage=(TextView)findViewById(R.id.combopage);
        comparepage=(TextView)findViewById(R.id.comparepage);
        plannerpage=(TextView)findViewById(R.id.plannerpage);
        quizpage=(TextView)findViewById(R.id.quizpage);
        attributespage=(TextView)findViewById(R.id.attributespage);
        packpage=(TextView)findViewById(R.id.packpage);
        newspage=(TextView)findViewById(R.id.newspage);
        chatpage=(TextView)findViewById(R.id.chatpage);
        ratpage=(TextView)findViewById(R.id.ratpage);
        effpage=(TextView)findViewById(R.id.effpage);
        typepage=(TextView)findViewById(R.id.typepage);
        parapage=(TextView)findViewById(R.id.parapage);
        feedpage=(TextView)findViewById(R.id.feedpage);
        // All links share this activity as listener, and the view id picks the target in onClick,
        // so a new link needs both a registration here and a case there.
        weaponpage.setOnClickListener(this);
        combopage.setOnClickListener(this);
        comparepage.setOnClickListener(this);
        plannerpage.setOnClickListener(this);
        quizpage.setOnClickListener(this);
        attributespage.setOnClickListener(this);
        packpage.setOnClickListener(this);
        ratpage.setOnClickListener(this);
        typepage.setOnClickListener(this);
        effpage.setOnClickListener(this);
        parapage.setOnClickListener(this);
        newspage.setOnClickListener(this);
        chatpage.setOnClickListener(this);
        feedpage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reused across cases; each case that needs them assigns both fresh before use.
        Intent i;
        Bundle bundle;
        // Switching on view ids needs them to be compile-time constants; an id without a case
        // falls to default and does nothing.
        switch(v.getId()) {

            case R.id.weaponpage:
                i = new Intent("com.fenmerio.com.pttips.release");
                 bundle = new Bundle();
                bundle.putInt("index",2);
                i.putExtras(bundle);
                Toast.makeText(getBaseContext(), "Sorted Alphabetically.", Toast.LENGTH_LONG).show();
                startActivity(i);
                break;
            case R.id.combopage:

                 // The combo guide is given "3 Shot" under the value key as its starting entry.
                 i = new Intent("com.fenmerio.com.pttips.comboguide");
                bundle = new Bundle();
                bundle.putString("value", "3 Shot");
                i.putExtras(bundle);
                Toast.makeText(getBaseContext(), "Beta Feature: Combo info is incomplete.", Toast.LENGTH_LONG).show();
                startActivity(i);
                break;
            case R.id.comparepage:
                // The compare screen gets "3 Shot" as a string under index, unlike the int index
                // sent to release; its toast asks the user to pick the second weapon.
                i = new Intent("com.fenmerio.com.pttips.compare");
                bundle = new Bundle();
                bundle.putString("index","3 Shot");
                i.putExtras(bundle);
                Toast.makeText(getBaseContext(), "Select Second Weapon to Compare!", Toast.LENGTH_LONG).show();
                startActivity(i);
                break;

            case R.id.typepage:
                // The type, rat and para sort screens get 0 under position, while the eff sort
                // screen gets the same 0 under index.
                i = new Intent("com.fenmerio.com.pttips.sortbytype");
                bundle = new Bundle();
                bundle.putInt("position",0);
                i.putExtras(bundle);
                startActivity(i);
                break;

            case R.id.ratpage:
                i = new Intent("com.fenmerio.com.pttips.sortbyrat");
                bundle = new Bundle();
                bundle.putInt("position",0);
                i.putExtras(bundle);
                startActivity(i);
                break;

            case R.id.effpage:
                i = new Intent("com.fenmerio.com.pttips.sortbyeff");
                bundle = new Bundle();
                bundle.putInt("index",0);
                i.putExtras(bundle);
                startActivity(i);
                break;

            case R.id.parapage:
                i = new Intent("com.fenmerio.com.pttips.sortbypara");
                bundle = new Bundle();
                bundle.putInt("position",0);
                i.putExtras(bundle);
                startActivity(i);
                break;


            case R.id.plannerpage:
                // Planner, quiz and attribute guide open with no extras.
                startActivity(new Intent("com.fenmerio.com.pttips.game"));
                break;

            case R.id.quizpage:
                startActivity(new Intent("com.fenmerio.com.pttips.Quiz"));
                break;
            case R.id.packpage:
                 // The pack screen opens with index 0.
                 i = new Intent("com.fenmerio.com.pttips.packlayout");
                 bundle = new Bundle();
                bundle.putInt("index",0);
                i.putExtras(bundle);
                startActivity(i);
                break;

            case R.id.attributespage:
                startActivity(new Intent("com.fenmerio.com.pttips.weapguide"));
                break;


            // The chat and feed links both launch the selectuser action, so both reach the same
            // screen.
            case R.id.chatpage:
                startActivity(new Intent("com.fenmerio.com.pttips.selectuser"));
                break;

            case R.id.feedpage:
                startActivity( new Intent("com.fenmerio.com.pttips.selectuser"));
                break;

            case R.id.newspage:
                // The news link only shows a toast and starts nothing.
                Toast.makeText(getBaseContext(), "Under Construction.", Toast.LENGTH_LONG).show();
                break;

            default:
                break;

        }

    }
}
