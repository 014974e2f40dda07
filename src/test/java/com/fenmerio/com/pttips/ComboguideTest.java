package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks comboguide, the screen that picks a first weapon and a partner and shows their combos on
 * two cards, one per firing order. Each test installs the ComboFiles data, starts the guide from
 * an intent carrying a weapon and optional extras, and lets spinner selections settle before
 * reading views. The tests cover choosing pairs, swiping between partners, listing all combos,
 * search, the menu items and opening a combo edit sent from the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ComboguideTest {

    @Before
    public void files() throws Exception {
        // spinners select as on a device: the listener hears of it at the next layout, with the row's view
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Rewritten before each test, so every guide sees the same combo data, including the extra
        // first combo.
        ComboFiles.install();
    }

    @After
    public void spinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static comboguide start(Intent intent) {
        // setup runs create through resume; the wait lets the first spinner selection reach its
        // listener.
        comboguide a = Robolectric.buildActivity(comboguide.class, intent).setup().get();
        Wait.run(300);
        return a;
    }

    static Intent guide(String value) {
        return new Intent("com.fenmerio.com.pttips.comboguide").putExtra("value", value);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static Spinner spinner(comboguide a, int id) {
        return a.findViewById(id);
    }

    /**
     * A 250 px move to the left within 40 ms, read by the scroll view as a swipe to the next
     * partner.
     */
    static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 50, 0));
        Wait.run(300);
    }

    @Test
    public void pickAPairSeeBothOrdersSwipeAndListAll() {
        // compare's start: its weapon, with the partner list opened
        comboguide a = start(guide("Acid Bombs").putExtra("perform", 1));
        // Acid Bombs has five partners in the installed data.
        assertEquals("5 Combos available!", text(a, R.id.textView44));
        spinner(a, R.id.spinnersecond).setSelection(1);
        Wait.run(300);
        assertEquals("Bouncy Bomb", text(a.findViewById(R.id.combofrag), R.id.firstname));
        // The extra combo fills the second card in Acid Bombs, Bouncy Bomb order, while the first
        // card shows the stored order.
        assertEquals("Acid Bombs", text(a.findViewById(R.id.combofrag2), R.id.firstname));
        assertEquals(View.VISIBLE, a.findViewById(R.id.combofab2).getVisibility());

        // A swipe moves to the next partner; Bubble Blast has only one order with Acid Bombs, so
        // the first card is hidden.
        swipeLeft(a.findViewById(R.id.scrollView6));
        assertEquals("Bubble Blast", spinner(a, R.id.spinnersecond).getSelectedItem());
        assertEquals(View.GONE, a.findViewById(R.id.combofrag).getVisibility());
        assertEquals("Acid Bombs", text(a.findViewById(R.id.combofrag2), R.id.firstname));
        spinner(a, R.id.spinnersecond).setSelection(4);
        Wait.run(300);
        // From partner position 4, a swipe changes the first weapon to Acid Rain instead of the
        // partner.
        swipeLeft(a.findViewById(R.id.scrollView6));
        assertEquals("Acid Rain", spinner(a, R.id.spinnerfirst).getSelectedItem());

        a.findViewById(R.id.showlist).performClick();
        assertTrue(Wait.until(() -> text(a, R.id.showingall).startsWith("Showing all"), 5));
        assertEquals("Showing all the combos available for\nAcid Rain", text(a, R.id.showingall));
        // Acid Rain has two combos, matching the count shown in the last test.
        assertEquals(2, ((android.view.ViewGroup) a.findViewById(R.id.comboz)).getChildCount());
        // Back closes the full list and shows the pair view again instead of finishing.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.allcomboscroll).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView6).getVisibility());
    }

    @Test
    public void searchRandomPagesHelpAndEditor() {
        comboguide a = start(guide("3 Shot"));
        a.onSearchRequested();
        android.widget.AutoCompleteTextView search = a.findViewById(R.id.comboac);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("Plasm");
        // The popup only opens once the suggestions for "Plasm" are filtered.
        assertTrue(Wait.until(search::isPopupShowing, 3));
        search.setListSelection(0);
        search.performCompletion();
        Wait.run(300);
        assertEquals("Plasma Orb", spinner(a, R.id.spinnerfirst).getSelectedItem());
        View first = a.findViewById(R.id.spinnerfirst);
        assertTrue(first.isShown() && first.getHeight() > 0);
        // The search field must not cover the first spinner: it is either hidden or laid out below
        // it.
        assertTrue(!search.isShown() || search.getTop() >= first.getBottom());

        a.findViewById(R.id.combofab1).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.release", page.getAction());
        assertEquals("Plasma Orb", page.getStringExtra("value"));
        assertEquals(2, page.getIntExtra("index", 0));

        // The random-pair item picks a partner, so the partner spinner leaves position 0.
        shadowOf(a).clickMenuItem(R.id.menucomparehelp);
        Wait.run(400);
        assertTrue(spinner(a, R.id.spinnersecond).getSelectedItemPosition() > 0);
        a.findViewById(R.id.combofab2).performClick();
        assertEquals(spinner(a, R.id.spinnersecond).getSelectedItem(), shadowOf(a).getNextStartedActivity().getStringExtra("value"));

        shadowOf(a).clickMenuItem(R.id.menugamehelp);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.comboguidehelp), shadowOf(help).getMessage().toString());
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.run(100);
        assertEquals("com.fenmerio.com.pttips.gamehelp", shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(a).clickMenuItem(R.id.menugamehelp);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Wait.run(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView63).getVisibility());
        // Declining the help shows the total number of combos in the guide.
        assertEquals("Total in Combo Guide:\n602", text(a, R.id.textView63));

        shadowOf(a).clickMenuItem(R.id.edithelp);
        assertEquals("com.fenmerio.com.pttips.editor_combo", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void showsAnEditFromTheChatThenLetsTheUserBrowse() {
        String user = "guide" + System.nanoTime();
        long time = System.currentTimeMillis();
        new Firebase(BuildConfig.FIREBASE_URL).child("combohistory").child(user + " Acid Bombs>Plasma Orb").setValue(
                new Chat("Fire Acid Bombs high, then Plasma Orb.", user + "  Acid Bombs>Plasma Orb", time, "Points: 300", 1195275));
        // ptchat's start: the edit message's author and time
        comboguide a = start(guide("3 Shot").putExtra("name", user).putExtra("time", time));
        View edit = a.findViewById(R.id.combofrag2);
        // The edit is read from Firebase, so the card is polled until its text holds the edited
        // word.
        assertTrue(Wait.until(() -> edit.findViewById(R.id.datac) != null && text(edit, R.id.datac).contains("high"), 10));
        // Only the sent edit's card is shown.
        assertEquals(View.GONE, a.findViewById(R.id.combofrag).getVisibility());
        assertEquals("Acid Bombs", text(edit, R.id.firstname));
        assertEquals("300", text(edit, R.id.points));
        assertEquals("Plasma Orb", spinner(a, R.id.spinnerfirst).getSelectedItem());
        assertEquals("Acid Bombs", spinner(a, R.id.spinnersecond).getSelectedItem());

        spinner(a, R.id.spinnerfirst).setSelection(1);
        // Choosing a new first weapon leaves the edit view and browses normally; the long wait
        // covers the reload.
        Wait.run(1500);
        assertEquals("Acid Rain", spinner(a, R.id.spinnerfirst).getSelectedItem());
        assertEquals("2 Combos available!", text(a, R.id.textView44));
    }
}
