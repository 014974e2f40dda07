/*
 * Lists weapon packs, building each row from a pack name, an icon and a numeric text value, and
 * opens a pack detail screen when a row is tapped. onCreate loads the names from a string array
 * resource and hands all three arrays to customweapadapter. It then installs a click listener that
 * forwards the tapped row's position. The action bar menu supports Up navigation and shows a help
 * dialog.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

public class sortbypacks extends AppCompatActivity
{
    String [] weapname;
    ListView list;
    /**
     * The icons here and the values in weappara both hold 35 entries in the same order, so index i
     * of each belongs to the same row.
     */
    Integer [] weapicon={
            R.drawable.single_shot,R.drawable.jump_jets,R.drawable.nuke,R.drawable.ambush,R.drawable.flamethrower,R.drawable.meteor_shower,R.drawable.chaos_grenade,R.drawable.power_grid, R.drawable.super_star,R.drawable.gravity_well,R.drawable.fireworks,R.drawable.snowballs
            ,R.drawable.golden_bullet,R.drawable.fuzz_ball,R.drawable.tornado,R.drawable.nano_bots,R.drawable.magic_beans,R.drawable.acid_bombs
            ,R.drawable.pop_rocket,R.drawable.space_laser,R.drawable.party_popper,R.drawable.bubble_blast,R.drawable.ice_crush,R.drawable.bonfire
            ,R.drawable.space_cannon,R.drawable.plasma_orb,R.drawable.energy_spike,R.drawable.toy_hummer,R.drawable.cyclone,R.drawable.quantum_qube
            ,R.drawable.puzzle_box,R.drawable.battery,R.drawable.neutron_beam,R.drawable.bungee_punch,R.drawable.stomper
    };
    /**
     * The values are stored as strings, not numbers, and are passed straight to the adapter.
     */
    String [] weappara={"2.7","5.5","7.6","5","3.3","4.8","6.5","5.3","8.06","7.5","7.7","5.3","6.08","3.54","5.7","7.94","6.63","7.49","5.92","7.22",
            "8.76","6.08","7.2","7.02","5.98","4.52","4.88","4.74","6.05","6.5","6.14","4.94","5.8","5.97","6.84"};
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weappacks);
        setTitle("Sort by Weapon Packs");

        list=(ListView) findViewById(R.id.list);
        // The names come from resources while the icons and values are written in code, so adding
        // a pack means extending all three at the same position.
        weapname=getResources().getStringArray(R.array.packs);
        customweapadapter listadapter=new customweapadapter(sortbypacks.this,weapicon,weapname,weappara);
        list.setAdapter(listadapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen is reached through an implicit action string. It receives the
                // tapped row's list position under the key index, counting from 0.
                Intent intent=new Intent("com.fenmerio.com.pttips.packlayout");
                Bundle args = new Bundle();
                args.putInt("index", position);
                intent.putExtras(args);
                startActivity(intent);
            }
        });


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gamemenu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            // Up goes to the parent activity; the branch has no return, so control falls through
            // to the final return true.
            NavUtils.navigateUpFromSameTask(sortbypacks.this);
        }
        if (id == R.id.menugamehelp) {
            AlertDialog.Builder builder = new AlertDialog.Builder(sortbypacks.this,R.style.AppCompatAlertDialogStyle1);
            builder.setTitle("What is this?");
            builder.setMessage(R.string.sortpackhelp);
            builder.setIcon(R.drawable.single_weapon);

            // More help opens the game help screen by its action string, which resolves only if an
            // activity declares it.
            builder.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent("com.fenmerio.com.pttips.gamehelp");
                    startActivity(intent);
                }
            });
            builder.setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                // An empty listener: the button only closes the dialog.
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            builder.show();
        }

        // Every item, including unmatched ones, is reported as handled.
        return true;
    }
}
