/*
 * Checks MainActivity's own home-screen behaviour under Robolectric: copying the bundled data
 * files, the combo-of-the-day panel, a damaged combo file, the on-this-day lists, and where each
 * tile and menu item leads. start builds the activity, then pauses so work begun in setup can
 * settle. Combo cards are checked through assertCard, which decodes a combo number into two weapon
 * names. Launches are checked through assertOpens, which also requires the Intent to resolve to
 * the activity of the same name. Today subclasses MainActivity and rewrites the history dates, so
 * a fixed pair of entries falls on the day the test runs.
 */
package com.fenmerio.com.pttips;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Used by every test except the history one, which needs the Today subclass and a longer
     * pause.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.run(300);
        return activity;
    }

    @Test
    public void firstStartCopiesTheDataFilesAndUpdateDbCopiesThemAgain() {
        MainActivity activity = start();
        File dir = activity.getFilesDir();
        // A non-zero length shows that each file was copied with content, not just created.
        for (String name : new String[]{"weaps.json", "combos.json", "combojson.json"}) {
            assertTrue(name, new File(dir, name).length() > 0);
        }
        SharedPreferences prefs = activity.getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
        assertEquals(5, prefs.getInt("weapsdbsaved", 0));
        assertEquals(6, prefs.getInt("combosdbsaved", 0));
        assertEquals(5, prefs.getInt("combojsondbsaved", 0));
        assertEquals(2, prefs.getInt("newdbsaved", 0));

        // Deleting weaps.json after the versions are saved shows that the updateDB menu item
        // copies it again.
        assertTrue(new File(dir, "weaps.json").delete());
        shadowOf(activity).clickMenuItem(R.id.updateDB);
        assertTrue(new File(dir, "weaps.json").length() > 0);
    }

    @Test
    public void comboOfTheDayShowsTodaysComboStepsAndCloses() {
        MainActivity activity = start();
        View panel = activity.findViewById(R.id.cofd);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // todayIndex and cods are read from the activity, so the test follows whichever combo the
        // date picks rather than a fixed one.
        int today = activity.todayIndex;
        assertCard(activity, activity.cods[today]);

        // At index 0 there is no earlier combo, so the stepping part is skipped. Otherwise
        // imageView24 steps back one combo and imageView248 returns to today's.
        if (today > 0) {
            activity.findViewById(R.id.imageView24).performClick();
            Wait.run(100);
            assertCard(activity, activity.cods[today - 1]);
            activity.findViewById(R.id.imageView248).performClick();
            Wait.run(100);
            assertCard(activity, activity.cods[today]);
        }

        // Closing hides both the panel and the blur behind it. The menu item shows the panel
        // again, and tapping the blur hides it.
        activity.findViewById(R.id.imageView23).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.blur).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.comofday);
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.blur).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aTruncatedComboFileStartsWithoutTheDayPanel() throws Exception {
        MainActivity first = start();
        // The content stops in the middle of an array, so it cannot be parsed. lastcod is reset to
        // -1 before the second start, and the panel is expected to stay hidden rather than the
        // start failing.
        Files.write(new File(first.getFilesDir(), "combojson.json").toPath(), "{\"code\": [1280".getBytes());
        first.getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE).edit().putInt("lastcod", -1).commit();
        MainActivity again = start();
        assertEquals(View.GONE, again.findViewById(R.id.cofd).getVisibility());
    }

    // The card names the code's two weapons (1AAABBB: AAA first, BBB second) and shows its detail.
    private static void assertCard(MainActivity activity, int code) {
        Fragment card = activity.getSupportFragmentManager().findFragmentById(R.id.cday);
        assertNotNull(card);
        assertEquals(code, card.requireArguments().getInt("combonum"));
        String[] weapons = activity.getResources().getStringArray(R.array.weapons);
        String first = ((TextView) card.requireView().findViewById(R.id.firstname)).getText().toString();
        String second = ((TextView) card.requireView().findViewById(R.id.secondname)).getText().toString();
        // For code 1087161: 1087161 / 1000 = 1087, minus 1000 gives 87 for the first weapon, and
        // 1087161 % 1000 = 161 gives the second.
        String a = weapons[code / 1000 - 1000], b = weapons[code % 1000];
        // The card may show the two names in either order.
        assertTrue(first + "/" + second, (first.equals(a) && second.equals(b)) || (first.equals(b) && second.equals(a)));
        assertTrue(((TextView) card.requireView().findViewById(R.id.datac)).getText().length() > 0);
    }

    /** The home screen on a day that has just two history entries: theirs is today, the others' a year. */
    public static class Today extends MainActivity {
        /**
         * Indices into historydates. The first home list is checked against entry 5 and the second
         * against entry 9, since the test reads ENTRIES[i] for list i.
         */
        static final int[] ENTRIES = {5, 9};
        /**
         * Built on the first call and cached, so later calls return the same wrapping Resources.
         */
        private Resources today;

        @Override
        public Resources getResources() {
            final Resources base = super.getResources();
            if (today == null) {
                // The wrapper shares the base assets, display metrics and configuration, and
                // overrides only getStringArray; every other array passes through unchanged.
                today = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        String[] items = base.getStringArray(id);
                        if (id == R.array.historydates) {
                            // Formats today in MMM dd form with US month names in GMT. Every other
                            // entry gets only a year, so only the two chosen entries can match the
                            // day.
                            SimpleDateFormat day = new SimpleDateFormat("MMM dd", Locale.US);
                            day.setTimeZone(TimeZone.getTimeZone("GMT"));
                            java.util.Arrays.fill(items, "(2001)");
                            for (int entry : ENTRIES) items[entry] = "(" + day.format(new Date()) + ", 2010)";
                        }
                        return items;
                    }
                };
            }
            return today;
        }
    }

    @Test
    public void onThisDayListsTodaysEntryAndOpensIt() {
        Today activity = Robolectric.buildActivity(Today.class).setup().get();
        // The longer pause gives both history lists time to fill before their first rows are read.
        Wait.run(1200);
        int[] lists = {R.id.onthisday, R.id.onthisday1};
        for (int i = 0; i < lists.length; i++) {
            ListView list = activity.findViewById(lists[i]);
            String head = activity.getResources().getStringArray(R.array.historyheads)[Today.ENTRIES[i]];
            // getView builds row 0 straight from the adapter, so the check does not depend on the
            // list having laid out its children.
            View row = list.getAdapter().getView(0, null, list);
            assertTrue(((TextView) row.findViewById(R.id.historyhead)).getText().toString().contains(head));
            list.performItemClick(row, 0, 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertOpens(activity, next, "pthistory");
            assertEquals(Today.ENTRIES[i], next.getIntExtra("value", -1));
        }

        shadowOf(activity).clickMenuItem(R.id.histmenu);
        // The history menu item opens the screen with value 0, not a chosen entry.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("value", -1));
    }

    @Test
    public void tilesAndMenuOpenTheirScreens() {
        MainActivity activity = start();
        assertTrue(((TextView) activity.findViewById(R.id.combobut)).getText().toString().endsWith("00+)"));
        // views and screens are parallel. Each tile's text and its image open the same screen,
        // which is why every name appears twice except release for fab0.
        int[] views = {R.id.guidebut, R.id.imageView11, R.id.combobut, R.id.imageView13, R.id.compbut,
                R.id.imageView12, R.id.textView42, R.id.imageView14, R.id.tourney, R.id.imageView15,
                R.id.challenge, R.id.imageView315, R.id.textView69, R.id.imageView17, R.id.chattext,
                R.id.imageView18, R.id.fab0};
        String[] screens = {"weapguide", "weapguide", "comboguide", "comboguide", "compare", "compare", "game",
                "game", "tourneyown", "tourneyown", "challenge", "challenge", "Quiz", "Quiz", "selectuser",
                "selectuser", "release"};
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            assertOpens(activity, shadowOf(activity).getNextStartedActivity(), screens[i]);
        }
        // The pack buttons are found by their visible text, Pack 31 to Pack 34, and each must pass
        // its number as index.
        for (int pack = 1; pack <= 4; pack++) {
            findByText(activity.getWindow().getDecorView(), "Pack " + (30 + pack)).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertOpens(activity, intent, "packlayout");
            assertEquals(30 + pack, intent.getIntExtra("index", -1));
        }
        int[] items = {R.id.tipsmenu, R.id.menugamehelp, R.id.credmenu, R.id.histmenu};
        String[] menuScreens = {"strategyguide", "gamehelp", "credits", "pthistory"};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertOpens(activity, shadowOf(activity).getNextStartedActivity(), menuScreens[i]);
        }
    }

    /**
     * Beyond the action, the Intent must resolve through the package manager to an activity class
     * of the same name, so an intent filter on the wrong activity fails here.
     */
    private static void assertOpens(Context context, Intent intent, String screen) {
        assertNotNull(screen, intent);
        assertEquals("com.fenmerio.com.pttips." + screen, intent.getAction());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(screen, info);
        assertEquals("com.fenmerio.com.pttips." + screen, info.activityInfo.name);
    }

    /**
     * Depth-first search for the first TextView whose text equals the string. It returns null if
     * there is none, which makes the caller's performClick throw.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
