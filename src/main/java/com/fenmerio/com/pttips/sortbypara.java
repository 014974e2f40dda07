/*
 * Shows six tabbed pages of weapon parameters, one for damage and five for other measures, opening
 * on a tab chosen by the caller. onCreate reads the weapon name and the starting tab from the
 * intent extras, builds the pager through setupViewPager, links the tab bar to it and selects the
 * tab. The damage page uses its own fragment class. The other five pages are separate instances of
 * a second class, told apart by a rank argument. getItem attaches the weapon name to every page
 * before returning it.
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenmerio.com.pttips.fragments.damage;
import com.fenmerio.com.pttips.fragments.kick;

import java.util.ArrayList;
import java.util.List;

public class sortbypara extends AppCompatActivity
{
    /**
     * damage is its own class, while rad, kick, spr, ran and cpu are five separate instances of
     * the kick class; which page each serves is fixed by the switch in getItem.
     */
    Fragment damage=new damage(),rad=new kick(),kick=new kick(),spr=new kick(),ran=new kick(),cpu=new kick();
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    String g;
    int tabnumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the extras are read before setContentView. The intent must carry a bundle, as
        // getExtras returns null otherwise, and the tab index comes from the key position,
        // defaulting to 0, the Damage tab.
        Bundle b=getIntent().getExtras();
        tabnumber=b.getInt("position",0);
        g = b.getString("value", "Select Weapon");
        setContentView(R.layout.activity_sortbyrat);
        setTitle("Sort by Parameters");
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar installed just above, which is why it is set
        // first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // scroll the tab strip so the requested tab is visible
        ViewGroup tabStrip=(ViewGroup)tabLayout.getChildAt(0);
        // tabnumber must be between 0 and 5, the six tabs added in setupViewPager; otherwise
        // getChildAt yields no view and this call throws.
        int pos = tabStrip.getChildAt(tabnumber).getRight();
        tabLayout.scrollTo(pos, tabnumber);
        // Selecting the tab moves the pager to the same page through the link made by
        // setupWithViewPager.
        tabLayout.getTabAt(tabnumber).select();
    }
    private void setupViewPager(ViewPager viewPager)
    {
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());
        // The titles and the page count follow the order of these calls, which must stay in step
        // with the case numbers in getItem.
        adapter.addFrag(damage,"Damage");
        adapter.addFrag(rad,"Radius");
        adapter.addFrag(kick,"Kick");
        adapter.addFrag(spr,"Spread");
        adapter.addFrag(ran,"Random");
        adapter.addFrag(cpu,"CPU Preference");
        viewPager.setAdapter(adapter);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        @Override
        public Fragment getItem(int position) {
            // A new bundle on each call keeps every page's arguments separate.
            Bundle b=new Bundle();
            switch (position)
            {
                case 0:
                b.putString("weap",g);
                // The damage page gets only the weapon name and no rank.
                damage.setArguments(b);
                    return damage;

                case 1:
                  b.putString("weap",g);
                  // Ranks here run one behind the page position because page 0 is the damage page.
                  // Radius at page 1 gets rank 0, and CPU Preference at page 5 gets rank 4.
                  b.putInt("rank",0);
                    rad.setArguments(b);
                    return rad;

                case 2:
                    b.putString("weap",g);
                    b.putInt("rank",1);
                    kick.setArguments(b);
                    return kick;
                case 3:
                    b.putString("weap",g);
                    b.putInt("rank",2);
                    spr.setArguments(b);
                    return spr;
                case 4:
                    b.putString("weap",g);
                    b.putInt("rank",3);
                    ran.setArguments(b);
                    return ran;
                case 5:
                    b.putString("weap",g);
                    b.putInt("rank",4);
                    cpu.setArguments(b);
                    return cpu;
            }
            // Only reached for a position without a case; with six pages and cases 0 to 5, it is
            // not hit.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {return mFragmentList.size();}

        public void addFrag(Fragment fragment, String title)
        {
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
            // Up navigates to the parent activity and, unlike the help branch, returns at once.
            NavUtils.navigateUpFromSameTask(sortbypara.this);


            return true;
        }
        if (id == R.id.menugamehelp) {
            AlertDialog.Builder builder = new AlertDialog.Builder(sortbypara.this,R.style.AppCompatAlertDialogStyle1);
            builder.setTitle("What is this?");
            builder.setMessage(R.string.parahelpdialogue);
            builder.setIcon(R.drawable.single_weapon);

            // More help starts the game help screen through its implicit action, which must be
            // declared by some activity to resolve.
            builder.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent("com.fenmerio.com.pttips.gamehelp");
                    startActivity(intent);
                }
            });
            // Got it has an empty listener and only closes the dialog.
            builder.setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            builder.show();
        }
        // Help and any unmatched item are reported as handled.
        return true;
    }

}
