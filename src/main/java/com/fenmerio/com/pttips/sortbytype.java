/*
 * Shows a swipeable, tabbed set of 35 type pages and opens it at the tab chosen by the launching
 * intent. onCreate reads a start position and a weapon string from the intent extras, then builds
 * the pager through setupViewPager. It binds the tab strip to the pager and scrolls to and selects
 * the start tab. The inner adapter takes its page count and titles from the lists filled by
 * addFrag, while getItem hands out the activity's own fragment fields, each given the weapon
 * string under the key "weap". The options menu offers Up navigation and a help dialog.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenmerio.com.pttips.fragments.acid;
import com.fenmerio.com.pttips.fragments.auto;
import com.fenmerio.com.pttips.fragments.blast;
import com.fenmerio.com.pttips.fragments.bury;
import com.fenmerio.com.pttips.fragments.cruising;
import com.fenmerio.com.pttips.fragments.defence;
import com.fenmerio.com.pttips.fragments.digging;
import com.fenmerio.com.pttips.fragments.fire;
import com.fenmerio.com.pttips.fragments.gluetype;
import com.fenmerio.com.pttips.fragments.heatseek;
import com.fenmerio.com.pttips.fragments.hog;
import com.fenmerio.com.pttips.fragments.homing;
import com.fenmerio.com.pttips.fragments.jumpt;
import com.fenmerio.com.pttips.fragments.lost;
import com.fenmerio.com.pttips.fragments.magnett;
import com.fenmerio.com.pttips.fragments.movement;
import com.fenmerio.com.pttips.fragments.multi;
import com.fenmerio.com.pttips.fragments.passt;
import com.fenmerio.com.pttips.fragments.precise;
import com.fenmerio.com.pttips.fragments.prox;
import com.fenmerio.com.pttips.fragments.randomt;
import com.fenmerio.com.pttips.fragments.ricochet;
import com.fenmerio.com.pttips.fragments.roll;
import com.fenmerio.com.pttips.fragments.rubbert;
import com.fenmerio.com.pttips.fragments.scramble;
import com.fenmerio.com.pttips.fragments.skipping;
import com.fenmerio.com.pttips.fragments.smoke;
import com.fenmerio.com.pttips.fragments.split;
import com.fenmerio.com.pttips.fragments.timed;
import com.fenmerio.com.pttips.fragments.tracert;
import com.fenmerio.com.pttips.fragments.wall;
import com.fenmerio.com.pttips.fragments.warping;
import com.fenmerio.com.pttips.fragments.water;
import com.fenmerio.com.pttips.fragments.wormt;
import com.fenmerio.com.pttips.fragments.zap;

import java.util.ArrayList;
import java.util.List;

public class sortbytype extends AppCompatActivity{

    /**
     * Set in onCreate from the "value" extra, and read again by getItem every time the pager asks
     * for a page, so each page built gets the weapon chosen when the screen was opened.
     */
    String selectedWeapon;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

	/**
	 * One instance per type, created when the activity object is constructed. getItem returns
	 * these fields for positions 0 to 34, not the instances passed to addFrag, so what a tab
	 * actually shows is decided by the switch in getItem.
	 */
	Fragment acid = new acid();
	Fragment auto = new auto();
	Fragment blast = new blast();
	Fragment bury = new bury();
	Fragment cruising = new cruising();
	Fragment defence = new defence();
	Fragment digging = new digging();
	Fragment fire = new fire();
	Fragment gluetype = new gluetype();
	Fragment heatseek = new heatseek();
	Fragment hog = new hog();
	Fragment homing = new homing();
	Fragment jumpt = new jumpt();
	Fragment lost = new lost();
	Fragment magnett = new magnett();
	Fragment movement = new movement();
	Fragment multi = new multi();
	Fragment passt = new passt();
	Fragment precise = new precise();
	Fragment prox = new prox();
	Fragment randomt = new randomt();
	Fragment ricochet = new ricochet();
	Fragment roll = new roll();
	Fragment rubbert = new rubbert();
	Fragment scramble = new scramble();
	Fragment skipping = new skipping();
	Fragment smoke = new smoke();
	Fragment split = new split();
	Fragment timed = new timed();
	Fragment tracert = new tracert();
	Fragment wall = new wall();
	Fragment warping = new warping();
	Fragment water = new water();
	Fragment wormt = new wormt();
	Fragment zap = new zap();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTitle below overrides whatever label the manifest gives this screen.
        setContentView(R.layout.activity_sortbyrat);
        setTitle("Sort by Types" );
        // Both keys have defaults. A missing "position" gives 0, the first tab "Acid", and a
        // missing "value" gives the text "Select Weapon".
        Bundle bundle = getIntent().getExtras();
        int value = bundle.getInt("position", 0);
        selectedWeapon = bundle.getString("value", "Select Weapon");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // This must run before setupWithViewPager. TabLayout builds its tabs from the adapter's
        // count and titles, so with no adapter yet there would be no tab view to look up below.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Child 0 of the TabLayout is the strip that holds one view per tab. value must lie in 0
        // to 34, the number of tabs added in setupViewPager, because getChildAt returns null
        // outside that range.
        ViewGroup vg = (ViewGroup)tabLayout.getChildAt(0);
        View tabs = vg.getChildAt(value);
        // x is the right edge of the chosen tab inside the strip. y is simply the position number,
        // so the scroll aims the strip horizontally at that tab.
        int x = tabs.getRight();
        int y = value;
        tabLayout.scrollTo(x, y);
        // Selecting the tab also moves the linked ViewPager to the same page. For example, a
        // position of 9 opens the page titled "Heatseeker", which getItem serves with the heatseek
        // field.
        tabLayout.getTabAt(value).select();



    }



/**
 * Keeps two parallel lists that addFrag grows together, so index i of each describes the same
 * page. getCount and getPageTitle read only these lists, while getItem serves positions 0 to 34
 * from the activity's fields.
 */
class ViewPagerAdapter extends FragmentPagerAdapter {

       private final List<Fragment> mFragmentList = new ArrayList<>();
       private final List<String> mFragmentTitleList = new ArrayList<>();

       public ViewPagerAdapter(FragmentManager manager) {
           super(manager);
       }

       @Override
       public Fragment getItem(int pos) {
           Bundle bundle = new Bundle();
           switch (pos)
           {
               case 0:
                   bundle.putString("weap", selectedWeapon);
                   acid.setArguments(bundle);
                   return acid;
               case 1:
                   bundle.putString("weap", selectedWeapon);
                   auto.setArguments(bundle);
                   return auto;
               case 2:
                   bundle.putString("weap", selectedWeapon);
                   blast.setArguments(bundle);
                   return blast;
               case 3:
                   bundle.putString("weap", selectedWeapon);
                   bury.setArguments(bundle);
                   return bury;
               case 4:
                   bundle.putString("weap", selectedWeapon);
                   cruising.setArguments(bundle);
                   return cruising;
               case 5:
                   bundle.putString("weap", selectedWeapon);
                   defence.setArguments(bundle);
                   return defence;
               case 6:
                   bundle.putString("weap", selectedWeapon);
                   digging.setArguments(bundle);
                   return digging;
               case 7:
                   bundle.putString("weap", selectedWeapon);
                   fire.setArguments(bundle);
                   return fire;
               case 8:
                   bundle.putString("weap", selectedWeapon);
                   gluetype.setArguments(bundle);
                   return gluetype;
               case 9:
                   bundle.putString("weap", selectedWeapon);
                   heatseek.setArguments(bundle);
                   return heatseek;
               case 10:
                   bundle.putString("weap", selectedWeapon);
                   hog.setArguments(bundle);
                   return hog;
               case 11:
                   bundle.putString("weap", selectedWeapon);
                   homing.setArguments(bundle);
                   return homing;
               case 12:
                   bundle.putString("weap", selectedWeapon);
                   jumpt.setArguments(bundle);
                   return jumpt;
               case 13:
                   bundle.putString("weap", selectedWeapon);
                   lost.setArguments(bundle);
                   return lost;
               case 14:
                   bundle.putString("weap", selectedWeapon);
                   magnett.setArguments(bundle);
                   return magnett;
               case 15:
                   bundle.putString("weap", selectedWeapon);
                   movement.setArguments(bundle);
                   return movement;
               case 16:
                   bundle.putString("weap", selectedWeapon);
                   multi.setArguments(bundle);
                   return multi;
               case 17:
                   bundle.putString("weap", selectedWeapon);
                   passt.setArguments(bundle);
                   return passt;
               case 18:
                   bundle.putString("weap", selectedWeapon);
                   precise.setArguments(bundle);
                   return precise;
               case 19:
                   bundle.putString("weap", selectedWeapon);
                   prox.setArguments(bundle);
                   return prox;
               case 20:
                   bundle.putString("weap", selectedWeapon);
                   randomt.setArguments(bundle);
                   return randomt;
               case 21:
                   bundle.putString("weap", selectedWeapon);
                   ricochet.setArguments(bundle);
                   return ricochet;
               case 22:
                   bundle.putString("weap", selectedWeapon);
                   roll.setArguments(bundle);
                   return roll;
               case 23:
                   bundle.putString("weap", selectedWeapon);
                   rubbert.setArguments(bundle);
                   return rubbert;
               case 24:
                   bundle.putString("weap", selectedWeapon);
                   scramble.setArguments(bundle);
                   return scramble;
               case 25:
                   bundle.putString("weap", selectedWeapon);
                   skipping.setArguments(bundle);
                   return skipping;
               case 26:
                   bundle.putString("weap", selectedWeapon);
                   smoke.setArguments(bundle);
                   return smoke;
               case 27:
                   bundle.putString("weap", selectedWeapon);
                   split.setArguments(bundle);
                   return split;
               case 28:
                   bundle.putString("weap", selectedWeapon);
                   timed.setArguments(bundle);
                   return timed;
               case 29:
                   bundle.putString("weap", selectedWeapon);
                   tracert.setArguments(bundle);
                   return tracert;
               case 30:
                   bundle.putString("weap", selectedWeapon);
                   wall.setArguments(bundle);
                   return wall;
               case 31:
                   bundle.putString("weap", selectedWeapon);
                   warping.setArguments(bundle);
                   return warping;
               case 32:
                   bundle.putString("weap", selectedWeapon);
                   water.setArguments(bundle);
                   return water;
               case 33:
                   bundle.putString("weap", selectedWeapon);
                   wormt.setArguments(bundle);
                   return wormt;
               case 34:
                   bundle.putString("weap", selectedWeapon);
                   zap.setArguments(bundle);
                   return zap;
               // Reached only for positions of 35 and above. Such a page would come from
               // mFragmentList without any "weap" argument. With the 35 addFrag calls made,
               // getCount is 35, so the pager never asks for them.
               default: return mFragmentList.get(pos);

           }
       }

       @Override
       public int getCount() {
           return mFragmentList.size();
       }

       /**
        * All calls happen in setupViewPager before setAdapter. The pager reads the count when the
        * adapter is attached, so later additions would not show up without the adapter reporting a
        * change.
        */
       public void addFrag(Fragment fragment, String title) {
           mFragmentList.add(fragment);
           mFragmentTitleList.add(title);
       }

       @Override
       public CharSequence getPageTitle(int position) {
           return mFragmentTitleList.get(position);
       }
   }

    /**
     * The call order fixes each tab's position, and it must stay aligned with the case numbers in
     * getItem. Titles appear exactly as written here, in mixed case.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new acid(), "Acid");
		adapter.addFrag(new auto(), "Auto");
		adapter.addFrag(new blast(), "Blast");
		adapter.addFrag(new bury(), "Bury");
		adapter.addFrag(new cruising(), "Cruising");
		adapter.addFrag(new defence(), "Defence");
		adapter.addFrag(new digging(), "digging");
		adapter.addFrag(new fire(), "fire");
		adapter.addFrag(new gluetype(), "glue");
		adapter.addFrag(new heatseek(), "Heatseeker");
		adapter.addFrag(new hog(), "hog");
		adapter.addFrag(new homing(), "homing");
		adapter.addFrag(new jumpt(), "jump");
		adapter.addFrag(new lost(), "L-o-S");
		adapter.addFrag(new magnett(), "magnet");
		adapter.addFrag(new movement(), "movement");
		adapter.addFrag(new multi(), "multi-projectile");
		adapter.addFrag(new passt(), "pass through");
		adapter.addFrag(new precise(), "precise");
		adapter.addFrag(new prox(), "proximity");
		adapter.addFrag(new randomt(), "random");
		adapter.addFrag(new ricochet(), "ricochet");
		adapter.addFrag(new roll(), "rolling");
		adapter.addFrag(new rubbert(), "rubber");
		adapter.addFrag(new scramble(), "scramble");
		adapter.addFrag(new skipping(), "skipping");
		adapter.addFrag(new smoke(), "smoke");
		adapter.addFrag(new split(), "split");
		adapter.addFrag(new timed(), "Time Activated");
		adapter.addFrag(new tracert(), "tracer");
		adapter.addFrag(new wall(), "wall");
		adapter.addFrag(new warping(), "warping");
		adapter.addFrag(new water(), "water");
		adapter.addFrag(new wormt(), "worm");
		adapter.addFrag(new zap(), "zapping");
        // Attaching the adapter is what lets the pager know its 35 pages and ask getItem for the
        // ones near the current page.
        viewPager.setAdapter(adapter);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        // Returning true is what makes the inflated menu appear in the toolbar.
        mi.inflate(R.menu.gamemenu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The method returns true for every item, including ones not matched here, so no item
        // selection is passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow enabled in onCreate arrives here. NavUtils finds the parent
                // activity declared for this screen in the manifest and returns to it.
                NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.menugamehelp:
                // Builds a help dialog explaining the screen, with a button that leads to fuller
                // help and another that just closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle1);
                builder.setTitle("What is this?");
                builder.setMessage(R.string.typehelpdialogue);
                builder.setIcon(R.drawable.single_weapon);
                builder.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // An implicit intent by action string; it starts whichever activity
                        // declares that action.
                        Intent intent = new Intent("com.fenmerio.com.pttips.gamehelp");
                        startActivity(intent);
                    }


                })

                        .setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {

                            // Left empty because an AlertDialog button already dismisses the
                            // dialog when tapped.
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();


        }

        return true;
    }
}
