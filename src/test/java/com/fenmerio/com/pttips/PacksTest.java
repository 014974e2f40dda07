/*
 * Covers the pack screens. The sorted pack list opens a pack page by position, and the pack page
 * lists its weapons, changes pack on a horizontal fling, and opens a weapon page from a linked
 * name in its text. fling feeds synthetic touch events straight to the view's touch listener.
 */
package com.fenmerio.com.pttips;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PacksTest {

    /**
     * Sends down, move and up events 40 ms apart at a fixed y of 100. For 400 to 50 the move lands
     * at x 225, which makes a leftward swipe of 350 px.
     */
    static void fling(View v, float from, float to) {
        View.OnTouchListener l = shadowOf(v).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        l.onTouch(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        l.onTouch(v, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
        l.onTouch(v, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 100, 0));
    }

    private static String name(packlayout a) {
        return ((TextView) a.findViewById(R.id.lpackname)).getText().toString();
    }

    @Test
    public void packCardListAndSwipes() throws Exception {
        // WeapFiles.copy runs before any screen is built from the weapon data.
        WeapFiles.copy();
        sortbypacks s = Robolectric.buildActivity(sortbypacks.class, new Intent("com.fenmerio.com.pttips.sortbypacks")).setup().get();
        ListView packs = s.findViewById(R.id.list);
        assertEquals(35, packs.getCount());
        packs.performItemClick(null, 3, 3);
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.packlayout", open.getAction());
        assertEquals(3, open.getIntExtra("index", -1));

        // The started intent is passed on unchanged, so the page gets the same index 3 that the
        // list sent.
        packlayout a = Robolectric.buildActivity(packlayout.class, open).setup().get();
        assertEquals("Ambush Pack", name(a));
        ListView list = a.findViewById(R.id.list5);
        // names are light on the dark pack background
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.weapname);
        assertTrue(android.graphics.Color.luminance(row.getCurrentTextColor()) > 0.5f);
        list.performItemClick(null, 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.release", i.getAction());
        assertEquals(1, i.getIntExtra("index", 0));
        assertEquals("Ambush", i.getStringExtra("value"));

        // A right-to-left fling moves to the next pack and the opposite fling comes back; Wait.run
        // gives each change time to show.
        fling(a.findViewById(R.id.packlayoutid), 400, 50);
        Wait.run(100);
        assertEquals("Flamethrower Pack", name(a));
        fling(a.findViewById(R.id.packlayoutid), 50, 400);
        Wait.run(100);
        assertEquals("Ambush Pack", name(a));

        // a weapon's name in the pack's text opens its page
        ReleaseTest.link(a.findViewById(R.id.lpackinfo), "Beehive");
        i = shadowOf(a).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.release", i.getAction());
        assertEquals(2, i.getIntExtra("index", 0));
        assertEquals("Beehive", i.getStringExtra("value"));
    }
}
