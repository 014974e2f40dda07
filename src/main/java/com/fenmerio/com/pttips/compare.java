/*
 * Shows two weapons side by side. Each spinner selection looks up the weapon's index in a master
 * name list and reads that index from parallel arrays in a JSON document held in `obj`. The values
 * fill one of two columns with text, colours and similar-weapon icons, and a combo count comes
 * from a second document held in `obj1`. The shared field `w` tells `compf` which column to fill,
 * and `u` tells it which index to read. Helpers such as `style`, `cpuset`, `color` and `color2`
 * leave their results in fields (`back`, `textcolor`, `k`, `finaltype`, `finalcpu`), so each
 * result must be read right after its call. Taps on most cells start other screens, using
 * action-string intents whose extras carry a tab index and the weapon's name.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class compare extends AppCompatActivity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * `c1` lists the names from the weapalpha array. `c2` lists weapbeta, whose adapter puts an
     * extra leading entry before the weapons, so the same weapon sits one position later in `c2`
     * than in `c1`.
     */
    Spinner c1,c2;
    ListView list,list2;
    /**
     * Image cells beside the similar-weapon labels; tapping one behaves exactly like tapping its
     * label.
     */
    ImageView i1simw1,i1simw2,i2simw1,i2simw2;
    TextView c1simw1,c1simw2,c2simw1,c2simw2;
    TextView c1dam,c2dam;
    /**
     * `comboavai1` and `comboavai2` show the combo count for each column and are hidden when there
     * is at most one entry.
     */
    TextView mainrat1, mainrat2,comboavai1,comboavai2;
    ScrollView ScrollView;
    TextView c1pack,c2pack;
    TextView c1type1,c1type2,c1type3;
    TextView c2type1,c2type2,c2type3;
    TextView radius1,kick1,spread1,random1,cpu1,proximity1,ground1,rubber1,glue1,wind1;
    TextView radius2,kick2,spread2,random2,cpu2,proximity2,ground2,rubber2,glue2,wind2;
    LinearLayout ratmain1,ratmain2;
    /**
     * Drawable ids in the same order as weapalpha. The image for weapalpha entry i is `imgid[i]`.
     */
    Integer[] imgid;
    /**
     * `k` holds the text colour last chosen by `color` or `color2`. `scroll` is the scroll offset
     * read once in `onCreate`.
     */
    int k,scroll;
    /**
     * The raw selected items of the two spinners, used both for display text and for the
     * master-list lookup.
     */
    Object wepone,weptwo;
    /**
     * `compone` and `comptwo` hold the weapon names sent as the "value" extra from their columns.
     * `ftype1`–`ftype3` and `stype1`–`stype3` keep the raw type strings per column for later
     * lookups in the types array. The other strings are per-weapon values that `compf` loads and
     * then overwrites on each selection.
     */
    String type, finaltype,compone,comptwo,ftype1,ftype2,ftype3,stype1,stype2,stype3,mr1,dam1,pack1,ty1,ty2,ty3,si1,si2,sim;
    /**
     * Scratch copies of one weapon's stats, refilled by `compf` from the JSON arrays and then
     * shown in whichever column `w` selects.
     */
    String rad1,kic1,spr1,ran1,pro1,gro1,rub1,glu1,win1,aim1,gp1,dh1,be1,gc1,bs1,de1,ds1,los1,hbe1,wo1,wb1,combo1;
    /**
     * Extra type text for the current weapon, read as slash-separated `key=value` parts by `color`
     * and `getextra`.
     */
    String weaptype;
    /**
     * `u` is the weapon's index in the master list, `w` picks the column (0 first, 1 second), and
     * `l` and `p` are the type and pack indexes read by `color` and `color2`. `q` is the `c2`
     * position waiting to be applied when `shuffle` is 1. `back` and `textcolor` are outputs of
     * `style` and `cpuset`. `releasedWeapons` is the size of weapalpha.
     */
    int x,z,u,l,p,w,q,back,textcolor,shuffle=0,num,releasedWeapons;
    String[] combos;
    /**
     * Only used to supply `imgid`.
     */
    Data data = new Data();
    /**
     * Each intent is paired with one bundle that is reused on every tap. A tap overwrites the keys
     * it sets before `putExtras` copies the bundle into the intent, so a value from an earlier tap
     * never leaks into a key that tap uses.
     */
    Intent sortrat = new Intent("com.fenmerio.com.pttips.sortbyrat");
    Bundle rattab = new Bundle();
    Intent sorttype = new Intent("com.fenmerio.com.pttips.sortbytype");
    Bundle typetab = new Bundle();
    Intent packs = new Intent("com.fenmerio.com.pttips.packlayout");
    Bundle wh = new Bundle();
    Intent intent = new Intent("com.fenmerio.com.pttips.comboguide");
    Bundle cg = new Bundle();
    Intent sortpara = new Intent("com.fenmerio.com.pttips.sortbypara");
    Bundle paratab = new Bundle();
    Intent dn = new Intent("com.fenmerio.com.pttips.sortbyeff");
    Bundle efftab = new Bundle();
    String packname;
    /**
     * Read from the "cpx" array in `compf` and turned into a label by `cpuset`.
     */
    Double cpuvalue;
    String finalcpu;
    FloatingActionButton fab,fab1;
    /**
     * `obj` holds the per-weapon parallel arrays. `obj1` maps a combo key to an array of entries.
     * Both are loaded in `onCreate` and must be set before `compf` runs.
     */
    JSONObject obj,obj1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen, points both spinners at their adapters, pre-selects the weapon passed
        // in the "index" extra, registers the tap handlers, loads both JSON documents and wires
        // the two floating buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);
        this.setTitle("Compare Weapons");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        Bundle b3 = getIntent().getExtras();
        // Defaults to "3 Shot" when the extra has no "index" key. The lookup below then finds that
        // name in weapalpha.
        String curintent = b3.getString("index","3 Shot");

        String[] weaponalphablist = this.getResources().getStringArray(R.array.weapalpha);
        String[] weaponbetalist = this.getResources().getStringArray(R.array.weapbeta);
        // Same resource as `weaponalphablist`. `x` becomes the incoming weapon's position in the
        // first spinner, or -1 when the name is not in the list.
        String[] savedweaponalpha = this.getResources().getStringArray(R.array.weapalpha);
        List<String> wal = Arrays.asList(weaponalphablist);
        List<String> sal = Arrays.asList(savedweaponalpha);
        final int weaponCount=wal.size();
        // Weapon count taken from the first spinner's list. It bounds the random picks in the menu
        // and the icons built by `MyAdapter1`.
        releasedWeapons =  weaponCount;
        x=sal.indexOf(curintent);
        c1 = (Spinner) findViewById(R.id.cspin1);
        c2 = (Spinner) findViewById(R.id.cspin2);
        // The icons must be loaded before the adapters draw any row, because both index into
        // `imgid`.
        imgid=data.getImgid1();

        MyAdapter mda1 = new MyAdapter(this ,R.layout.spinada1 ,weaponalphablist);
        c1.setAdapter(mda1);
        MyAdapter1 mda2 = new MyAdapter1(this, R.layout.spinada1, weaponbetalist);
        c2.setAdapter(mda2);

        // Both spinners report to `onItemSelected`, which uses the spinner id to pick the column.
        c1.setOnItemSelectedListener(this);
        c2.setOnItemSelectedListener(this);
        // Selecting here drives the first `onItemSelected` for column one, which fills the left
        // side.
        c1.setSelection(x);

        ScrollView=(ScrollView) findViewById(R.id.scrollView3);

        c1type1=(TextView) findViewById(R.id.c1type1);
        c1type2=(TextView) findViewById(R.id.c1type2);
        c1type3=(TextView) findViewById(R.id.c1type3);
        c1type1.setOnClickListener(this);
        c1type2.setOnClickListener(this);
        c1type3.setOnClickListener(this);
        c2type1=(TextView) findViewById(R.id.c2type1);
        c2type2=(TextView) findViewById(R.id.c2type2);
        // The second column's type, pack and rating cells get their click listeners in
        // `onItemSelected` instead, and only once a weapon within range is chosen there.
        c2type3=(TextView) findViewById(R.id.c2type3);

        c1dam=(TextView) findViewById(R.id.c1dam);
        c2dam=(TextView) findViewById(R.id.c2dam);
        c1dam.setOnClickListener(this);
        c2dam.setOnClickListener(this);

        c1pack=(TextView) findViewById(R.id.c1pack);
        c2pack=(TextView) findViewById(R.id.c2pack);
        // Only the first pack label is clickable from the start. `c2pack` is registered later, the
        // same way as the second column's type cells.
        c1pack.setOnClickListener(this);

        c1simw1=(TextView) findViewById(R.id.c1simw1);
        c1simw2=(TextView) findViewById(R.id.c1simw2);
        c2simw1=(TextView) findViewById(R.id.c2simw1);
        c2simw2=(TextView) findViewById(R.id.c2simw2);
        list=(ListView) findViewById(R.id.comparelist);
        list2=(ListView) findViewById(R.id.comparelist2);
        // Rows of the two rating lists open the rating sort screen at the row's tab, as handled in
        // `onItemClick`.
        list.setOnItemClickListener(this);
        list2.setOnItemClickListener(this);
        c1simw1.setOnClickListener(this);
        c1simw2.setOnClickListener(this);
        c2simw1.setOnClickListener(this);
        c2simw2.setOnClickListener(this);

        mainrat1=(TextView) findViewById(R.id.mainratr1);
        mainrat2=(TextView) findViewById(R.id.mainratr2);
        // `ratmain2` is looked up here, but its listener is added in `onItemSelected`.
        ratmain1=(LinearLayout) findViewById(R.id.c1mainrat) ;
        ratmain1.setOnClickListener(this);
        ratmain2=(LinearLayout) findViewById(R.id.c2mainrat) ;
        ratmain1=(LinearLayout) findViewById(R.id.c1mainrat) ;
        i1simw1=(ImageView) findViewById(R.id.i1simw1) ;
        i1simw1.setOnClickListener(this);
        i1simw2=(ImageView) findViewById(R.id.i1simw2) ;
        i1simw2.setOnClickListener(this);
        i2simw1=(ImageView) findViewById(R.id.i2simw1) ;
        i2simw1.setOnClickListener(this);
        i2simw2=(ImageView) findViewById(R.id.i2simw2) ;
        i2simw2.setOnClickListener(this);
        comboavai1=(TextView) findViewById(R.id.comboavai1);
        comboavai2=(TextView) findViewById(R.id.comboavai2);
        comboavai1.setOnClickListener(this);
        comboavai2.setOnClickListener(this);

        radius1=(TextView) findViewById(R.id.c1rad);
        kick1=(TextView) findViewById(R.id.c1kick);
        spread1=(TextView) findViewById(R.id.c1spr);
        random1=(TextView) findViewById(R.id.c1ran);
        cpu1=(TextView) findViewById(R.id.c1cpu);
        proximity1=(TextView) findViewById(R.id.c1pro);
        ground1=(TextView) findViewById(R.id.c1gro);
        rubber1=(TextView) findViewById(R.id.c1rub);
        glue1=(TextView) findViewById(R.id.c1glu);
        wind1=(TextView) findViewById(R.id.c1win);

        radius2=(TextView) findViewById(R.id.c2rad);
        kick2=(TextView) findViewById(R.id.c2kick);
        spread2=(TextView) findViewById(R.id.c2spr);
        random2=(TextView) findViewById(R.id.c2ran);
        cpu2=(TextView) findViewById(R.id.c2cpu);
        proximity2=(TextView) findViewById(R.id.c2pro);
        ground2=(TextView) findViewById(R.id.c2gro);
        rubber2=(TextView) findViewById(R.id.c2rub);
        glue2=(TextView) findViewById(R.id.c2glu);
        wind2=(TextView) findViewById(R.id.c2win);

        radius1.setOnClickListener(this);
        kick1.setOnClickListener(this);
        spread1.setOnClickListener(this);
        random1.setOnClickListener(this);
        proximity1.setOnClickListener(this);
        ground1.setOnClickListener(this);
        rubber1.setOnClickListener(this);
        glue1.setOnClickListener(this);
        wind1.setOnClickListener(this);
        cpu1.setOnClickListener(this);

        radius2.setOnClickListener(this);
        kick2.setOnClickListener(this);
        spread2.setOnClickListener(this);
        random2.setOnClickListener(this);
        proximity2.setOnClickListener(this);
        ground2.setOnClickListener(this);
        rubber2.setOnClickListener(this);
        glue2.setOnClickListener(this);
        wind2.setOnClickListener(this);
        cpu2.setOnClickListener(this);

        // Read once, before the user can scroll, so the visibility checks below see only this
        // initial value.
        scroll=ScrollView.getScrollY();
        obj=null;
        try {
            // A parse failure leaves `obj` null and shows a short "failed1" toast. `compf` relies
            // on `obj`, so every later selection depends on this load succeeding.
            obj=new JSONObject(loadJSONFromAsset("weaps.json"));

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(compare.this, "failed1", Toast.LENGTH_SHORT).show();
        }
        obj1=null;
        try {
            // Same handling for the combo document. `compf` reads it as `obj1` to count combos.
            obj1=new JSONObject(loadJSONFromAsset("combos.json"));

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(compare.this, "failed1", Toast.LENGTH_SHORT).show();
        }

        fab = (FloatingActionButton) findViewById(R.id.fabcomp1);

        // Opens the release screen at tab 2 for the first spinner's current weapon. The two
        // bundles are merged into the same intent extras.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sortratings=new Intent("com.fenmerio.com.pttips.release");
                Bundle bf = new Bundle();
                Bundle bs = new Bundle();
                bf.putInt("index",2);
                bs.putString("value", c1.getSelectedItem().toString());
                sortratings.putExtras(bf);
                sortratings.putExtras(bs);
                startActivity(sortratings);
            }
        });

        fab1 = (FloatingActionButton) findViewById(R.id.fabcomp2);
        // Hidden at first. The scroll check below may show it again, and `onItemSelected` for the
        // second spinner sets its visibility for each new weapon.
        fab1.setVisibility(View.GONE);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sortratings=new Intent("com.fenmerio.com.pttips.release");
                Bundle bf = new Bundle();
                Bundle bs = new Bundle();
                bf.putInt("index",2);
                // Uses `comptwo`, so it points at whatever the second spinner last selected.
                bs.putString("value", comptwo);
                sortratings.putExtras(bf);
                sortratings.putExtras(bs);
                startActivity(sortratings);
            }
        });
        // Exactly 500 matches neither branch, which leaves the first button visible and the second
        // hidden.
        if (scroll>500){
            fab.setVisibility(View.GONE);
            fab1.setVisibility(View.GONE);
        }
        if (scroll<500){
            fab.setVisibility(View.VISIBLE);
            fab1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        String[] typelist = this.getResources().getStringArray(R.array.types);
        String[] packlist = this.getResources().getStringArray(R.array.packs);
        String[] weaponalphablist = this.getResources().getStringArray(R.array.weapalpha);
        String[] weaponbetalist = this.getResources().getStringArray(R.array.weapbeta);


        // A full 360° turn around the view's centre over 400 ms with a linear interpolator. It
        // spins the opposite column's floating button when a similar weapon is loaded there.
        RotateAnimation r = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setDuration(400);
        r.setInterpolator(new LinearInterpolator());

        switch(v.getId()){
            case R.id.c1cpu:
                // Parameter tabs are fixed per stat: 0 damage, 1 radius, 2 kick, 3 spread, 4
                // random, 5 CPU. The second column uses the same numbers.
                paratab.putInt("position", 5);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c1dam:
                paratab.putInt("position", 0);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c1glu:
                // Effect tabs are fixed per stat: 0 proximity, 1 ground, 2 rubber, 3 glue, 4 wind.
                efftab.putInt("index", 3);
                efftab.putString("value", compone);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.c1gro:
                efftab.putInt("index", 1);
                efftab.putString("value", compone);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.c1kick:
                paratab.putInt("position", 2);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c1mainrat:
                rattab.putInt("position", 0);
                rattab.putString("value", compone);
                sortrat.putExtras(rattab);
                startActivity(sortrat);
                break;
            case R.id.c1pack:
                // Looks up the label text, which `compf` set as the pack name plus " Pack". The
                // packs array must hold entries with that suffix, or the index sent is -1.
                packname=c1pack.getText().toString();
                x= Arrays.asList(packlist).indexOf(packname);
                wh.putInt("index", x);
                packs.putExtras(wh);
                startActivity(packs);
                break;
            case R.id.c1pro:
                efftab.putInt("index", 0);
                efftab.putString("value", compone);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.c1rad:
                paratab.putInt("position", 1);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c1ran:
                paratab.putInt("position", 4);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c1rub:
                efftab.putInt("index", 2);
                efftab.putString("value", compone);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.c1spr:
                paratab.putInt("position", 3);
                paratab.putString("value", compone);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c1type1:
                // Looks up the stored raw type instead of the label text, because `color` may have
                // added a suffix to the label (for example "\n(Caving)") that would not match any
                // entry in the types array.
                x= Arrays.asList(typelist).indexOf(ftype1);
                typetab.putInt("position", x);
                typetab.putString("value", compone);
                sorttype.putExtras(typetab);
                startActivity(sorttype);
                break;
            case R.id.c1type2:
                x= Arrays.asList(typelist).indexOf(ftype2);
                typetab.putInt("position", x);
                typetab.putString("value", compone);
                sorttype.putExtras(typetab);
                startActivity(sorttype);
                break;
            case R.id.c1type3:
                x= Arrays.asList(typelist).indexOf(ftype3);
                typetab.putInt("position", x);
                typetab.putString("value", compone);
                sorttype.putExtras(typetab);
                startActivity(sorttype);
                break;
            case R.id.c1win:
                efftab.putInt("index", 4);
                efftab.putString("value", compone);
                dn.putExtras(efftab);
                startActivity(dn);
                break;

            case R.id.c2cpu:
                paratab.putInt("position", 5);
                paratab.putString("value", comptwo);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c2dam:
                paratab.putInt("position", 0);
                paratab.putString("value", comptwo);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c2glu:
                efftab.putInt("index", 3);
                efftab.putString("value", comptwo);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.c2gro:
                efftab.putInt("index", 1);
                efftab.putString("value", comptwo);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.c2kick:
                paratab.putInt("position", 2);
                paratab.putString("value", comptwo);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c2mainrat:
                rattab.putInt("position", 0);
                rattab.putString("value", comptwo);
                sortrat.putExtras(rattab);
                startActivity(sortrat);
                break;
            case R.id.c2pack:
                packname=c2pack.getText().toString();
                x= Arrays.asList(packlist).indexOf(packname);
                wh.putInt("index", x);
                packs.putExtras(wh);
                startActivity(packs);
                break;
            case R.id.c2pro:
                efftab.putInt("index", 0);
                efftab.putString("value", comptwo);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.c2rad:
                paratab.putInt("position", 1);
                paratab.putString("value", comptwo);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c2ran:
                paratab.putInt("position", 4);
                paratab.putString("value", comptwo);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c2rub:
                efftab.putInt("index", 2);
                efftab.putString("value", comptwo);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.c2spr:
                paratab.putInt("position", 3);
                paratab.putString("value", comptwo);
                sortpara.putExtras(paratab);
                startActivity(sortpara);
                break;
            case R.id.c2type1:
                x= Arrays.asList(typelist).indexOf(stype1);
                typetab.putInt("position", x);
                typetab.putString("value", comptwo);
                sorttype.putExtras(typetab);
                startActivity(sorttype);
                break;
            case R.id.c2type2:
                x= Arrays.asList(typelist).indexOf(stype2);
                typetab.putInt("position", x);
                typetab.putString("value", comptwo);
                sorttype.putExtras(typetab);
                startActivity(sorttype);
                break;
            case R.id.c2type3:
                x= Arrays.asList(typelist).indexOf(stype3);
                typetab.putInt("position", x);
                typetab.putString("value", comptwo);
                sorttype.putExtras(typetab);
                startActivity(sorttype);
                break;
            case R.id.c2win:
                efftab.putInt("index", 4);
                efftab.putString("value", comptwo);
                dn.putExtras(efftab);
                startActivity(dn);
                break;
            case R.id.c1simw1:
                fab1.startAnimation(r);
                // The first column's similar weapons are loaded into `c2`, so they are looked up
                // in weapbeta, whose positions match `c2`. Setting the selection fires
                // `onItemSelected` for `c2`, which redraws column two.
                sim=c1simw1.getText().toString();
                z= Arrays.asList(weaponbetalist).indexOf(sim);
                c2.setSelection(z);
                break;
            case R.id.c1simw2:
                fab1.startAnimation(r);
                sim=c1simw2.getText().toString();
                z= Arrays.asList(weaponbetalist).indexOf(sim);
                c2.setSelection(z);
                break;
            case R.id.c2simw1:
                fab.startAnimation(r);
                sim=c2simw1.getText().toString();
                // The second column's similar weapons go into `c1`, so they are looked up in
                // weapalpha.
                z= Arrays.asList(weaponalphablist).indexOf(sim);
                c1.setSelection(z);
                break;
            case R.id.c2simw2:
                fab.startAnimation(r);
                sim=c2simw2.getText().toString();
                z= Arrays.asList(weaponalphablist).indexOf(sim);
                c1.setSelection(z);
                break;
            case R.id.i1simw1:
                fab1.startAnimation(r);
                // The image cell reads its companion label, so the icon and the text always pick
                // the same weapon.
                sim=c1simw1.getText().toString();
                z= Arrays.asList(weaponbetalist).indexOf(sim);
                c2.setSelection(z);
                break;
            case R.id.i1simw2:
                fab1.startAnimation(r);
                sim=c1simw2.getText().toString();
                z= Arrays.asList(weaponbetalist).indexOf(sim);
                c2.setSelection(z);
                break;
            case R.id.i2simw1:
                fab.startAnimation(r);
                sim=c2simw1.getText().toString();
                z= Arrays.asList(weaponalphablist).indexOf(sim);
                c1.setSelection(z);
                break;
            case R.id.i2simw2:
                fab.startAnimation(r);
                sim=c2simw2.getText().toString();
                z= Arrays.asList(weaponalphablist).indexOf(sim);
                c1.setSelection(z);
                break;
            case R.id.comboavai1:
                cg.putString("value", compone);
                // "perform" is always 1 from this screen. The value is the column's weapon name.
                cg.putInt("perform", 1);
                intent.putExtras(cg);
                startActivity(intent);
                break;
            case R.id.comboavai2:
                cg.putString("value", comptwo);
                cg.putInt("perform", 1);
                intent.putExtras(cg);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent sortratings=new Intent("com.fenmerio.com.pttips.sortbyrat");
        Bundle h = new Bundle();
        switch(parent.getId()){
            case R.id.comparelist:
                h.putInt("position", position+1);
                h.putString("value", compone);
                sortratings.putExtras(h);
                startActivity(sortratings);
                break;
            case R.id.comparelist2:
                    h.putInt("position", position + 1);
                    h.putString("value", comptwo);
                    sortratings.putExtras(h);
                    startActivity(sortratings);
                break;
        }
    }

    /**
     * Reads the whole named file from the app's private file storage through `openFileInput`, not
     * from the assets, and decodes it as UTF-8. The buffer is sized from `available()` and filled
     * by one `read`. Any IOException is logged and gives null.
     */
    public String loadJSONFromAsset(String jsonfile) {
        byte[] buffer;
        try {
            FileInputStream is = openFileInput(jsonfile);
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The master list sets the index used in every JSON array. It is separate from the two
        // spinner arrays, so a spinner position is never used directly as `u`.
        String[] names = this.getResources().getStringArray(R.array.weaponsmasterlist);
        switch(parent.getId()) // parent.getId() is the ID of the Spinner
        {
            case R.id.cspin1:
                wepone=c1.getSelectedItem();
                compone = wepone.toString();
                // `indexOf` compares the selected item object with the string entries, and gives
                // -1 when there is no match.
                u=Arrays.asList(names).indexOf(wepone);
                w=0;
                compf();
                // Set by the random-compare menu item. The flag is cleared before `c2` is moved,
                // so this branch runs only for the selection that the menu triggered. The second
                // selection then fires its own callback and fills column two.
                if (shuffle==1){
                    shuffle=0;
                    c2.setSelection(q);
                }
                break;
            case R.id.cspin2:
                weptwo=c2.getSelectedItem();
                comptwo=weptwo.toString();
                u=Arrays.asList(names).indexOf(weptwo);
                w=1;
                // Here the test is `<=`, so an index equal to `releasedWeapons` still shows the
                // second button and registers the listeners. `compf` draws only when `u` is
                // strictly below `releasedWeapons`.
                if (u<= releasedWeapons){
                    fab1.setVisibility(View.VISIBLE);
                    // Registering again on each selection just replaces the same listener. These
                    // cells stay unresponsive until the first in-range selection in `c2`.
                    c2type1.setOnClickListener(this);
                    c2type2.setOnClickListener(this);
                    c2type3.setOnClickListener(this);
                    ratmain2.setOnClickListener(this);
                    c2pack.setOnClickListener(this);
                }else {
                    fab1.setVisibility(View.GONE);
                }
                compf();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Loads every per-weapon field from the `obj` arrays at index `u`, then draws it into column
     * one when `w` is 0 or column two when `w` is 1. Callers must set `u` and `w` first. Nothing
     * is drawn unless `u` is below `releasedWeapons`.
     */
    private void compf(){
        if (obj==null) return;

        try {
            obj.getJSONArray("icon");
            // Each key holds one array ordered like the master list. `optString` gives an empty
            // string for a position the array lacks, while a missing key throws and skips the rest
            // of the loading.
            JSONArray b1 = obj.getJSONArray("mainrat");
            mr1= b1.optString(u);
            JSONArray c1 = obj.getJSONArray("damage");
            dam1= c1.optString(u);
            JSONArray e1 = obj.getJSONArray("aim");
            aim1= e1.optString(u);
            JSONArray f1 = obj.getJSONArray("gp");
            gp1=f1.optString(u);
            JSONArray g1 = obj.getJSONArray("dh");
            dh1=g1.optString(u);
            JSONArray h1 = obj.getJSONArray("be");
            be1=h1.optString(u);
            JSONArray i1 = obj.getJSONArray("gc");
            gc1=i1.optString(u);
            JSONArray j1 = obj.getJSONArray("bs");
            bs1=j1.optString(u);
            JSONArray k1 = obj.getJSONArray("de");
            de1=k1.optString(u);
            JSONArray l1 = obj.getJSONArray("ds");
            ds1=l1.optString(u);
            JSONArray m1 = obj.getJSONArray("los");
            los1=m1.optString(u);
            JSONArray n1 = obj.getJSONArray("hbe");
            hbe1=n1.optString(u);
            JSONArray o1 = obj.getJSONArray("wo");
            wo1=o1.optString(u);
            JSONArray p1 = obj.getJSONArray("wb");
            wb1=p1.optString(u);
            JSONArray q1 = obj.getJSONArray("combo");
            combo1=q1.optString(u);
            JSONArray r1 = obj.getJSONArray("pack");
            // The suffix makes the label match the entries of the packs array used by `color2` and
            // by the pack tap.
            pack1=r1.optString(u)+" Pack";
            JSONArray s1 = obj.getJSONArray("type1");
            ty1=s1.optString(u);
            JSONArray t1 = obj.getJSONArray("type2");
            ty2=t1.optString(u);
            JSONArray u1 = obj.getJSONArray("type3");
            ty3=u1.optString(u);
            JSONArray v1 = obj.getJSONArray("si1");
            si1=v1.optString(u);
            JSONArray w1 = obj.getJSONArray("si2");
            si2=w1.optString(u);
            JSONArray x1 = obj.getJSONArray("rad");
            rad1=x1.optString(u);
            JSONArray y1= obj.getJSONArray("kick");
            kic1=y1.optString(u);
            JSONArray z = obj.getJSONArray("spr");
            spr1=z.optString(u);
            JSONArray z1 = obj.getJSONArray("ran");
            ran1=z1.optString(u);
            JSONArray z2 = obj.getJSONArray("pro");
            pro1=z2.optString(u);
            JSONArray z3 = obj.getJSONArray("gro");
            gro1=z3.optString(u);
            JSONArray z4 = obj.getJSONArray("rub");
            rub1=z4.optString(u);
            JSONArray z5 = obj.getJSONArray("glu");
            glu1=z5.optString(u);
            JSONArray z6 = obj.getJSONArray("win");
            win1=z6.optString(u);
            JSONArray typeext = obj.getJSONArray("typeextra");
            weaptype=typeext.optString(u);
            JSONArray cpu = obj.getJSONArray("cpx");
            // `optDouble` gives NaN for a missing or non-numeric entry. The value goes to `cpuset`
            // together with the main rating.
            cpuvalue = cpu.optDouble(u);

        } catch (JSONException e) {
            // A missing key shows "failed2". The fields read before the failure hold new values,
            // and the rest keep the previous weapon's values.
            e.printStackTrace();
            Toast.makeText(compare.this, "failed2", Toast.LENGTH_SHORT).show();
        }
        if (u<releasedWeapons) {
            String[] typelist = this.getResources().getStringArray(R.array.types);
            String[] packlist = this.getResources().getStringArray(R.array.packs);
            String[] weaponalphablist = this.getResources().getStringArray(R.array.weapalpha);
            // Twelve rating values, in this order, fed to the rating list adapter for the column.
            // The list order matches the tab order used in `onItemClick`.
            String[] compareback = {aim1, gp1, dh1, be1, gc1, bs1, de1, ds1, los1, hbe1, wo1, wb1};
            if (w == 0) {
                customcompare customcom = new customcompare(this, compareback);
                list.setAdapter(customcom);
                mainrat1.setText(mr1);
                c1dam.setText(dam1);
                c1pack.setText(pack1);
                // `p` must be set before `color2`, which reads it to choose `k`. The pack label's
                // colour is then taken from `k`.
                packname=c1pack.getText().toString();
                p=Arrays.asList(packlist).indexOf(packname);
                color2();
                c1pack.setTextColor(k);

                // For each type slot, `l` is set first and `color` then fills `finaltype` and `k`.
                // An empty type hides the label, but its colour is still set.
                ftype1 = type = ty1;
                l=Arrays.asList(typelist).indexOf(type);
                color(ty1);
                if (!ty1.equals("")){
                    c1type1.setVisibility(View.VISIBLE);
                    c1type1.setText(finaltype);
                }else {
                    c1type1.setVisibility(View.GONE);
                }
                c1type1.setTextColor(k);

                // The same sequence for the second type slot. `ftype2` keeps the raw string for
                // the type-sort tap.
                ftype2 = type = ty2;
                l=Arrays.asList(typelist).indexOf(type);
                color(ty2);
                if (!ty2.equals("")){
                    c1type2.setVisibility(View.VISIBLE);
                    c1type2.setText(finaltype);
                }else {
                    c1type2.setVisibility(View.GONE);
                }
                c1type2.setTextColor(k);

                ftype3 = type = ty3;
                l=Arrays.asList(typelist).indexOf(type);
                color(ty3);
                if (!ty3.equals("")){
                    c1type3.setVisibility(View.VISIBLE);
                    c1type3.setText(finaltype);
                }else {
                    c1type3.setVisibility(View.GONE);
                }
                c1type3.setTextColor(k);

                c1simw1.setText(si1);
                c1simw2.setText(si2);
                radius1.setText(rad1);
                // `style` writes `back` and `textcolor`, so each cell must be coloured right after
                // its own `style` call, before the next stat changes them.
                style(rad1);
                radius1.setBackgroundResource(back);
                radius1.setTextColor(textcolor);
                kick1.setText(kic1);
                style(kic1);
                kick1.setBackgroundResource(back);
                kick1.setTextColor(textcolor);
                spread1.setText(spr1);
                style(spr1);
                spread1.setBackgroundResource(back);
                spread1.setTextColor(textcolor);
                random1.setText(ran1);
                // The random flag has its own rule: "YES" gives a red background with white text,
                // and any other value the default background with black text.
                if(ran1.equals("YES")){
                    random1.setBackgroundResource(R.drawable.redback);
                    random1.setTextColor(Color.WHITE);
                }else {
                    random1.setBackgroundResource(R.drawable.defaultback);
                    random1.setTextColor(Color.BLACK);
                }
                // `cpuset` needs `mr1` already loaded, because it combines the main rating with
                // the CPU value.
                cpuset(cpuvalue);
                cpu1.setText(finalcpu);
                cpu1.setBackgroundResource(back);
                cpu1.setTextColor(textcolor);
                proximity1.setText(pro1);
                style(pro1);
                proximity1.setBackgroundResource(back);
                proximity1.setTextColor(textcolor);
                ground1.setText(gro1);
                style(gro1);
                ground1.setBackgroundResource(back);
                ground1.setTextColor(textcolor);
                rubber1.setText(rub1);
                style(rub1);
                rubber1.setBackgroundResource(back);
                rubber1.setTextColor(textcolor);
                glue1.setText(glu1);
                style(glu1);
                glue1.setBackgroundResource(back);
                glue1.setTextColor(textcolor);
                wind1.setText(win1);
                style(win1);
                wind1.setBackgroundResource(back);
                wind1.setTextColor(textcolor);
                // Reads the label back to choose its icon. An empty label gets the blank image. A
                // name is looked up in weapalpha, whose order matches `imgid`.
                sim = c1simw1.getText().toString();
                if (sim.isEmpty()) {
                    i1simw1.setImageResource(R.drawable.pblank);
                } else {
                    i1simw1.setImageResource(imgid[Arrays.asList(weaponalphablist).indexOf(sim)]);
                }
                sim = c1simw2.getText().toString();
                if (sim.isEmpty()) {
                    i1simw2.setImageResource(R.drawable.pblank);
                } else {
                    i1simw2.setImageResource(imgid[Arrays.asList(weaponalphablist).indexOf(sim)]);
                }
                    try {
                        // `combo1` names the array in the combo document that holds this weapon's
                        // combo entries. Each entry is copied as a string into `combos`.
                        JSONArray combo=obj1.getJSONArray(combo1);
                        combos = new String[combo.length()];
                        for (int i=0; i<combo.length(); i++){
                            combos[i]=combo.optString(i);
                        }
                    } catch (JSONException e) {
                    e.printStackTrace();
                    combos = new String[0];
                }
                    // The count leaves out one entry. An array of 3 shows "2 Combos available!",
                    // and an array of 1 hides the label.
                    num=combos.length;
                    num=num-1;
                    if(num>0){
                        comboavai1.setVisibility(View.VISIBLE);
                        comboavai1.setText(num+" Combos available!");
                    }else {
                        comboavai1.setVisibility(View.GONE);
                    }
            }

            if (w == 1) {
                // The second-column branch repeats the first with the column-two views and the
                // opposite-facing adapter `customcompareoppo`. It also stores the raw types in
                // `stype1`–`stype3`.
                mainrat2.setText(mr1);
                customcompareoppo customcom2 = new customcompareoppo(this, compareback);
                list2.setAdapter(customcom2);
                c2dam.setText(dam1);
                c2pack.setText(pack1);
                packname=c2pack.getText().toString();
                p=Arrays.asList(packlist).indexOf(packname);
                color2();
                c2pack.setTextColor(k);

                stype1 = type = ty1;
                l=Arrays.asList(typelist).indexOf(type);
                color(ty1);
                // Here the first type label is coloured before its visibility and text are set.
                // Since `k` is already set by `color`, the order does not change the colour.
                c2type1.setTextColor(k);
                if (!ty1.equals("")){
                    c2type1.setVisibility(View.VISIBLE);
                    c2type1.setText(finaltype);
                }else {
                    c2type1.setVisibility(View.GONE);
                }

                stype2 = type = ty2;
                l=Arrays.asList(typelist).indexOf(type);
                color(ty2);
                if (!ty2.equals("")){
                    c2type2.setVisibility(View.VISIBLE);
                    c2type2.setText(finaltype);
                }else {
                    c2type2.setVisibility(View.GONE);
                }
                c2type2.setTextColor(k);

                stype3 = type = ty3;
                l=Arrays.asList(typelist).indexOf(type);
                color(ty3);
                if (!ty3.equals("")){
                    c2type3.setVisibility(View.VISIBLE);
                    c2type3.setText(finaltype);
                }else {
                    c2type3.setVisibility(View.GONE);
                }
                c2type3.setTextColor(k);

                c2simw1.setText(si1);
                c2simw2.setText(si2);
                radius2.setText(rad1);
                style(rad1);
                radius2.setBackgroundResource(back);
                radius2.setTextColor(textcolor);
                kick2.setText(kic1);
                style(kic1);
                kick2.setBackgroundResource(back);
                kick2.setTextColor(textcolor);
                spread2.setText(spr1);
                style(spr1);
                spread2.setBackgroundResource(back);
                spread2.setTextColor(textcolor);
                random2.setText(ran1);
                if(ran1.equals("YES")){
                    random2.setBackgroundResource(R.drawable.redback);
                    random2.setTextColor(Color.WHITE);
                }else {
                    random2.setBackgroundResource(R.drawable.defaultback);
                    random2.setTextColor(Color.BLACK);
                }
                cpuset(cpuvalue);
                cpu2.setText(finalcpu);
                cpu2.setBackgroundResource(back);
                cpu2.setTextColor(textcolor);
                proximity2.setText(pro1);
                style(pro1);
                proximity2.setBackgroundResource(back);
                proximity2.setTextColor(textcolor);
                ground2.setText(gro1);
                style(gro1);
                ground2.setBackgroundResource(back);
                ground2.setTextColor(textcolor);
                rubber2.setText(rub1);
                style(rub1);
                rubber2.setBackgroundResource(back);
                rubber2.setTextColor(textcolor);
                glue2.setText(glu1);
                style(glu1);
                glue2.setBackgroundResource(back);
                glue2.setTextColor(textcolor);
                wind2.setText(win1);
                style(win1);
                wind2.setBackgroundResource(back);
                wind2.setTextColor(textcolor);
                sim = c2simw1.getText().toString();
                if (sim.isEmpty()) {
                    i2simw1.setImageResource(R.drawable.pblank);
                } else {
                    i2simw1.setImageResource(imgid[Arrays.asList(weaponalphablist).indexOf(sim)]);
                }
                sim = c2simw2.getText().toString();
                if (sim.isEmpty()) {
                    i2simw2.setImageResource(R.drawable.pblank);
                } else {
                    i2simw2.setImageResource(imgid[Arrays.asList(weaponalphablist).indexOf(sim)]);
                }

                    try {
                        JSONArray combo=obj1.getJSONArray(combo1);
                        combos = new String[combo.length()];
                        for (int i=0; i<combo.length(); i++){
                            combos[i]=combo.optString(i);
                        }
                    } catch (JSONException e) {
                    e.printStackTrace();
                    combos = new String[0];
                }
                    // Counted the same way as the first column: the array length minus one, shown
                    // only when above zero.
                    num=combos.length;
                    num=num-1;
                    if(num>0){
                        comboavai2.setVisibility(View.VISIBLE);
                        comboavai2.setText(num+" Combos available!");
                    }else {
                        comboavai2.setVisibility(View.GONE);
                    }
            }
        }
    }
    /**
     * Labels the CPU value against the main rating and sets `finalcpu`, `back` and `textcolor`.
     * The rating plus one is compared with a tenth of the value. Example: rating "12" with value
     * 40 gives 13 + 4 = 17 > 15, so "TOP". Rating "10" with value 40 gives 11 − 4 = 7 > 2, so
     * "LOW". Rating "2" with value 60 gives 6 − 3 = 3 > 2, so "HIGH". Rating "3" with value 60
     * gives a gap of exactly 2, so "NORMAL".
     */
    private void cpuset(Double value){
        // `Double.parseDouble` throws NumberFormatException when the rating text is not numeric,
        // including when it is empty.
        Double rat=Double.parseDouble(mr1);
        rat=rat+1;
        textcolor=Color.BLACK;
        if(rat+(value/10) > 15){
            finalcpu="TOP";
            back=R.drawable.greenback;
        }else {
            if (rat > (value / 10)) {
                Double sub=rat-(value/10);
                if(sub > 2) {
                    finalcpu = "LOW";
                    back = R.drawable.redback;
                }else {
                    finalcpu = "NORMAL";
                }
            } else {
                if ((value / 10) > rat) {
                    Double addition=(value/10)-rat;
                    if(addition > 2) {
                        finalcpu = "HIGH";
                    }else {
                        finalcpu="NORMAL";
                    }
                } else {
                    finalcpu = "NORMAL";
                }
            }
        }
        // This final step decides the colours. "TOP" gets a green background and "LOW" a red one,
        // both with white text. Every other label gets the default background with the black text
        // set above.
        if(finalcpu=="TOP"){
            back=R.drawable.greenback;
            textcolor=Color.WHITE;
        }
        else if(finalcpu=="LOW"){
            textcolor=Color.WHITE;
            back=R.drawable.redback;
        }
        else{
            back=R.drawable.defaultback;
        }
    }
    /**
     * Maps a stat word to cell colours. "NONE", "GOOD" and "BAD" get their own backgrounds with
     * white text, and any other text gets the default background with black text. Results go to
     * `back` and `textcolor`.
     */
    private void style(String string){
        if (string.equals("NONE")){
            back=R.drawable.color_black;
        }
        else if (string.equals("GOOD")){
            back=R.drawable.greenback;
        }
        else if (string.equals("BAD")){
            back=R.drawable.redback;
        }
        else {
            back=R.drawable.defaultback;
        }

        if (string.equals("NONE") || string.equals("GOOD") || string.equals("BAD")){
            textcolor=Color.WHITE;
        }
        else {
            textcolor=Color.BLACK;
        }
    }
    /**
     * Picks the pack label colour `k` from the pack index `p`. The listed indexes fall into three
     * colour groups. Any other index, including -1 for a pack name not found, gives white.
     */
    private void color2(){
        switch(p) {
            case 0: {
                k=Color.parseColor("#00FF00");
            }
            break;
            case 8: {
                k=Color.parseColor("#00FF00");
            }
            break;
            case 29: {
                k=Color.parseColor("#00FF00");
            }
            break;
            case 30: {
                k=Color.parseColor("#00FF00");
            }
            break;
            case 2:
            case 4:
            case 6:
            case 9:
            case 13:
            case 15:
            case 16:
            case 20:
            case 22:
            case 27:
            case 31:
            case 1:
            case 11:
            case 18:
            case 23:
            case 25: {
                k=Color.parseColor("#C0C0C0");
            }
            break;
            case 28:
            case 3:
            case 14:
            case 17:
            case 19:
            case 32:
            case 33:
            case 34:
            case 5:
            case 7:
            case 10:
            case 12:
            case 21:
            case 24:
            case 26: {
                k=Color.parseColor("#FFD700");
            }
            break;
            default:
                k=Color.WHITE;
        }
    }

    /**
     * Sets `finaltype` to the type text and `k` to a colour chosen by the type index `l`. The
     * caller sets `l` first. Some indexes add a note in brackets taken from `weaptype`, which must
     * already hold the current weapon's data. An index of -1 or any unlisted value gives white and
     * no note.
     */
    private void color(String string){
        finaltype=string;
        switch(l){
            case 0: {
                k=Color.parseColor("#00FF00");
            }
            break;
            case 1: {
                k=Color.parseColor("#00FF00");
            }
            break;
            case 2: {
                k=Color.parseColor("#e74c3c");
                // Adds the note only when the weapon's extra type text contains this exact
                // `key=value` substring.
                if (weaptype.contains("Blast=Caving")){
                    finaltype=finaltype+"\n(Caving)";
                }
            }
            break;
            case 3: {
                k=Color.parseColor("#d48566");
                if (weaptype.contains("Hanging")){
                    finaltype=finaltype+"\n(Hanging Dirt)";
                }
            }
            break;
            case 4: {
                k=Color.parseColor("#f1f227");
                // `getextra` runs before this assignment, so while it runs `finaltype` still
                // equals the plain type string, which it needs for its own check.
                finaltype=string+getextra(string);
            }
            break;
            case 5: {
                k=Color.parseColor("#f2f1ef");
            }
            break;
            case 6: {
                k=Color.parseColor("#f2f1ef");
                if (weaptype.contains("Digging=Caving")){
                    finaltype=finaltype+"\n(Caving)";
                }
            }
            break;
            case 7: {
                k=Color.parseColor("#FF6600");
            }
            break;
            case 8: {
                k=Color.parseColor("#CFB53B");
            }
            break;
            case 9: {
                k=Color.parseColor("#e74c3c");
            }
            break;
            case 10: {
                k=Color.parseColor("#f2ca27");
            }
            break;
            case 11: {
                k=Color.parseColor("#e74c3c");
            }
            break;
            case 12: {
                k=Color.parseColor("#e7903c");
            }
            break;
            case 13: {
                k=Color.parseColor("#e74c3c");
            }
            break;
            case 14: {
                k=Color.parseColor("#e7903c");
            }
            break;
            case 15: {
                k=Color.parseColor("#808080");
            }
            break;
            case 16: {
                k=Color.parseColor("#bdc3c7");
                finaltype=string+getextra(string);
            }
            break;
            case 17: {
                k=Color.parseColor("#f2ca27");
            }
            break;
            case 18: {
                k=Color.parseColor("#FFFFFF");
            }
            break;
            case 19: {
                k=Color.parseColor("#e74c3c");
            }
            break;
            case 20:{
                k=Color.parseColor("#00FF00");
            }
            break;
            case 21: {
                k=Color.parseColor("#00FFFF");
            }
            break;
            case 22: {
                k=Color.parseColor("#f1f227");
            }
            break;
            case 23: {
                k=Color.parseColor("#FF69B4");
            }
            break;
            case 24: {
                k=Color.parseColor("#20B2AA");
            }
            break;
            case 25: {
                k=Color.parseColor("#e8e8e8");
                finaltype=string+getextra(string);
            }
            break;
            case 26: {
                k=Color.parseColor("#f1f227");
            }
            break;
            case 27:{
                k=Color.parseColor("#00FF00");
                finaltype=string+getextra(string);
            }
            break;
            case 28:{
                k= Color.parseColor("#FFE584");
            }
            break;
            case 29: {
                k=Color.WHITE;
            }
            break;
            case 30: {
                k=Color.parseColor("#d48566");
            }
            break;
            case 31:{
                k=Color.parseColor("#7234cf");
            }
            break;
            case 32: {
                k=Color.parseColor("#00f8fb");
            }
            break;
            case 33:{
                k=Color.parseColor("#f1f227");
                finaltype=string+getextra(string);
            }
            break;
            case 34:{
                k=Color.parseColor("#f1f227");
                finaltype=string+getextra(string);
            }
            break;
            default:
                k= Color.WHITE;
        }
    }

    public String getextra(String key){
        // Finds the bracketed value for `key` in `weaptype`. It does this only when `weaptype`
        // contains the current `finaltype` and does not contain it prefixed with "**". The text is
        // split on "/", and the `key=` prefix is removed from each part containing the key.
        // Example: with `weaptype` "A=x/B=y" and key "B" the result is "(y)". If several parts
        // match, the last one wins. With no match the result is empty.
        String value="";
        if(weaptype.contains(finaltype)){
            if (!weaptype.contains("**"+finaltype)) {
                String[] words = weaptype.split("/");
                int i;
                for (i = 0; i < words.length; i++) {
                    if (words[i].contains(key)) {
                        value = "(" + words[i].replace(key + "=", "") + ")";
                    }
                }
            }
        }
        return value;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.gamemenu, menu);
        inflater.inflate(R.menu.comparemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menucomparehelp:
                Random rand=new Random();
                int comp1,comp2;
                // Both picks fall in 0 to `releasedWeapons` − 1. `q` adds one because `c2`
                // positions are one ahead of `c1` positions for the same weapon.
                comp1 = rand.nextInt(releasedWeapons);
                comp2 = rand.nextInt(releasedWeapons);
                q=comp2+1;
                // Only `c1` is moved here. Setting `shuffle` makes the `c1` selection callback
                // apply `q` to `c2` afterwards.
                // When both picks are the same weapon, one new second pick is drawn. It is not checked again.
                if (comp1==comp2){
                    comp2=rand.nextInt(releasedWeapons);
                    q=comp2+1;
                }
                // A `c1` already at the pick fires no callback, so `c2` is moved here instead.
                if (comp1==c1.getSelectedItemPosition()){
                    c2.setSelection(q);
                }else {
                    shuffle=1;
                    c1.setSelection(comp1);
                }
                break;

            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.menugamehelp:
                AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle1);
                builder.setTitle("What is this?");
                builder.setMessage(R.string.comparehelpdialogue);
                builder.setIcon(R.drawable.compare);
                builder.setPositiveButton(R.string.morehelp,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent release=new Intent("com.fenmerio.com.pttips.gamehelp");
                                startActivity(release);
                            }
                        }).setNegativeButton(R.string.gotit,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();
                break;
        }
        // Every item is reported as handled, including ids this switch does not list.
        return true;
    }

    /**
     * Spinner adapter for the second list. Position 0 gets the add icon and position i + 1 gets
     * `imgid[i]`. So weapbeta must hold one leading entry followed by the weapons in weapalpha
     * order, no more than `releasedWeapons` of them after the first.
     */
    public class MyAdapter1 extends ArrayAdapter<String> {
        public MyAdapter1(Context c, int res, String[] array) {
            super(c, res, array);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new row on every call without reusing `convertView`, and rebuilds the icon
         * list each time. Closed and dropdown views draw identically.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();

            String[] myarrays = getResources().getStringArray(R.array.weapbeta);
            View row = inflater.inflate(R.layout.spinada1, parent, false);
            TextView label = (TextView) row.findViewById(R.id.spinada1t);
            label.setText(myarrays[position]);
            ImageView image = (ImageView) row.findViewById(R.id.spinada1i);
            List<Integer> myImages=new ArrayList<>();
            myImages.add(R.drawable.fab_ic_add);
            // Copies the first `releasedWeapons` icons after the add icon, so the list has
            // `releasedWeapons` + 1 entries.
            for(int i=0;i<releasedWeapons;i++){
                myImages.add(imgid[i]);
            }
            image.setImageResource(myImages.get(position));
            return row;
        }
    }

    /**
     * Spinner adapter for the first list. Row i shows weapalpha entry i with `imgid[i]`, so
     * `imgid` must have at least as many entries as weapalpha.
     */
    public class MyAdapter extends ArrayAdapter<String>{
        public MyAdapter(Context c,int res,String[] array){
            super(c,res,array);
        }
        @Override
        public View getDropDownView(int position,View convertView,ViewGroup parent){
            return getCustomView(position,convertView,parent);
        }

        @Override
        public View getView(int position,View convertView,ViewGroup parent){
            return getCustomView(position,convertView,parent);
        }

        public View getCustomView(int position,View convertView,ViewGroup parent){
            String[] myarrays=getResources().getStringArray(R.array.weapalpha);
            LayoutInflater inflater =getLayoutInflater();
            // Like the other adapter, it inflates a fresh row for every position, whether closed
            // or in the dropdown.
            View row=inflater.inflate(R.layout.spinada1,parent,false);
            TextView label=(TextView) row.findViewById(R.id.spinada1t);
            label.setText(myarrays[position]);
            ImageView image=(ImageView) row.findViewById(R.id.spinada1i);
            image.setImageResource(imgid[position]);
            return row;
        }
    }

}
