/*
 * Exercises the main chat screen against the shared chat database. post seeds messages, open shows
 * the screen as a given user, and row finds rows by exact message text. Tests cover weapon icons
 * and links, mention suggestions, sending, what a tap opens for each kind of message, the
 * long-press copy, reply and delete dialog, and recreating the chat when the connecting hint
 * stays. controller holds the last built controller, and tap and press wait for the intent or
 * dialog they return.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PtchatTest {

    /**
     * Set by each open call and overwritten by the next one.
     */
    static ActivityController<ptchat> controller;

    static ptchat open(String user) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ChatPrefs", 0);
        ChatDb.placeWidget();
        // Written before the activity is built so the screen starts as this user. open returns
        // only after the hint names that user, so callers get a connected screen.
        prefs.edit().putString("username", user).putInt("mIcon", 2).putString("weapons", "100").apply();
        controller = Robolectric.buildActivity(ptchat.class, new Intent("com.fenmerio.com.pttips.ptchat")).setup();
        ptchat a = controller.get();
        AutoCompleteTextView et = a.findViewById(R.id.messageInput);
        assertTrue(Wait.until(() -> et.getHint().toString().startsWith("Chatting as " + user), 10));
        return a;
    }

    static int row(ptchat a, String message) {
        ListAdapter ad = a.getListView().getAdapter();
        for (int i = 0; i < ad.getCount(); i++)
            if (((Chat) ad.getItem(i)).getMessage().equals(message)) return i;
        return -1;
    }

    static void post(String message, String author, long time, String weapons) {
        // The last argument is always 1 here; the weapons field carries either a count or a text
        // that the tap test uses to choose a target.
        ChatDb.ref("chatn").push().setValue(new Chat(message, author, time, weapons, 1));
    }

    @Test
    public void readsWithWeaponIconsPostsAndSuggestsMentions() {
        String other = ChatDb.unique("Tanker"), single = ChatDb.unique("Single Shot");
        String text = "Try Big Shot then Backflip " + other;
        post(text, other, System.currentTimeMillis(), "120");
        post("hi from " + single, single, System.currentTimeMillis(), "50");
        ptchat a = open(ChatDb.unique("chatA"));
        ListView list = a.getListView();
        assertTrue(Wait.until(() -> row(a, text) >= 0, 10));

        View v = list.getAdapter().getView(row(a, text), null, list);
        Spanned shown = (Spanned) ((TextView) v.findViewById(R.id.message)).getText();
        // The text names two weapons, yet the row must hold exactly one image span; its first
        // clickable span opens Big Shot's release page with index 2.
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
        assertEquals(other + ": ", ((TextView) v.findViewById(R.id.author)).getText().toString());
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(v);
        Intent weapon = shadowOf(a).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.release", weapon.getAction());
        assertEquals("Big Shot", weapon.getStringExtra("value"));
        assertEquals(2, weapon.getIntExtra("index", 0));

        AutoCompleteTextView et = a.findViewById(R.id.messageInput);
        assertTrue(Wait.until(() -> et.getAdapter() != null && mentions(et).contains("@" + other), 10));
        // Only the first poster is offered as a mention, even though both posts are loaded.
        assertFalse(mentions(et).contains("@" + single));

        String mine = ChatDb.unique("hello ");
        et.setText(mine);
        a.findViewById(R.id.sendButton).performClick();
        assertTrue(Wait.until(() -> row(a, mine) >= 0, 10));
        assertEquals("", et.getText().toString());
    }

    static String mentions(AutoCompleteTextView et) {
        // Joins the txt value of every suggestion map, one per line, into a single string for
        // substring checks.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < et.getAdapter().getCount(); i++)
            b.append(((Map<?, ?>) et.getAdapter().getItem(i)).get("txt")).append('\n');
        return b.toString();
    }

    @Test
    public void tapOpensWhatTheMessageRefersTo() {
        String who = ChatDb.unique("Scorer");
        long t = System.currentTimeMillis();
        // The weapons field picks the target. A Highscore text opens the quiz, a Total edits text
        // opens the combo guide with the author and time, and News Update opens the news feed. The
        // 1 ms steps keep the combo intent's time exact.
        post("quiz " + who, who, t, "Highscore: 9");
        post("combo " + who, who, t + 1, "Total edits: 4");
        post("news " + who, who, t + 2, "News Update");
        ptchat a = open(ChatDb.unique("chatB"));
        assertTrue(Wait.until(() -> row(a, "news " + who) >= 0, 10));

        assertEquals("com.fenmerio.com.pttips.Quiz", tap(a, "quiz " + who).getAction());
        Intent combo = tap(a, "combo " + who);
        assertEquals("com.fenmerio.com.pttips.comboguide", combo.getAction());
        assertEquals(who, combo.getStringExtra("name"));
        assertEquals(t + 1, combo.getLongExtra("time", 0));
        Intent news = tap(a, "news " + who);
        assertEquals("com.fenmerio.com.pttips.ptnews", news.getAction());
        assertEquals(1, news.getIntExtra("value", 0));
    }

    static Intent tap(ptchat a, String message) {
        int pos = row(a, message);
        a.getListView().performItemClick(null, pos, pos);
        // The click may start the activity later, so the helper waits until an intent is queued
        // before taking it.
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null, 10);
        return shadowOf(a).getNextStartedActivity();
    }

    static AlertDialog press(ptchat a, String message) {
        // Cleared first so the wait below sees this press's dialog, not one left from an earlier
        // press.
        ShadowAlertDialog.reset();
        int pos = row(a, message);
        a.getListView().getOnItemLongClickListener().onItemLongClick(a.getListView(), null, pos, pos);
        assertTrue(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void longPressCopiesRepliesAndLetsTheAdminDelete() {
        String who = ChatDb.unique("Poster");
        long t = System.currentTimeMillis();
        post("first " + who, who, t, "90");
        post("edited " + who, who, t + 1, "Total edits: 2");
        // A combo record and a combohistory entry with the same author and time as the edited
        // post; the delete below must remove them along with the post.
        ChatDb.ref("combos").push().setValue(new Chat("same", who + "  A>B", t + 1, "Points: same", 1000002));
        ChatDb.ref("combohistory").child(who + " A>B").setValue(new Chat("same", who + "  A>B", t + 1, "Points: same", 1000002));
        ptchat a = open("ChatAdmin");
        assertTrue(Wait.until(() -> row(a, "edited " + who) >= 0, 10));

        AlertDialog d = press(a, "first " + who);
        assertEquals("Copy " + who + "'s message or Reply to it?", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Wait.run(100);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first " + who, clip.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(a).setCurrentFocus(a.findViewById(R.id.messageInput)); // the host's getCurrentFocus reads only this
        press(a, "first " + who).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.run(100);
        assertEquals("@" + who + " ", ((TextView) a.findViewById(R.id.messageInput)).getText().toString());

        // The neutral button deletes: the edited post leaves the list, the first post stays, and
        // this author's combo records are removed as well.
        press(a, "edited " + who).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertTrue(Wait.until(() -> row(a, "edited " + who) < 0, 10));
        assertTrue(row(a, "first " + who) >= 0);
        assertTrue(Wait.until(() -> ChatDb.read("combohistory/" + who + " A>B") == null, 10));
        com.firebase.client.DataSnapshot combos = ChatDb.read("combos");
        assertTrue(combos == null || !combos.getValue().toString().contains(who));
    }

    @Test
    public void stillConnectingAfterThreeSecondsRecreatesTheChat() {
        ptchat a = open(ChatDb.unique("chatC"));
        ((TextView) a.findViewById(R.id.messageInput)).setHint("Connecting...");
        assertTrue(Wait.until(() -> "Recreating Chat.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5));
    }
}
