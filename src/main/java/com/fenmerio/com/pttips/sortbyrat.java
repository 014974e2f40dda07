/*
 * Shows thirteen tabbed rating pages for one weapon, opening on a tab chosen by the caller. The
 * pages run from an overall rating to measures such as direct hits, burying and waste. onCreate
 * reads the weapon name and the starting tab from the intent extras, builds the pager through
 * setupViewPager, links the tab bar to it and selects that tab. Every page is a separate instance
 * of one fragment class, and getItem gives each a bundle with the shared weapon name and a rank
 * equal to its page position. The pager adapter is a FragmentStatePagerAdapter, so pages away from
 * view may be removed and requested again through getItem.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenmerio.com.pttips.fragments.mr;

import java.util.ArrayList;
import java.util.List;

public class sortbyrat extends AppCompatActivity
{
    /**
     * Thirteen instances of the same fragment class; the switch in getItem decides which field
     * serves which page.
     */
    Fragment mr=new mr(),aa=new mr(),gp=new mr(),dh=new mr(),be=new mr(),gc=new mr(),bs=new mr(),de=new mr(),ds=new mr(),los=new mr(),hbe=new mr(),wo=new mr(),wb=new mr();

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    String g;
    int tabnumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sortbyrat);
        setTitle("Sort by Ratings");
        // The intent must carry extras, since getExtras returns null otherwise. The start tab is
        // read under the key position and defaults to 0, the Weapon Rating tab.
        Bundle b = getIntent().getExtras();
        tabnumber = b.getInt("position", 0);
        // g falls back to the text Select Weapon when the value extra is absent, and getItem
        // copies it into every page's arguments.
        g = b.getString("value", "Select Weapon");
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // getSupportActionBar returns the toolbar installed just above, so the Up arrow appears on
        // it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager so the tab bar can build its thirteen tabs
        // from the adapter's count and titles.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // scroll the tab strip so the requested tab is visible
        ViewGroup tabStrip=(ViewGroup)tabLayout.getChildAt(0);
        // The strip scrolls to the tab's left edge with no vertical offset. tabnumber must be
        // between 0 and 12, or getChildAt gives no view and this call throws.
        int pos = tabStrip.getChildAt(tabnumber).getLeft();
        tabLayout.scrollTo(pos, 0);
        // Selecting the tab also switches the pager to that page.
        tabLayout.getTabAt(tabnumber).select();


    }
    private void setupViewPager(ViewPager viewPager)
    {
        // Page order and titles come from the order of these calls, which must match the case
        // numbers in getItem. Moving one line would put a title over another page's fragment.
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(mr,"Weapon Rating");
        adapter.addFrag(aa,"Adjust Aim");
        adapter.addFrag(gp,"Get Points");
        adapter.addFrag(dh,"Direct Hit");
        adapter.addFrag(be,"Bury Enemy");
        adapter.addFrag(gc,"Get Close");
        adapter.addFrag(bs,"Bury Self");
        adapter.addFrag(de,"Dig Enemy");
        adapter.addFrag(ds,"Dig Self");
        adapter.addFrag(los,"Line of Sight");
        adapter.addFrag(hbe,"Hit Buried Enemy");
        adapter.addFrag(wo,"Waste Outside");
        adapter.addFrag(wb,"Waste if Buried");
        viewPager.setAdapter(adapter);
    }

    /**
     * The state adapter may drop and later recreate pages by calling getItem again; each call then
     * builds a new bundle with the same weapon name and rank.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        @Override
        public Fragment getItem(int position) {
            // A new bundle on each call, so no two pages share an arguments object.
            Bundle b = new Bundle();
            switch (position) {
                case 0:

                    b.putString("weap", g);
                    b.putInt("rank", 0);
                    mr.setArguments(b);
                    return mr;
                case 1:

                    b.putString("weap", g);
                    b.putInt("rank", 1);
                    aa.setArguments(b);
                    return aa;
                case 2:

                    b.putString("weap", g);
                    b.putInt("rank", 2);
                    gp.setArguments(b);
                    return gp;
                case 3:

                    b.putString("weap", g);
                    b.putInt("rank", 3);
                    dh.setArguments(b);
                    return dh;
                case 4:

                    b.putString("weap", g);
                    b.putInt("rank", 4);
                    be.setArguments(b);
                    return be;
                case 5:
                    b.putString("weap",g);
                    // Rank always equals the page position here; for example, Get Close at page 5
                    // gets rank 5, and Line of Sight at page 9 gets rank 9.
                    b.putInt("rank",5);
                    gc.setArguments(b);
                    return gc;
                case 6:
                    b.putString("weap",g);
                    b.putInt("rank",6);
                    bs.setArguments(b);
                    return bs;
                case 7:
                    b.putString("weap",g);
                    b.putInt("rank",7);
                    de.setArguments(b);
                    return de;
                case 8:
                    b.putString("weap",g);
                    b.putInt("rank",8);
                    ds.setArguments(b);
                    return ds;
                case 9:
                    b.putString("weap",g);
                    b.putInt("rank",9);
                    los.setArguments(b);
                    return los;
                case 10:
                    b.putString("weap",g);
                    b.putInt("rank",10);
                    hbe.setArguments(b);
                    return hbe;
                case 11:
                    b.putString("weap",g);
                    b.putInt("rank",11);
                    wo.setArguments(b);
                    return wo;
                case 12:
                    b.putString("weap",g);
                    b.putInt("rank",12);
                    wb.setArguments(b);
                    return wb;

            }


            // Only reached for a position without a case; with thirteen pages and cases 0 to 12, a
            // case covers every page.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {return mFragmentList.size();}

        public void addFrag(Fragment fragment, String title)
        {
            // The fragment and its title are added to parallel lists, so index i of each refers to
            // the same page.
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {return mFragmentTitleList.get(position);}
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
            // Up navigates to the parent activity, and the branch returns at once.
            NavUtils.navigateUpFromSameTask(sortbyrat.this);


            return true;
        }
        if (id == R.id.menugamehelp) {
            AlertDialog.Builder builder = new AlertDialog.Builder(sortbyrat.this,R.style.AppCompatAlertDialogStyle1);
            builder.setTitle("What is this?");
            builder.setMessage(R.string.rathelpdialogue);
            builder.setIcon(R.drawable.single_weapon);

            // More help opens the game help screen through an implicit action, which resolves only
            // if an activity declares it.
            builder.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent("com.fenmerio.com.pttips.gamehelp");
                    startActivity(intent);
                }
            });
            // Got it has an empty listener, so clicking it only closes the dialog.
            builder.setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            builder.show();
        }
        // Items other than Up, help included, are reported as consumed.
        return true;
    }

}
