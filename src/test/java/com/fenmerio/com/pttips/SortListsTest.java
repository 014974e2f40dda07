/*
 * Checks the sorted-list screens sortbyrat, sortbypara, sortbyeff and sortbytype, each a ViewPager
 * whose current tab's fragment holds a ListView R.id.list. files copies the weapon data before
 * every test. start builds a screen from an action named after its class, a tab number under the
 * given key and a weapon "value", then idles the main looper. list, row and tap get the current
 * tab's list, render one row to read a text, and click a row to get the intent it starts. Row 0 is
 * one more than the weapon rows, so loops over weapons begin at 1.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SortListsTest {

    @Before
    public void files() throws Exception {
        WeapFiles.copy();
    }

    private <T extends Activity> T start(Class<T> c, String key, int tab, String value) {
        // For sortbyrat the action is "com.fenmerio.com.pttips.sortbyrat".
        Intent i = new Intent("com.fenmerio.com.pttips." + c.getSimpleName()).putExtra(key, tab).putExtra("value", value);
        T a = Robolectric.buildActivity(c, i).setup().get();
        // Runs posted main-looper work so the lists are filled before the test reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    /** The list of the pager's current tab. */
    private static ListView list(Activity a) {
        ViewPager p = a.findViewById(R.id.viewpager);
        // instantiateItem returns the fragment for the current page; its getView must already be
        // non-null.
        Object f = p.getAdapter().instantiateItem(p, p.getCurrentItem());
        return ((androidx.fragment.app.Fragment) f).getView().findViewById(R.id.list);
    }

    private static String row(ListView l, int pos, int textId) {
        // getView with a null convert view builds a fresh row, so rows off screen can be read as
        // well.
        return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(textId)).getText().toString();
    }

    private static Intent tap(Activity a, ListView l, int pos) {
        l.performItemClick(null, pos, pos);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void ratingTabRanksAllWeaponsAndOpensOne() throws Exception {
        sortbyrat a = start(sortbyrat.class, "position", 3, "Big Shot");
        assertEquals(3, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        ListView l = list(a);
        String[] weapons = a.getResources().getStringArray(R.array.weapons);
        // One row per weapon name plus row 0.
        assertEquals(weapons.length + 1, l.getCount());
        // ranked by dh, highest first
        JSONArray dh = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/files/weaps.json")))).getJSONArray("dh");
        List<String> names = Arrays.asList(weapons);
        // Starts at 11, so the first row passes if its rating is at most 11; each later row must
        // not exceed the one before.
        double last = 11;
        for (int i = 1; i < l.getCount(); i++) {
            String name = row(l, i, R.id.item);
            double r = Double.parseDouble(row(l, i, R.id.textView46));
            assertEquals(dh.getDouble(names.indexOf(name)), r, 0);
            assertTrue(r <= last);
            last = r;
        }
        // Uses the selected row when above 0, else the first visible row, and expects "Big Shot"
        // there.
        int sel = l.getSelectedItemPosition() > 0 ? l.getSelectedItemPosition() : l.getFirstVisiblePosition();
        assertEquals("Big Shot", row(l, sel, R.id.item));
        Intent i = tap(a, l, 4);
        assertEquals("com.fenmerio.com.pttips.release", i.getAction());
        assertEquals(row(l, 4, R.id.item), i.getStringExtra("value"));
        assertEquals(2, i.getIntExtra("index", 0));
    }

    @Test
    public void parameterAndEffectTabsGroupByValue() {
        sortbypara p = start(sortbypara.class, "position", 2, "Big Shot");
        ListView l = list(p);
        List<String> order = Arrays.asList("HUGE", "LARGE", "BIG", "MEDIUM", "SMALL", "LOW", "TINY", "NONE");
        int last = 0;
        // Stops at the first row whose adapter item is null, so rows after it are not checked.
        for (int i = 1; i < l.getCount() && l.getAdapter().getItem(i) != null; i++) {
            int g = order.indexOf(row(l, i, R.id.weappara));
            assertTrue(g >= last);
            last = g;
        }
        assertEquals("com.fenmerio.com.pttips.release", tap(p, l, 1).getAction());

        // sortbyeff takes its tab number under "index", not "position".
        sortbyeff e = start(sortbyeff.class, "index", 4, "Big Shot");
        l = list(e);
        // wind puts BAD and NO first
        assertTrue(Arrays.asList("BAD", "NO").contains(row(l, 1, R.id.weappara)));
        assertEquals(row(l, 2, R.id.weapname), tap(e, l, 2).getStringExtra("value"));
    }

    @Test
    public void typeTabsListTheirWeaponsAndOpenThem() {
        sortbytype a = start(sortbytype.class, "position", 34, "Tesla Coil");
        // 35 tabs, so tab 34 is the last.
        assertEquals(35, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
        ListView l = list(a);
        assertTrue(l.getCount() > 1);
        assertEquals("com.fenmerio.com.pttips.release", tap(a, l, 1).getAction());

        // homing: each listed name must open a weapon that exists
        a = start(sortbytype.class, "position", 11, "Bombardment");
        l = list(a);
        List<String> weapons = Arrays.asList(a.getResources().getStringArray(R.array.weapons));
        // Every row from 1 must open a name found in R.array.weapons.
        for (int i = 1; i < l.getCount(); i++) {
            String v = tap(a, l, i).getStringExtra("value");
            assertTrue(v, weapons.contains(v));
        }
    }
}
