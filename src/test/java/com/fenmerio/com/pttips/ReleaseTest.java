/*
 * Drives the `release` weapon screen under Robolectric, started by an intent that carries an
 * "index" and a weapon name under "value". The tests check its selection spinner, the links in its
 * details text, the search box, partner swipes and the intents its buttons start. Each test calls
 * WeapFiles.copy before building the activity, and calls Wait.run between an action and the
 * assertion on its result. The field `a` holds the activity under test and is shared with the
 * helpers, so a test must assign it before it calls click.
 */
package com.fenmerio.com.pttips;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    /**
     * Activity under test, set by each test before click is used.
     */
    private release a;

    /**
     * Taps a view, then pops the next started-activity intent from the shadow's queue; returns
     * null if the tap started nothing.
     */
    private Intent click(int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    // Taps the link on a weapon's name in a text view.
    static void link(TextView t, String name) {
        // The cast needs the text to be Spanned; plain text throws ClassCastException instead of a
        // clear failure.
        Spanned s = (Spanned) t.getText();
        // Matches with endsWith on each span's covered text, and the first match in span order is
        // clicked.
        for (ClickableSpan c : s.getSpans(0, s.length(), ClickableSpan.class))
            if (s.subSequence(s.getSpanStart(c), s.getSpanEnd(c)).toString().endsWith(name)) {
                c.onClick(t);
                return;
            }
        // Fails with the whole text when no span ends with the name.
        throw new AssertionError("no link " + name + " in " + t.getText());
    }

    @Test
    public void searchLinksAndPartnerSwipes() throws Exception {
        WeapFiles.copy();
        // With value "Barrage" the spinner must open on that weapon.
        Intent start = new Intent("com.fenmerio.com.pttips.release").putExtra("index", 2).putExtra("value", "Barrage");
        a = Robolectric.buildActivity(release.class, start).setup().get();
        Wait.run(300);
        Spinner s1 = a.findViewById(R.id.rspin);
        assertEquals("Barrage", s1.getSelectedItem().toString());

        // a name in the details text opens that weapon
        link(a.findViewById(R.id.det), "Laser");
        Wait.run(200);
        assertEquals("Laser", s1.getSelectedItem().toString());

        // the search field: type, pick the first suggestion
        click(R.id.editfirst);
        AutoCompleteTextView search = a.findViewById(R.id.autoCompleteTextView);
        search.setText("Beehi");
        // Waits up to 5 for the suggestion popup; then selecting row 0 and completing picks the
        // first suggestion, "Beehive" for the prefix "Beehi".
        Wait.until(search::isPopupShowing, 5);
        search.setListSelection(0);
        search.performCompletion();
        Wait.run(200);
        assertEquals("Beehive", s1.getSelectedItem().toString());
        assertEquals(View.VISIBLE, s1.getVisibility());

        // swipes on the combo panel step through the partners
        click(R.id.com);
        Spinner s2 = a.findViewById(R.id.rspin2);
        s2.setSelection(1);
        Wait.run(300);
        View panel = a.findViewById(R.id.comboscroll);
        // A fling from 400 to 50 steps forward one partner (1 to 2), and the reverse fling from 50
        // to 400 steps back (2 to 1).
        PacksTest.fling(panel, 400, 50);
        Wait.run(300);
        assertEquals(2, s2.getSelectedItemPosition());
        PacksTest.fling(panel, 50, 400);
        Wait.run(300);
        assertEquals(1, s2.getSelectedItemPosition());
        // From the last partner, a forward fling leaves the panel: the main view R.id.all shows
        // and the partner spinner is gone.
        s2.setSelection(s2.getCount() - 1);
        Wait.run(300);
        PacksTest.fling(panel, 400, 50);
        Wait.run(300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.all).getVisibility());
        assertEquals(View.GONE, s2.getVisibility());
    }

    @Test
    public void weaponPageShowsDetailsAndOpensLists() throws Exception {
        WeapFiles.copy();
        Intent start = new Intent("com.fenmerio.com.pttips.release").putExtra("index", 2).putExtra("value", "Big Shot");
        a = Robolectric.buildActivity(release.class, start).setup().get();
        Wait.run(300);
        Spinner s1 = a.findViewById(R.id.rspin);
        assertEquals("Big Shot", s1.getSelectedItem().toString());
        assertTrue(((TextView) a.findViewById(R.id.ratmain)).getText().toString().startsWith("Rating"));
        assertTrue(((TextView) a.findViewById(R.id.packid)).getText().toString().endsWith("Pack"));

        // The damage button carries the current weapon name as "value".
        Intent i = click(R.id.damage);
        assertEquals("com.fenmerio.com.pttips.sortbypara", i.getAction());
        assertEquals("Big Shot", i.getStringExtra("value"));
        assertEquals(4, click(R.id.random).getIntExtra("position", -1));
        assertEquals(3, click(R.id.glue).getIntExtra("index", -1));
        assertEquals("com.fenmerio.com.pttips.sortbytype", click(R.id.type1).getAction());
        assertEquals("com.fenmerio.com.pttips.sortbyrat", click(R.id.ratmain).getAction());
        assertEquals("com.fenmerio.com.pttips.packlayout", click(R.id.packid).getAction());
        ListView rats = a.findViewById(R.id.releaselist);
        // Clicking row 2 of the rating list starts an intent with position 3.
        rats.performItemClick(null, 2, 2);
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("position", -1));
        // The compare screen gets the weapon name as a String under the key "index", not an int.
        i = click(R.id.fab);
        assertEquals("com.fenmerio.com.pttips.compare", i.getAction());
        assertEquals("Big Shot", i.getStringExtra("index"));

        // next and prev step through the alphabetical list
        int pos = s1.getSelectedItemPosition();
        click(R.id.next);
        Wait.run(200);
        assertEquals(pos + 1, s1.getSelectedItemPosition());
        click(R.id.prev);
        Wait.run(200);
        assertEquals(pos, s1.getSelectedItemPosition());

        // a weapon with partners: a partner shows the pair's combo card
        for (int k = 0; k < s1.getCount(); k++) {
            if (s1.getItemAtPosition(k).toString().equals("Beehive")) s1.setSelection(k);
        }
        Wait.run(300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.com).getVisibility());
        click(R.id.com);
        Spinner s2 = a.findViewById(R.id.rspin2);
        assertEquals(View.VISIBLE, s2.getVisibility());
        s2.setSelection(1);
        Wait.run(500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.combolayout).getVisibility());
        // The pair's combo card is found by its fragment tag "p42".
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("p42"));
        click(R.id.close);
        Wait.run(200);
        assertEquals(View.VISIBLE, a.findViewById(R.id.all).getVisibility());
        // a random pick moves the spinner
        String before = s1.getSelectedItem().toString();
        // The pick is random and may land on the same weapon, so the menu item is tried up to 5
        // times until the selection changes.
        for (int n = 0; n < 5 && before.equals(s1.getSelectedItem().toString()); n++) {
            shadowOf(a).clickMenuItem(R.id.menucomparehelp);
            Wait.run(100);
        }
        assertNotEquals(before, s1.getSelectedItem().toString());
    }
}
