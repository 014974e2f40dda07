/*
 * Tests the quiz screen: the global scoreboard read from Firebase, its help, the question builders
 * called through reflection, and whole timed runs driven by advancing the main looper's clock.
 * setUp copies the weapon data and writes a fresh username to ChatPrefs, which the screen uses for
 * chat posts and board entries. Each test builds its own controller. Results are read back through
 * ChatDb and Firebase paths, and several checks read the screen's fields directly.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import com.firebase.client.Firebase;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private Context app;
    private SharedPreferences prefs;
    private String user;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WeapFiles.copy();
        user = "QuizTester" + System.nanoTime();
        prefs = app.getSharedPreferences("ChatPrefs", 0);
        prefs.edit().putString("username", user).commit();
    }

    private ActivityController<Quiz> controller() {
        return Robolectric.buildActivity(Quiz.class, new Intent("com.fenmerio.com.pttips.Quiz").setPackage(app.getPackageName()));
    }

    @Test
    public void scoreboardListsBestScoresOnceAndOffersQuiz() {
        Firebase board = new Firebase(BuildConfig.FIREBASE_URL).child("quizscore");
        // Above every earlier run's entries, so these two head the board.
        int top = (int) (System.currentTimeMillis() / 1000 - 1_600_000_000L);
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600_000L;
        String second = user + "b";
        board.child(second).setValue(new Quizdb(second, twoHoursAgo, top - 1));
        // user is written twice, lower then higher, so the board must show only the later score,
        // with one row per name.
        board.child(user).setValue(new Quizdb(user, twoHoursAgo, top - 5));
        board.child(user).setValue(new Quizdb(user, twoHoursAgo, top));

        Quiz quiz = controller().setup().get();
        assertTrue(Wait.until(() -> quiz.names_top.contains(user) && quiz.names_top.contains(second), 20));
        quiz.scoreboard.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Global Scoreboard", shadowOf(dialog).getTitle().toString());
        ListView list = dialog.getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((String) list.getAdapter().getItem(i));
        // The dialog holds at most 20 rows, and the loop below fails if any name appears twice.
        assertTrue(rows.size() <= 20);
        assertEquals(user + ": " + top + "  (2 hours ago)", rows.get(0));
        assertEquals(second + ": " + (top - 1) + "  (2 hours ago)", rows.get(1));
        Set<String> names = new HashSet<>();
        for (String row : rows) assertTrue(names.add(row.substring(0, row.indexOf(": "))));
        // Loading the board also stores the top two names and the user's own board score in
        // ChatPrefs.
        assertEquals(user, prefs.getString("topscorer", null));
        assertEquals(second, prefs.getString("secondbest", null));
        assertEquals(top, prefs.getInt("lastscore", 0));

        // Tapping another player's row offers a try at beating that score.
        shadowOf(list).performItemClick(1);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Can you Beat this score?", shadowOf(offer).getMessage().toString());
        assertEquals("Lets Try!", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void helpOffersMoreHelp() {
        Quiz quiz = controller().setup().get();
        // A PopupMenu's menu serves as an empty Menu for the screen to fill.
        Menu menu = new PopupMenu(quiz, null).getMenu();
        quiz.onCreateOptionsMenu(menu);
        quiz.onOptionsItemSelected(menu.findItem(R.id.menugamehelp));
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.quizhelpdialogue), shadowOf(help).getMessage().toString());
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.gamehelp", next.getAction());
        assertNotNull(app.getPackageManager().resolveActivity(next, 0));
    }

    private static void ask(Quiz quiz, int id) throws Exception {
        // showquestion is private and takes an Integer, so it is looked up by that boxed type and
        // invoked reflectively; its exceptions arrive wrapped in InvocationTargetException.
        Method show = Quiz.class.getDeclaredMethod("showquestion", Integer.class);
        show.setAccessible(true);
        show.invoke(quiz, id);
    }

    @Test
    public void newerPackQuestionEndsWithTheNewestPack() throws Exception {
        Quiz quiz = controller().create().get();
        boolean[] stuck = new boolean[1];
        // A question that never ends is let out by filling its distractor list, and fails.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(20000);
                stuck[0] = true;
                // The flag is set after the 20000 ms sleep, so the loop below stops at its next
                // check and the final assert fails.
                quiz.other_three = new ArrayList<>(List.of(2, 3, 4));
            } catch (InterruptedException ignored) {
            }
        });
        watchdog.start();
        List<String> packs = Arrays.asList(quiz.packs);
        for (int n = 0; n < 300 && !stuck[0]; n++) {
            ask(quiz, 140);
            for (int k = 1; k < 4; k++)
                assertTrue(packs.indexOf(quiz.options[k]) < packs.indexOf(quiz.options[0]));
        }
        watchdog.interrupt();
        assertFalse(stuck[0]);
    }

    @Test
    public void typeQuestionsDrawFromAllThreeTypes() throws Exception {
        Quiz quiz = controller().create().get();
        JSONObject weaps = quiz.obj;
        int[] questions = {153, 154};
        List<List<String>> wanted = List.of(List.of("Worm", "Hog"), List.of("Homing"));
        List<Set<Integer>> excluded = List.of(Set.of(229), Set.of(19, 197));
        for (int q = 0; q < 2; q++) {
            Set<Integer> pool = new HashSet<>();
            // The expected pool is every released weapon index whose type1, type2 or type3 entry
            // is one of the wanted types, minus that question's excluded indices.
            for (int i = 0; i < quiz.releasedWeapons; i++)
                for (String key : new String[]{"type1", "type2", "type3"})
                    if (wanted.get(q).contains(weaps.getJSONArray(key).optString(i)) && !excluded.get(q).contains(i))
                        pool.add(i);
            Set<Integer> drawn = new HashSet<>();
            for (int n = 0; n < 400; n++) {
                ask(quiz, questions[q]);
                drawn.addAll(quiz.other_three);
            }
            // Equality works both ways: every drawn distractor is in the pool, and the 400 draws
            // reached every member of the pool.
            assertEquals(pool, drawn);
        }
    }

    private static void idle(long millis) {
        // Advances the main looper's clock, running the quiz's timed callbacks as if that much
        // time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Takes a quiz from the start button, 2 s per question; returns the score the taps earn. */
    private static double play(Quiz quiz, boolean[] right) {
        quiz.startquiz.performClick();
        assertEquals(View.VISIBLE, quiz.quizscroll.getVisibility());
        int fixed = 0, built = 0, strategy = 0;
        // Sorts the ten chosen ids into fixed questions below 84, built ones from 101 to 155, and
        // strategy ones from 201 to 211. The sum check catches any id outside these ranges.
        for (int id : quiz.listfinal) {
            if (id < 84) fixed++;
            else if (id >= 101 && id <= 155) built++;
            else if (id >= 201 && id <= 211) strategy++;
        }
        assertEquals(10, quiz.listfinal.size());
        assertEquals(10, fixed + built + strategy);
        assertTrue(fixed >= 4 && built >= 4 && strategy <= 1);
        LinearLayout[] rows = {quiz.lin1, quiz.lin2, quiz.lin3, quiz.lin4};
        TextView[] texts = {quiz.optiona, quiz.optionb, quiz.optionc, quiz.optiond};
        double expected = 0;
        for (int q = 0; q < 10; q++) {
            assertEquals("Qu. " + (q + 1) + ")", quiz.questionnumber.getText().toString());
            idle(2000);
            int pick = 0;
            while (texts[pick].getText().toString().equals(quiz.answer) != right[q]) pick++;
            // Question 1 allows 10000 ms and later ones 13000. After idling 2000 ms, question 1
            // has 8000 ms left, which is 160 units of 50 ms, and milli must be within 20 of that.
            int left = (q == 0 ? 10000 : 13000) - 2000;
            // milli is the time left in 50 ms units at the last one-second tick.
            assertTrue(quiz.milli + " " + left, Math.abs(left / 50 - quiz.milli) <= 20);
            // Only right answers score, each worth the time left times the current multiplier; the
            // label shows the running total cut to an int.
            if (right[q]) expected += quiz.milli * quiz.multiplier;
            rows[pick].performClick();
            assertEquals(right[q] ? R.drawable.color_green : R.drawable.color_red,
                    shadowOf(rows[pick].getBackground()).getCreatedFromResId());
            assertEquals("Current Score: " + (int) expected, quiz.score.getText().toString());
            // 3100 ms covers the pause after an answer before the next question is shown.
            idle(3100);
        }
        return expected;
    }

    @Test
    public void timedQuizScoresKeepsBestAndPostsResult() {
        // Seeded low so this run's score replaces it, as the later checks expect.
        prefs.edit().putInt("highscore", 1).commit();
        Quiz quiz = controller().setup().get();
        int score = (int) play(quiz, new boolean[]{true, false, true, true, false, true, true, false, true, true});
        assertEquals(View.GONE, quiz.quizscroll.getVisibility());
        assertEquals(View.VISIBLE, quiz.startquiz.getVisibility());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quiz Complete", shadowOf(done).getTitle().toString());
        String summary = shadowOf(done).getMessage().toString();
        assertTrue(summary, summary.startsWith("Got 7/10 answers correct in "));
        assertTrue(summary, summary.endsWith("Current Score: " + score + " Highscore: " + score));
        assertEquals(score, prefs.getInt("highscore", 0));
        assertEquals("New Highscore: " + score, quiz.highscore.getText().toString());
        // No board score of its own yet (lastscore 0), so the run qualifies for the scoreboard.
        assertTrue(Wait.until(() -> ChatDb.lastBy(user) != null, 10));
        assertTrue(ChatDb.lastBy(user).getMessage().contains("Got 7/10 correct and scored " + score + ". Earned a place in Top Scoreboard!"));
        // The board entry keeps the score in its weapons field.
        assertEquals((long) score, ChatDb.read("quizscore/" + user).child("weapons").getValue());

        // Below its own board score and its best: the result is only chatted, the board keeps its entry.
        String other = user + "x";
        // The new name keeps this run's chat post apart from the first. lastscore and highscore of
        // 100000 put both the board and the best above a 3/10 run.
        prefs.edit().putString("username", other).putInt("lastscore", 100000).putInt("highscore", 100000).commit();
        Quiz again = controller().setup().get();
        int low = (int) play(again, new boolean[]{true, true, true, false, false, false, false, false, false, false});
        assertEquals(100000, prefs.getInt("highscore", 0));
        assertTrue(Wait.until(() -> ChatDb.lastBy(other) != null, 10));
        assertTrue(ChatDb.lastBy(other).getMessage().contains("is testing his PT knowledge. Got 3/10 correct & scored " + low + " points"));
        assertNull(ChatDb.read("quizscore/" + other));
    }

    @Test
    public void aQuestionLeftToRunOutShowsItsAnswerBeforeTheNext() {
        Quiz quiz = controller().setup().get();
        quiz.startquiz.performClick();
        // 10500 ms runs past question 1's 10000 ms with no answer, and the timer text shows the
        // wait; 3100 ms more brings question 2.
        idle(10500);
        assertEquals("Qu. 1)", quiz.questionnumber.getText().toString());
        assertEquals("Waiting for next question", quiz.timer.getText().toString());
        idle(3100);
        assertEquals("Qu. 2)", quiz.questionnumber.getText().toString());
    }

    @Test
    public void backOrLeavingCancelsTheQuiz() {
        ActivityController<Quiz> c = controller().setup();
        Quiz quiz = c.get();
        quiz.startquiz.performClick();
        quiz.lin1.performClick();
        idle(4000);
        String asked = quiz.question.getText().toString();
        quiz.onBackPressed();
        assertEquals("Quiz cancelled.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, quiz.quizscroll.getVisibility());
        assertEquals(View.VISIBLE, quiz.startquiz.getVisibility());
        // The long idles after cancelling show that no timer keeps moving the quiz forward.
        idle(20000);
        assertEquals(asked, quiz.question.getText().toString());
        assertFalse(quiz.isFinishing());

        quiz.startquiz.performClick();
        idle(1000);
        String number = quiz.questionnumber.getText().toString();
        c.pause().stop();
        assertEquals("Cancelled.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, quiz.quizscroll.getVisibility());
        assertEquals(View.VISIBLE, quiz.startquiz.getVisibility());
        idle(30000);
        assertEquals(number, quiz.questionnumber.getText().toString());
        // leaving in the pause after an answer stops the next question too
        c.restart().resume();
        quiz.startquiz.performClick();
        idle(1000);
        quiz.lin1.performClick();
        number = quiz.questionnumber.getText().toString();
        c.pause().stop();
        idle(30000);
        assertEquals(number, quiz.questionnumber.getText().toString());
        Wait.run(1000);
        // After all three cancelled runs, chatn has nothing from this user.
        assertTrue(ChatDb.read("chatn") == null || ChatDb.lastBy(user) == null);
    }

    @Test
    public void everyDataBuiltQuestionCanBeBuiltFromTheShippedData() throws Exception {
        Quiz quiz = controller().create().get();
        int[] at = {0};
        Throwable[] failed = {null};
        // Built off the main thread, so a question that never ends fails here instead of hanging.
        Thread builder = new Thread(() -> {
            try {
                // Looper.prepare gives the thread its own looper, which any code making a Handler
                // on this thread needs.
                Looper.prepare();
                for (int id = 101; id <= 155; id++)
                    for (int n = 0; n < 40; n++) {
                        // at holds the id being built, so if the join times out it names the
                        // question that never returned.
                        at[0] = id;
                        ask(quiz, id);
                    }
                at[0] = 0;
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        builder.setDaemon(true);
        builder.start();
        builder.join(60000);
        // Reflection wraps the builder's exception, so the message shows its cause.
        assertNull(failed[0] == null ? null : failed[0].getCause().toString(), failed[0]);
        assertEquals("question " + at[0] + " never ends", 0, at[0]);
    }
}
