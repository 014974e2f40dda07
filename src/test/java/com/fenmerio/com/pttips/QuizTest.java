package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
        assertTrue(rows.size() <= 20);
        assertEquals(user + ": " + top + "  (2 hours ago)", rows.get(0));
        assertEquals(second + ": " + (top - 1) + "  (2 hours ago)", rows.get(1));
        Set<String> names = new HashSet<>();
        for (String row : rows) assertTrue(names.add(row.substring(0, row.indexOf(": "))));
        assertEquals(user, prefs.getString("topscorer", null));
        assertEquals(second, prefs.getString("secondbest", null));
        assertEquals(top, prefs.getInt("lastscore", 0));

        shadowOf(list).performItemClick(1);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Can you Beat this score?", shadowOf(offer).getMessage().toString());
        assertEquals("Lets Try!", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void helpOffersMoreHelp() {
        Quiz quiz = controller().setup().get();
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
            for (int i = 0; i < quiz.releasedWeapons; i++)
                for (String key : new String[]{"type1", "type2", "type3"})
                    if (wanted.get(q).contains(weaps.getJSONArray(key).optString(i)) && !excluded.get(q).contains(i))
                        pool.add(i);
            Set<Integer> drawn = new HashSet<>();
            for (int n = 0; n < 400; n++) {
                ask(quiz, questions[q]);
                drawn.addAll(quiz.other_three);
            }
            assertEquals(pool, drawn);
        }
    }
}
