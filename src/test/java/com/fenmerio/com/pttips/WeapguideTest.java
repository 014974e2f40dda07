/*
 * Drives the weapguide activity under Robolectric: it clicks strip items and buttons, checks the
 * action and extras of each activity they start, then toggles one strip's visibility.
 */
package com.fenmerio.com.pttips;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeapguideTest {

    private weapguide a;

    /**
     * Returns the intent that this click started, or null if it started none; each call also
     * removes that intent from the shadow's queue, so the next check sees only the next click.
     */
    private Intent click(int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The action must carry the package prefix, and a null key checks the action only; extras are
     * compared with equals, so 12 matches only an Integer extra.
     */
    private void check(Intent i, String action, String key, Object value) {
        assertEquals("com.fenmerio.com.pttips." + action, i.getAction());
        if (key != null) assertEquals(value, i.getExtras().get(key));
    }

    @Test
    public void stripsAndButtonsOpenTheirScreens() {
        a = Robolectric.buildActivity(weapguide.class, new Intent("com.fenmerio.com.pttips.weapguide")).setup().get();
        String[] rel = a.getResources().getStringArray(R.array.weapons);
        String[] alpha = a.getResources().getStringArray(R.array.weapalpha);
        // Strip item ids are a thousand per strip plus the item's index: 1000 + 5 is index 5,
        // whose value is rel[5].
        Intent i = click(1000 + 5);
        check(i, "release", "value", rel[5]);
        // The index extra tells the two release strips apart: 1 for the first and 2 for the alpha
        // one, as the alpha button also sends.
        assertEquals(1, i.getIntExtra("index", 0));
        i = click(2000 + 7);
        check(i, "release", "value", alpha[7]);
        assertEquals(2, i.getIntExtra("index", 0));
        check(click(3000 + 12), "sortbyrat", "position", 12);
        // all 35 types, the last one included
        check(click(4000 + 34), "sortbytype", "position", 34);
        check(click(5000 + 4), "sortbyeff", "index", 4);
        check(click(6000 + 5), "sortbypara", "position", 5);
        // The buttons open the same screens as their strips, at position or index 0.
        check(click(R.id.ratbut), "sortbyrat", "position", 0);
        check(click(R.id.typebut), "sortbytype", "position", 0);
        check(click(R.id.effectbut), "sortbyeff", "index", 0);
        check(click(R.id.parabut), "sortbypara", "position", 0);
        check(click(R.id.packbut), "sortbypacks", null, null);
        check(click(R.id.findweap), "FindAWeap", null, null);
        check(click(R.id.newpack), "packlayout", "index", 34);
        check(click(R.id.alpha), "release", "index", 2);

        View strip = a.findViewById(R.id.listView26);
        // The first click must hide the strip entirely (GONE, not INVISIBLE), and the second must
        // show it again.
        a.findViewById(R.id.imageView6).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        a.findViewById(R.id.imageView6).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
    }
}
