/*
 * Checks ptchat's typing hint and its game-feed tab against live Firebase data through ChatDb. A
 * typing marker is a Quizdb pushed under "typing"; the chat's input hint shows another user's
 * marker and falls back to "Chatting as <name>." when it goes. The feed tests grant or withhold
 * notification-listener access through Settings.Secure, then check the feed rows, the invite flow
 * that writes to users, feed and the chat, and the dialog shown without access.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ptchat's typing indicator and its game-feed tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatTypingTest {

    /**
     * A null read counts as no markers; otherwise the whole node's string form is searched, so a
     * marker anywhere under "typing" counts.
     */
    static boolean typing(String user) {
        DataSnapshot all = ChatDb.read("typing");
        return all != null && all.getValue().toString().contains(user + " is typing..");
    }

    @Test
    public void typingShowsOnTheOtherScreenAndGoesAway() {
        // Clearing old markers first keeps leftovers from other runs out of the hint.
        ChatDb.ref("typing").removeValue();
        String me = ChatDb.unique("typerA"), other = ChatDb.unique("typerB");
        ptchat a = PtchatTest.open(me);
        TextView et = a.findViewById(R.id.messageInput);
        // resuming sends an empty message, whose stoptyping follows 500 ms later
        Wait.run(600);

        com.firebase.client.Firebase marker = ChatDb.ref("typing").push();
        marker.setValue(new Quizdb(other + " is typing..", System.currentTimeMillis(), 0));
        // The other user's marker replaces the hint; removing it must restore the own-name hint.
        assertTrue(Wait.until(() -> et.getHint().toString().equals(other + " is typing.."), 10));
        marker.removeValue();
        assertTrue(Wait.until(() -> et.getHint().toString().equals("Chatting as " + me + "."), 10));

        // Typing text publishes the user's own marker, and sending the message takes it away.
        et.setText("he");
        assertTrue(Wait.until(() -> typing(me), 10));
        a.findViewById(R.id.sendButton).performClick();
        assertTrue(Wait.until(() -> !typing(me), 10));

        // a stopped chat stops following the markers; started again, it follows them
        PtchatTest.controller.pause().stop();
        ChatDb.ref("typing").push().setValue(new Quizdb(other + " is typing..", System.currentTimeMillis(), 0));
        // While stopped, the hint must not change within the 2-unit wait, so Wait.until is
        // expected to give up here.
        assertFalse(Wait.until(() -> et.getHint().toString().equals(other + " is typing.."), 2));
        PtchatTest.controller.restart().start().resume();
        // Restarting goes through resume again, so the same 600 ms settle as at the start is
        // needed before pushing.
        Wait.run(600);
        ChatDb.ref("typing").push().setValue(new Quizdb(other + " is typing..", System.currentTimeMillis(), 0));
        assertTrue(Wait.until(() -> et.getHint().toString().equals(other + " is typing.."), 10));
    }

    @Test
    public void gameFeedListsEveryKindAndAsksForInvites() {
        // Listing the app's NotificationService as an enabled listener is what grants feed access;
        // without it the tab shows the explanation dialog instead.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", "com.fenmerio.com.pttips/.NotificationService");
        String me = ChatDb.unique("feeder");
        long t = System.currentTimeMillis();
        // Seven entries, kinds 0 to 6, with authors ending in the unique name and times rising by
        // kind, so their rows can be picked out and compared in order.
        for (int ic = 0; ic <= 6; ic++)
            ChatDb.ref("feed").child(me + "k" + ic).setValue(new Chat("", "P" + ic + me, t + ic, "Q" + ic, ic));
        // A zero useradded lets the add-name button be offered, which the test clicks below.
        RuntimeEnvironment.getApplication().getSharedPreferences("ChatPrefs", 0).edit().putLong("useradded", 0).apply();
        ptchat a = PtchatTest.open(me);
        a.findViewById(R.id.newsfheader).performClick();
        ListView list = a.getListView();
        assertTrue(list.getAdapter() instanceof FeedListAdapter);
        assertTrue(Wait.until(() -> heads(list, me).equals(
                "Sent invite|Played turn|Match Result|Match Result|Match Forfeited|Match tied!|Invite me!|"), 10));
        assertEquals(View.GONE, a.findViewById(R.id.listFooter).getVisibility());

        a.findViewById(R.id.addname).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button posts its click, so a short run lets it finish before the writes are
        // checked.
        Wait.run(100);
        assertTrue(Wait.until(() -> ChatDb.read("users/" + me) != null, 10));
        assertEquals("100", ChatDb.read("users/" + me + "/message").getValue());
        // Accepting writes the user record, a kind-6 feed entry with the weapons count, and a chat
        // message offering to play, then hides the button.
        assertEquals("100/370", ChatDb.read("feed/" + me + "/weapons").getValue());
        assertEquals(6L, ChatDb.read("feed/" + me + "/ic").getValue());
        assertEquals("I am available to play, please send me invite. I am using 100 weapons.", ChatDb.lastBy(me).getMessage());
        assertEquals(View.GONE, a.findViewById(R.id.addname).getVisibility());
    }

    /**
     * Rows by other authors are skipped, so feed data left by other runs does not change the
     * result; each kept row is inflated fresh and its head text joined with a trailing bar.
     */
    static String heads(ListView list, String me) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (!((Chat) list.getAdapter().getItem(i)).getAuthor().endsWith(me)) continue;
            View row = list.getAdapter().getView(i, null, list);
            b.append(((TextView) row.findViewById(R.id.feedhead)).getText()).append('|');
        }
        return b.toString();
    }

    @Test
    public void gameFeedWithoutAccessPointsToTheListenerSettings() {
        ptchat a = PtchatTest.open(ChatDb.unique("nofeed"));
        a.findViewById(R.id.newsfheader).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // No listener access was granted in this test, so opening the feed tab shows the
        // explanation dialog.
        assertEquals("What is Game Feed?", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.run(100);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());
        // The list keeps its previous adapter when access is missing.
        assertFalse(((ListView) a.getListView()).getAdapter() instanceof FeedListAdapter);
    }
}
