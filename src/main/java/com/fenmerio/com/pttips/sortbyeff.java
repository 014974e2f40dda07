/*
 * Shows five tabbed pages of effect categories (Proximity, Ground, Rubber, Glue, Wind) for one
 * weapon, opening on a tab chosen by the caller. onCreate reads the weapon name and the starting
 * tab from the intent extras. It builds the pager through setupViewPager, then links the tab bar
 * to the pager and selects the tab. Each page is a separate instance of the same fragment class.
 * getItem tells the pages apart by handing each one a bundle with the shared weapon name and a
 * rank equal to its page position. The action bar offers Up navigation and a help dialog.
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
import com.fenmerio.com.pttips.fragments.pro;

import java.util.ArrayList;
import java.util.List;

public class sortbyeff extends AppCompatActivity
{
    /**
     * Five distinct instances of one fragment class, created with the activity; the page each
     * field serves is fixed by the switch in getItem, not by the list order.
     */
    Fragment pro=new pro(),gro=new pro(),rub=new pro(),glu=new pro(),win=new pro();


    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    String g;
    int tabnumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sortbyrat);
        setTitle("Sort by Effects");

        // getExtras returns null when the launching intent carries no extras, so callers must
        // always supply a bundle. This screen reads the tab from the key index, while the
        // parameter and rating screens read position.
        Bundle b = getIntent().getExtras();
        tabnumber = b.getInt("index", 0);
        // g keeps the weapon name for the adapter, and getItem copies it into every page's
        // arguments; when the extra is absent the text Select Weapon is used instead.
        g = b.getString("value", "Select Weapon");
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be attached before setupWithViewPager, since the tabs are built from
        // its page count and titles.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // scroll the tab strip so the requested tab is visible
        ViewGroup tabStrip=(ViewGroup)tabLayout.getChildAt(0);
        // tabnumber must lie between 0 and 4, the five tabs added in setupViewPager; any other
        // value leaves getChildAt with no view, and this call throws.
        int pos = tabStrip.getChildAt(tabnumber).getRight();
        tabLayout.scrollTo(pos, tabnumber);
        // Selecting the tab also moves the pager to that page, because setupWithViewPager linked
        // the two.
        tabLayout.getTabAt(tabnumber).select();
    }
    private void setupViewPager(ViewPager viewPager)
    {
        // The order of the addFrag calls sets both the page count and the titles. It has to match
        // the case order in getItem, or a title would sit over another category's fragment.
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(pro,"Proximity");
        adapter.addFrag(gro,"Ground");
        adapter.addFrag(rub,"Rubber");
        adapter.addFrag(glu,"Glue");
        adapter.addFrag(win,"Wind");
        viewPager.setAdapter(adapter);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        @Override
        public Fragment getItem(int position) {
            // A fresh bundle is built on each call, so each fragment gets its own arguments rather
            // than one shared object.
            Bundle b = new Bundle();
            switch (position) {
                case 0:

                    b.putString("weap", g);
                    // Rank equals the page position; for example, page 2, Rubber, receives rank 2
                    // on the rub instance.
                    b.putInt("rank", 0);
                    pro.setArguments(b);
                    return pro;
                case 1:

                    b.putString("weap", g);
                    b.putInt("rank", 1);
                    gro.setArguments(b);
                    return gro;
                case 2:

                    b.putString("weap", g);
                    b.putInt("rank", 2);
                    rub.setArguments(b);
                    return rub;
                case 3:

                    b.putString("weap", g);
                    b.putInt("rank", 3);
                    glu.setArguments(b);
                    return glu;
                case 4:

                    b.putString("weap", g);
                    b.putInt("rank", 4);
                    win.setArguments(b);
                    return win;

            }


            // Reached only for positions the switch does not cover; with five pages added and
            // cases 0 to 4, a case serves every page.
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

        // The home branch does not return, so control moves on to the help check, which cannot
        // match the same id, and then to the final return.
        if (id == android.R.id.home)
        {
            NavUtils.navigateUpFromSameTask(sortbyeff.this);



        }
        if (id == R.id.menugamehelp) {
            AlertDialog.Builder builder = new AlertDialog.Builder(sortbyeff.this,R.style.AppCompatAlertDialogStyle1);
            builder.setTitle("What is this?");
            builder.setMessage(R.string.effhelpdialogue);
            builder.setIcon(R.drawable.single_weapon);

            // More help starts the game help screen through an implicit action, which resolves
            // only if some activity declares it in an intent filter.
            builder.setPositiveButton(R.string.morehelp, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent("com.fenmerio.com.pttips.gamehelp");
                    startActivity(intent);
                }
            });
            // An empty listener: the button only dismisses the dialog.
            builder.setNegativeButton(R.string.gotit, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            builder.show();
        }


        // Every item, handled or not, is reported as consumed.
        return true;
    }
}
