/*
 * Shows a list of history entries built from three string-array resources, then scrolls to the row
 * number passed by the launching activity under the "value" extra. Tapping certain rows starts
 * another activity through an implicit intent action, carrying an "index" extra chosen by a fixed
 * row-to-index table. Rows without an entry in that table do nothing when tapped. The adapter is
 * attached before the scroll position is set, so the scroll has rows to land on.
 */
package com.fenmerio.com.pttips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class pthistory extends AppCompatActivity {

    /**
     * Assigned in onCreate and used there for the adapter, the scroll position and the click
     * listener.
     */
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comingsoon);
        setTitle("Pocket Tanks History"); //Changing Title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //ListView Starts Here---------------
        list = (ListView) findViewById(R.id.historylist);


        //These Arrays load the data needed from the resources
        String[] Headlines = getResources().getStringArray(R.array.historyheads);
        // The headline, date and details arrays are handed to the adapter together, so the adapter
        // receives the three values for each row from the same position in each array.
        String[] Dates = getResources().getStringArray(R.array.historydates);
        String[] Details = getResources().getStringArray(R.array.historydetails);
        //Custom History Adapter fills each row with headline, date and details.
        customhistoryadapter listadapt = new customhistoryadapter(this, 0, Headlines, Dates, Details);
        // The adapter is set before setSelection further down, so the list already holds rows when
        // it is asked to scroll.
        list.setAdapter(listadapt);

        //Bundle sent by the calling activity.
        Bundle showtext = getIntent().getExtras();
        // When the "value" key is absent the default 0 applies, so the list opens at its first
        // row.
        int entry = showtext.getInt("value", 0); //Receiving Bundle values, which are Numbers, which also shows where to show the text in the listview
        list.setSelection(entry);


        //In the ListView menu, when clicked they will also open the release activities
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new intent is built on every tap, but it is only started when the switch below
                // matched the tapped row.
                Intent listi = new Intent("com.fenmerio.com.pttips.packlayout"); //The activity action
                Bundle bun = new Bundle(); //Bundle, to send the index
                // This flag is the only thing that decides whether the intent is started. A row
                // that matches no case leaves it at 0.
                int ld = 0; //Set to 1 when the clicked row has a release to open.
                // Maps list position to the index sent on. For example, tapping row 7 or row 9
                // both send index 6, tapping row 28 or 30 both send 22, and tapping row 10 matches
                // no case, so nothing opens.
                switch(position){
                    case 4:
                        bun.putInt("index", 0);
                        ld = 1;
                        break;
                    case 5:
                        bun.putInt("index", 2);
                        ld = 1;
                        break;
                    case 6:
                        bun.putInt("index", 4);
                        ld = 1;
                        break;
                    case 7: case 9:
                    bun.putInt("index", 6);
                        ld = 1;
                        break;
                    case 11:
                        bun.putInt("index", 8);
                        ld = 1;
                        break;case 12:
                        bun.putInt("index", 9);
                        ld = 1;
                        break;case 14:
                        bun.putInt("index", 11);
                        ld = 1;
                        break;case 17:
                        bun.putInt("index", 13);
                        ld = 1;
                        break;case 20:
                        bun.putInt("index", 15);
                        ld = 1;
                        break;
                    case 21:
                        bun.putInt("index", 16);
                        ld = 1;
                        break;
                    case 22:
                        bun.putInt("index", 18);
                        ld = 1;
                        break; case 24:
                    bun.putInt("index", 20);
                        ld = 1;
                        break;
                    case 28: case 30:
                    bun.putInt("index", 22);
                        ld = 1;
                        break;
                    case 29:
                        bun.putInt("index", 23);
                        ld = 1;
                        break;
                    case 32:
                        bun.putInt("index", 25);
                        ld = 1;
                        break; case 35: case 37:
                    bun.putInt("index", 27);
                        ld = 1;
                        break;
                    case 36:
                        bun.putInt("index", 29);
                        ld = 1;
                        break;
                    case 43: case 45:
                    bun.putInt("index", 30);
                        ld = 1;
                        break;
                    case 46:
                        bun.putInt("index", 31);
                        ld = 1;
                        break;
                    case 47:
                        bun.putInt("index", 31);
                        ld = 1;
                        break;
                    case 48:
                        bun.putInt("index", 33);
                        ld = 1;
                        break;case 49:
                    bun.putInt("index", 34);
                        ld = 1;
                        break;
                }

                // Unmatched rows skip this block, so the tap has no effect and no empty bundle is
                // sent.
                if(ld==1){
                    listi.putExtras(bun);
                    startActivity(listi);
                }

            }
        });

        //List View Ends Here-----------------------

    }

}
