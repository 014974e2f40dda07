package com.fenmerio.com.pttips;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks the combofrag card inside comboguide, using the data files from ComboFiles where code
 * 1195099 leads combojson.json with a points mark, a video and the top urgency. The cards come
 * from pair(), which opens the guide on Acid Bombs with Bouncy Bomb as partner; the second card
 * holds the extra combo and the first card the stored order. Firebase writes made by edits are
 * read back with read() and has(). User names in ChatPrefs decide the role: a unique name is a
 * normal editor, while AppOwner sees combo codes and can remove urgency.
 */
@RunWith(RobolectricTestRunner.class)
public class CombofragTest {

    /**
     * The ChatPrefs store, opened anew before each test; tests put the user name and edit count in
     * it before opening the guide.
     */
    SharedPreferences prefs;

    @Before
    public void files() throws Exception {
        // Spinners report a selection at the next layout, as on a device, which is why the helpers
        // wait after selecting.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ComboFiles.install();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ChatPrefs", 0);
    }

    @After
    public void spinners() {
        // System properties are process-wide, so the flag is cleared to keep it out of later
        // tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The combo guide on Acid Bombs + Bouncy Bomb; its second card is Acid Bombs then Bouncy Bomb. */
    static comboguide pair() {
        // Position 1 of the partner spinner is Bouncy Bomb, and the wait lets its listener build
        // both cards.
        comboguide a = ComboguideTest.start(ComboguideTest.guide("Acid Bombs"));
        ((Spinner) a.findViewById(R.id.spinnersecond)).setSelection(1);
        Wait.run(300);
        return a;
    }

    static int icon(View card, int id) {
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(View card, int id) {
        return ComboguideTest.text(card, id);
    }

    /**
     * A missing node is stored as "", so null still means no answer yet; if none arrives within
     * the wait, null is returned.
     */
    static Object read(String path) {
        AtomicReference<Object> got = new AtomicReference<>();
        new Firebase(BuildConfig.FIREBASE_URL).child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { got.set(s.exists() ? s.getValue() : ""); }
            public void onCancelled(FirebaseError e) {}
        });
        Wait.until(() -> got.get() != null, 10);
        return got.get();
    }

    @Test
    public void showsACombosWeaponsDetailPointsUrgencyAndVideo() {
        comboguide a = pair();
        View card = a.findViewById(R.id.combofrag2);
        combofrag frag = (combofrag) a.getSupportFragmentManager().findFragmentById(R.id.combofrag2);
        assertEquals("Acid Bombs", text(card, R.id.firstname));
        assertEquals("Bouncy Bomb", text(card, R.id.secondname));
        // The code's digits after the leading 1 give the image indexes: 1195099 splits into 195
        // for the first weapon and 099 for the second.
        assertEquals((int) frag.imgid[195], icon(card, R.id.icombo1));
        assertEquals((int) frag.imgid[99], icon(card, R.id.icombo2));
        assertEquals("Points: 250 !!", text(card, R.id.points));
        // The *** urgency marks the extra combo's edit button red, while the stored-order card
        // keeps the plain one.
        assertEquals(R.drawable.red_edit, icon(card, R.id.button));
        assertEquals(R.drawable.edit, icon(a.findViewById(R.id.combofrag), R.id.button));
        // A normal user sees no combo code; only the moderator test shows "(#1195099)".
        assertEquals("", text(card, R.id.combocode));
        String page = shadowOf((android.webkit.WebView) card.findViewById(R.id.combovid)).getLastLoadData().data;
        // The closing quote right after the id means the "?t=30" part is not carried into the
        // embed address there.
        assertTrue(page, page.contains("https://www.youtube.com/embed/abc123\""));

        Spanned detail = (Spanned) ((TextView) card.findViewById(R.id.datac)).getText();
        // Each weapon name gets a zero-width space holding its icon span, plus a link span over
        // the name.
        assertEquals("Fire \u200b Acid Bombs, then \u200b Bouncy Bomb.", detail.toString());
        assertEquals(2, detail.getSpans(0, detail.length(), ImageSpan.class).length);
        ClickableSpan[] links = detail.getSpans(0, detail.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(card.findViewById(R.id.datac));
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.release", opened.getAction());
        assertEquals(2, opened.getIntExtra("index", 0));
        String linked = opened.getStringExtra("value");
        // Span order from getSpans is not fixed, so the opened page may be either weapon.
        assertTrue(linked, linked.equals("Acid Bombs") || linked.equals("Bouncy Bomb"));

        card.findViewById(R.id.secondname).performClick();
        assertEquals("Bouncy Bomb", shadowOf(a).getNextStartedActivity().getStringExtra("value"));
        card.findViewById(R.id.icombo1).performClick();
        assertEquals("Acid Bombs", shadowOf(a).getNextStartedActivity().getStringExtra("value"));
    }

    static void type(View card, int id, String text) {
        ((TextView) card.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    static boolean has(String node, String author, String message, String weapons) {
        Object all = read(node);
        return all instanceof java.util.Map && ((java.util.Map<String, java.util.Map<String, Object>>) all).values().stream().anyMatch(
                c -> author.equals(c.get("author")) && message.equals(c.get("message")) && weapons.equals(c.get("weapons")));
    }

    @Test
    public void suggestAnEditKeepsTheDraftChecksNamesAndSendsIt() {
        String user = "editor" + System.nanoTime();
        // Starting at 2 edits lets the chat message be checked for the raised total of 3.
        prefs.edit().putString("username", user).putInt("edits", 2).commit();
        comboguide a = pair();
        View card = a.findViewById(R.id.combofrag2);
        card.findViewById(R.id.button).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.datac_edit).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.datalay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.combofab1).getVisibility());
        // While editing, back is refused with a toast and the activity stays open.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals("Cannot exit. Finish the edit before exiting.", ShadowToast.getTextOfLatestToast());
        // Submitting an unchanged draft sends nothing and only shows a toast.
        card.findViewById(R.id.button2).performClick();
        assertEquals("No changes were made.", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.button).performClick();
        type(card, R.id.datac_edit, "Fire Acid Bombs low, then Bouncy Bomb.");
        // Typing saves the combo code as the last edited one, which lets a fresh guide bring the
        // draft back.
        assertEquals(ComboFiles.EXTRA, prefs.getInt("lastcomboedit", 0));
        // A new guide on the same pair reopens the edit with the saved text.
        View again = pair().findViewById(R.id.combofrag2);
        assertEquals(View.VISIBLE, again.findViewById(R.id.datac_edit).getVisibility());
        assertEquals("Fire Acid Bombs low, then Bouncy Bomb.", text(again, R.id.datac_edit));
        type(again, R.id.secondname_edit, "Bouncy Bom");
        // A partner name that is not an exact weapon name blocks the send.
        again.findViewById(R.id.button2).performClick();
        assertEquals("Input correct weapon names.", ShadowToast.getTextOfLatestToast());
        type(again, R.id.secondname_edit, "Bouncy Bomb");
        again.findViewById(R.id.button2).performClick();

        @SuppressWarnings("unchecked")
        java.util.Map<String, Object> sent = (java.util.Map<String, Object>) read("combohistory/" + user + " Acid Bombs>Bouncy Bomb");
        assertEquals("Fire Acid Bombs low, then Bouncy Bomb.", sent.get("message"));
        assertEquals(user + "  Acid Bombs>Bouncy Bomb", sent.get("author"));
        // Points were left as they were, so the weapons field says "Points: same".
        assertEquals("Points: same", sent.get("weapons"));
        assertEquals(ComboFiles.EXTRA, ((Number) sent.get("ic")).intValue());
        assertTrue(has("combos", user + "  Acid Bombs>Bouncy Bomb", "Fire Acid Bombs low, then Bouncy Bomb.", "Points: same"));
        assertTrue(has("chatn", user, "Edited Acid Bombs + Bouncy Bomb combo.", "Total edits: 3"));
        assertEquals(3, prefs.getInt("edits", 0));
        // Sending clears the saved draft and returns the card to view mode.
        assertFalse(prefs.contains("datac_edit"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.datalay).getVisibility());
    }

    @Test
    public void aModeratorRemovesTheUrgencyAndCancelRestoresTheCard() {
        long before = System.currentTimeMillis();
        // The AppOwner name gives moderator rights: the combo code is shown and an unchanged
        // submit removes urgency.
        prefs.edit().putString("username", "AppOwner").commit();
        comboguide a = pair();
        View card = a.findViewById(R.id.combofrag2);
        assertEquals("(#" + ComboFiles.EXTRA + ")", text(card, R.id.combocode));
        card.findViewById(R.id.button).performClick();
        card.findViewById(R.id.button2).performClick();
        assertEquals("Removed urgency.", ShadowToast.getTextOfLatestToast());
        @SuppressWarnings("unchecked")
        java.util.Map<String, Object> sent = (java.util.Map<String, Object>) read("combohistory/AppOwner Acid Bombs>Bouncy Bomb");
        assertEquals("Remove urgency", sent.get("message"));
        // The stored time is at least the test's start time, so the entry comes from this run.
        assertTrue(((Number) sent.get("time")).longValue() >= before);

        card.findViewById(R.id.button).performClick();
        type(card, R.id.datac_edit, "Something else");
        // Cancel restores the shown text, sets lastcomboedit to 9 and drops the draft.
        card.findViewById(R.id.button3).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.datalay).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.datac_edit).getVisibility());
        assertEquals("Fire \u200b Acid Bombs, then \u200b Bouncy Bomb.", text(card, R.id.datac));
        assertEquals(9, prefs.getInt("lastcomboedit", 0));
        assertFalse(prefs.contains("datac_edit"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.showlist).getVisibility());
        // With no edit open, back finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
