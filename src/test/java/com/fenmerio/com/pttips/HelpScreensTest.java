/*
 * Drives the help-related screens under Robolectric and checks where their buttons and menu items
 * lead, judged by the action of each Intent they start. The first test clicks each listed button
 * on gamehelp and checks it against an expected action suffix at the same position. It then checks
 * the extra passed by strategyguide's button, and the credits screen's database version text and
 * outside link. The second test starts eight screens with their extras, opens the game-help menu
 * item, accepts the dialog, and expects gamehelp to be started next.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @BeforeClass
    public static void spinners() {
        // spinners select as on a device: the listener hears of it at the next layout
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Clicks the view and takes the next Intent the activity started off Robolectric's queue, or
     * null if it started none, so a caller expecting a start fails on getAction.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void gamehelpStrategyAndCreditsOpenTheirTargets() {
        gamehelp g = Robolectric.buildActivity(gamehelp.class, new Intent("com.fenmerio.com.pttips.gamehelp")).setup().get();
        // ids and to are parallel arrays: the nth view must start com.fenmerio.com.pttips plus the
        // nth name, so an entry added to one must go into the other at the same position. Both
        // chatpage and feedpage lead to selectuser, and fab0 leads to release.
        int[] ids = {R.id.weaponpage, R.id.combopage, R.id.comparepage, R.id.typepage, R.id.ratpage, R.id.effpage, R.id.parapage,
                R.id.plannerpage, R.id.quizpage, R.id.packpage, R.id.attributespage, R.id.chatpage, R.id.feedpage, R.id.fab0};
        String[] to = {"release", "comboguide", "compare", "sortbytype", "sortbyrat", "sortbyeff", "sortbypara",
                "game", "Quiz", "packlayout", "weapguide", "selectuser", "selectuser", "release"};
        for (int n = 0; n < ids.length; n++) assertEquals("com.fenmerio.com.pttips." + to[n], click(g, ids[n]).getAction());

        strategyguide s = Robolectric.buildActivity(strategyguide.class, new Intent("com.fenmerio.com.pttips.strategyguide")).setup().get();
        // With a default of 0, a missing index extra fails the check instead of passing it.
        assertEquals(2, click(s, R.id.fab0).getIntExtra("index", 0));

        // The version is saved before credits is built, because the text is checked straight after
        // setup; with 7 saved, the text must contain v7.
        RuntimeEnvironment.getApplication().getSharedPreferences("ChatPrefs", 0).edit().putInt("weapsdbsaved", 7).commit();
        credits c = Robolectric.buildActivity(credits.class, new Intent("com.fenmerio.com.pttips.credits")).setup().get();
        assertTrue(((TextView) c.findViewById(R.id.dbversions)).getText().toString().contains("Weapon Database : v7"));
        Intent link = click(c, R.id.reddit);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://www.reddit.com/r/pockettanks"), link.getData());
    }

    @Test
    public void helpDialogsLeadToMoreHelp() throws Exception {
        WeapFiles.copy();
        // starts and screens are parallel, so the nth Intent builds the nth class. The extra types
        // differ per screen: compare gets index as a String, and packlayout gets it as an int.
        Intent[] starts = {
                new Intent("com.fenmerio.com.pttips.release").putExtra("index", 2).putExtra("value", "Big Shot"),
                new Intent("com.fenmerio.com.pttips.compare").putExtra("index", "Big Shot"),
                new Intent("com.fenmerio.com.pttips.packlayout").putExtra("index", 0),
                new Intent("com.fenmerio.com.pttips.sortbypacks"),
                new Intent("com.fenmerio.com.pttips.sortbyrat").putExtra("position", 0),
                new Intent("com.fenmerio.com.pttips.sortbypara").putExtra("position", 0),
                new Intent("com.fenmerio.com.pttips.sortbyeff").putExtra("index", 0),
                new Intent("com.fenmerio.com.pttips.sortbytype").putExtra("position", 0)};
        Class<?>[] screens = {release.class, compare.class, packlayout.class, sortbypacks.class, sortbyrat.class, sortbypara.class, sortbyeff.class, sortbytype.class};
        for (int n = 0; n < starts.length; n++) {
            // asSubclass lets the Class<?> entries go to buildActivity, and throws
            // ClassCastException for any class that is not an Activity.
            Activity a = Robolectric.buildActivity(screens[n].asSubclass(Activity.class), starts[n]).setup().get();
            shadowOf(a).clickMenuItem(R.id.menugamehelp);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Wait.run(100);
            // The regex keeps only the text after act= up to the next whitespace in the Intent's
            // toString. If nothing was started, String.valueOf gives "null", which does not match,
            // and the message names the failing screen.
            assertEquals(screens[n].getSimpleName(), "com.fenmerio.com.pttips.gamehelp", String.valueOf(shadowOf(a).getNextStartedActivity()).replaceAll(".*act=(\\S+).*", "$1"));
        }
    }
}
