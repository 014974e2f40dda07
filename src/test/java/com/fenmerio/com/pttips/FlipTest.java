/*
 * A Robolectric test that plays every level of the flip memory game to the end and checks the time
 * shown and the best time it stores. The four levels use square boards with sides 4, 6, 8 and 10.
 * play solves a board by grouping card positions by the icon recorded in allselected, then
 * clicking the cards pairwise. It idles the paused main looper so delayed flip-backs and
 * animations run, and spends real time so the seconds counter moves. finish reads the completion
 * dialog and presses "again" or the other button. Best times are read back from "<Level>time" in
 * the "ChatPrefs" preferences.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlipTest {

    /**
     * Advances the paused main looper's clock and runs every task posted within that span, such as
     * turning unmatched cards face down.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads which drawable resource an image was loaded from, so a card's face can be compared
     * with a resource id.
     */
    private static int shown(ImageView card) {
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    /** Plays the chosen level to the end, taking at least {@code millis} of real time; returns the seconds shown. */
    private static int play(flip game, int levelText, int side, long millis) {
        // Tapping a level text must show the board and hide the level chooser.
        game.findViewById(levelText).performClick();
        assertEquals(View.VISIBLE, game.full.getVisibility());
        assertEquals(View.GONE, game.easy.getVisibility());
        int visible = 0;
        // The loop covers all 100 card views, the size of the 10x10 board; exactly side*side of
        // them must be visible, and each must start face down.
        for (int i = 0; i < 100; i++) {
            ImageView card = game.allicons.get(i);
            if (card.getVisibility() == View.VISIBLE) {
                visible++;
                assertEquals(R.drawable.empty, shown(card));
            }
        }
        assertEquals(side * side, visible);

        // Two different icons turn face down again after the pause.
        Map<Integer, List<Integer>> byIcon = new HashMap<>();
        for (int i = 0; i < side * side; i++)
            byIcon.computeIfAbsent(game.allselected.get(i), k -> new ArrayList<>()).add(i);
        List<List<Integer>> groups = new ArrayList<>(byIcon.values());
        // The first cards of two different groups carry different icons, so they make a mismatched
        // pair.
        int a = groups.get(0).get(0), b = groups.get(1).get(0);
        game.visicons.get(a).performClick();
        game.visicons.get(b).performClick();
        assertNotEquals(R.drawable.empty, shown(game.visicons.get(b)));
        // Real time passes first so the seconds counter advances; the 1600 ms idle then lets the
        // mismatched cards turn back to empty.
        Wait.run(millis);
        idle(1600);
        assertEquals(R.drawable.empty, shown(game.visicons.get(a)));
        assertEquals(R.drawable.empty, shown(game.visicons.get(b)));

        for (List<Integer> group : groups)
            for (int k = 0; k < group.size(); k += 2) {
                game.visicons.get(group.get(k)).performClick();
                game.visicons.get(group.get(k + 1)).performClick();
                idle(1600);
                // Matched cards show the blast animation until the last pair; after the final
                // match every card must show its own icon, as checked below.
                if (game.completed < side * side / 2) {
                    assertEquals(R.drawable.blastanim, shown(game.visicons.get(group.get(k))));
                    assertEquals(R.drawable.blastanim, shown(game.visicons.get(group.get(k + 1))));
                }
            }
        for (int i = 0; i < side * side; i++)
            assertEquals((int) game.icons[game.allselected.get(i)], shown(game.visicons.get(i)));
        String time = ((TextView) game.findViewById(R.id.memtime)).getText().toString();
        assertTrue(time.startsWith("Time spent: "));
        // The seconds shown are parsed from the text after "Time spent: ", for example 2 from
        // "Time spent: 2".
        return Integer.parseInt(time.substring("Time spent: ".length()));
    }

    private static String finish(String next) {
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Memory Game Complete.", shadowOf(done).getTitle().toString());
        String message = shadowOf(done).getMessage().toString();
        // "again" presses the positive button (button1); any other value presses the negative
        // button (button2).
        shadowOf(done).clickOn(next.equals("again") ? android.R.id.button1 : android.R.id.button2);
        // Runs the work the button click posted on the main looper.
        idle(0);
        return message;
    }

    @Test
    public void everyLevelKeepsPairsTimeAndBest() {
        flip game = Robolectric.buildActivity(flip.class, new Intent("com.fenmerio.com.pttips.flip")).setup().get();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ChatPrefs", 0);
        String[] levels = {"Easy", "Medium", "Hard", "Expert"};
        int[] texts = {R.id.easytext, R.id.meditext, R.id.hardtext, R.id.experttext};
        for (int l = 0; l < 4; l++) {
            // Side grows by two for each level: 4, 6, 8, 10.
            int side = 4 + 2 * l;
            assertEquals(View.VISIBLE, game.findViewById(texts[l]).getVisibility());
            // Spending 1100 ms guarantees at least one second on the counter, which the assertion
            // below requires.
            int seconds = play(game, texts[l], side, 1100);
            // Each level is played for the first time here, so no best time is stored yet and 0 is
            // shown.
            assertEquals("Previous best: 0", game.prevscore.getText().toString());
            assertTrue(seconds >= 1);
            String message = finish("again");
            assertTrue(message.startsWith("Completed " + levels[l] + " Level grid in "));
            assertTrue(message.endsWith(" seconds! Your top time!"));
            // Deleting every non-digit leaves just the seconds, which holds only while the message
            // has no other digits; the stored best must equal that number.
            assertEquals(Integer.parseInt(message.replaceAll("\\D", "")), prefs.getInt(levels[l] + "time", 0));
            assertTrue(Math.abs(prefs.getInt(levels[l] + "time", 0) - seconds) <= 1);
            assertEquals(View.GONE, game.full.getVisibility());
        }

        // A slower Easy game keeps the best time and shows it on the next pick.
        int best = prefs.getInt("Easytime", 0);
        // best*1000 + 1500 ms makes this game slower than the best, for example at least 2500 ms
        // against a best of 1 s, so the stored best must stay unchanged.
        play(game, R.id.easytext, 4, best * 1000 + 1500);
        assertEquals("Previous best: " + best, game.prevscore.getText().toString());
        assertTrue(finish("stop").endsWith("Previous Lowest time was " + best + " seconds."));
        assertEquals(best, prefs.getInt("Easytime", 0));
    }
}
