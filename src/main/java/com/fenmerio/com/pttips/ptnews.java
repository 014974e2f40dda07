/*
 * Shows community news cards in a RecyclerView. When the launching intent's "value" extra is 1 and
 * a connected network exists, a ReadRss task fills the RecyclerView. Otherwise only a toast or
 * nothing appears. A floating button starts the "release" action with an "index" of 2. An options
 * menu opens a help dialog whose positive button starts the game help activity.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ptnews extends AppCompatActivity {

    /**
     * Handed to ReadRss, which is given both this activity and the view so it can fill the cards.
     */
    RecyclerView recyclerView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptnews);
        setTitle("PT Community News");

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sortgroup = new Intent("com.fenmerio.com.pttips.release");
                Bundle group = new Bundle();

                // The toast below is shown before the activity starts, so it appears as the next
                // screen opens.
                group.putInt("index", 2);
                sortgroup.putExtras(group);
                Toast.makeText(getBaseContext(),"Sorted Alphabetically.", Toast.LENGTH_LONG).show();
                startActivity(sortgroup);
            }
        });


        //CARDVIEW Code Here:--------------------

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        Bundle showtext = getIntent().getExtras();
        // Defaults to 0 when the key is missing. Any value other than 1 skips loading, leaving the
        // RecyclerView as the layout created it.
        int feedMode = showtext.getInt("value", 0);
        if(feedMode==1) {

            ReadRss readRss = new ReadRss(this, recyclerView);
            isNetworkAvailable();
            if (isNetworkAvailable()) {

                // The task only runs after the connectivity check passed. With no connection the
                // user gets the toast in the else branch instead.
                readRss.execute();
                Toast.makeText(getBaseContext(), "Beta Feature: Ugly layout for now.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getBaseContext(), "Couldn't connect to Internet.", Toast.LENGTH_LONG).show();
            }
        }

        //CARDVIEW CODE ENDS HERE------------------------
    }

    //Checks for an active network connection--------------------------
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false both when there is no active network at all (null) and when one exists but
        // is not yet connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //------------------GAME HELP!----------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gamemenu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId(); //The chosen menu item

        // Any other item skips the dialog but still reaches the return below.
        if (id == R.id.menugamehelp) { //If chosen, this will appear
            AlertDialog.Builder builder = new AlertDialog.Builder(ptnews.this, R.style.AppCompatAlertDialogStyle1);
            builder.setTitle("What is this?");
            builder.setMessage(R.string.newshelpdialogue);
            builder.setIcon(R.drawable.news);


            builder.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent gamehelp = new Intent("com.fenmerio.com.pttips.gamehelp");
                    startActivity(gamehelp);
                }
            }).setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });

            builder.show();
        }
        // Returns true for every item, so each selection counts as handled, even ones that did not
        // open the dialog.
        return true;
    }

}
