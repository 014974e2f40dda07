package com.fenmerio.com.pttips;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks compare, which puts two weapons side by side in spinner columns. The activity opens on
 * Big Shot from the intent's index extra; clicking a similar weapon fills the other column, and
 * each button or field must open the matching page with the right extras. Random pairs from the
 * menu must never repeat one weapon.
 */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {

    @BeforeClass
    public static void spinners() {
        // spinners select as on a device: the listener hears of it at the next layout
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private compare a;

    /**
     * Returns the next activity started after the click, or null if none was started.
     */
    private Intent click(int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void twoWeaponsSideBySide() throws Exception {
        // The weapon files must be in place before the activity reads them at create.
        WeapFiles.copy();
        a = Robolectric.buildActivity(compare.class, new Intent("com.fenmerio.com.pttips.compare").putExtra("index", "Big Shot")).setup().get();
        Wait.run(300);
        Spinner c1 = a.findViewById(R.id.cspin1), c2 = a.findViewById(R.id.cspin2);
        assertEquals("Big Shot", c1.getSelectedItem().toString());

        // a similar weapon goes into the other column
        String similar = ((TextView) a.findViewById(R.id.c1simw1)).getText().toString().trim();
        click(R.id.c1simw1);
        Wait.run(300);
        assertEquals(similar, c2.getSelectedItem().toString());

        Intent i = click(R.id.fabcomp1);
        assertEquals("com.fenmerio.com.pttips.release", i.getAction());
        assertEquals("Big Shot", i.getStringExtra("value"));
        assertEquals(similar, click(R.id.fabcomp2).getStringExtra("value"));
        i = click(R.id.comboavai1);
        assertEquals("com.fenmerio.com.pttips.comboguide", i.getAction());
        // The combos button opens the guide with its partner list already open.
        assertEquals(1, i.getIntExtra("perform", 0));
        assertEquals("com.fenmerio.com.pttips.sortbypara", click(R.id.c2dam).getAction());
        assertEquals(similar, click(R.id.c2pro).getStringExtra("value"));

        // random pairs never show one weapon twice
        for (int n = 0; n < 8; n++) {
            // Eight random pairs, each settled briefly, so a repeat in either column would show.
            shadowOf(a).clickMenuItem(R.id.menucomparehelp);
            Wait.run(30);
            assertNotEquals(c1.getSelectedItem().toString(), c2.getSelectedItem().toString());
        }
    }
}
