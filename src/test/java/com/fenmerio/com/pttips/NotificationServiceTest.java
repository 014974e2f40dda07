/*
 * Checks the notification listener that turns the game's notifications into feed records in
 * Firebase. Each test gets a fresh username, grants listener access in secure settings, binds the
 * service, and then hands it built StatusBarNotification objects directly. feed reads
 * feed/<username> back until a new enough record shows up. row and text pick rows and their text
 * from the chat screen's list, where the record is checked again on the game feed tab.
 */
package com.fenmerio.com.pttips;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private static final String GAME = "com.blitwise.ptankshd";
    private Application app;
    private NotificationService listener;
    private String me;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // nanoTime makes the name unique per run, so feed/<me> starts empty and feed(0) can only
        // see records this test wrote.
        me = "Feed" + System.nanoTime();
        app.getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE).edit().putString("username", me).commit();
        // the system binds the listener once the user has granted notification access
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        listener = Robolectric.buildService(NotificationService.class, new Intent(NotificationService.SERVICE_INTERFACE)).create().bind().get();
    }

    private void post(String pkg, String text) {
        Notification n = new Notification.Builder(app, "game").setContentTitle("Pocket Tanks").setContentText(text).build();
        // Only the package and the content text vary between calls; the service gets the
        // notification straight from the test.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 1000, 1, n, Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    /** Reads feed/<me> once the record written after {@code since} is there (null if none comes). */
    private Chat feed(long since) {
        AtomicReference<Chat> got = new AtomicReference<>();
        // Each pass starts a new one-shot read and pauses with Wait.run(200) so its callback can
        // land. The loop ends once the stored record is at least as new as since, and the last
        // value read is returned even if the wait gives up.
        Wait.until(() -> {
            new Firebase(BuildConfig.FIREBASE_URL).child("feed").child(me).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override public void onDataChange(DataSnapshot s) { got.set(s.getValue(Chat.class)); }
                @Override public void onCancelled(FirebaseError e) {}
            });
            Wait.run(200);
            return got.get() != null && got.get().getTime() >= since;
        }, 3);
        return got.get();
    }

    @Test
    public void aGameNotificationBecomesAFeedRecordOnTheGameFeedTabAndOthersDoNot() {
        post("com.example.messenger", "Rival sent you an invite");
        // A notification from another app must leave no record at all.
        assertNull(feed(0));

        long since = System.currentTimeMillis();
        post(GAME, "Rival Tank sent you an invite");
        Chat record = feed(since);
        assertEquals(0, record.getIc());
        assertEquals(me, record.getAuthor());
        // The other player's name from the text is stored in the weapons field, and ic is 0 for an
        // invite.
        assertEquals("Rival Tank", record.getWeapons());

        ptchat chat = Robolectric.buildActivity(ptchat.class, new Intent("com.fenmerio.com.pttips.ptchat")).setup().get();
        chat.findViewById(R.id.newsfheader).performClick();
        ListView list = chat.getListView();
        // newsfheader switches the list to the feed tab. There the row is matched on its
        // authorname text, which shows the opponent, while opponentname shows the local user.
        assertTrue(Wait.until(() -> row(list, "Rival Tank") != null, 10));
        View row = row(list, "Rival Tank");
        assertEquals("Sent invite", text(row, R.id.feedhead));
        assertEquals(me, text(row, R.id.opponentname));
    }

    @Test
    public void theNotificationsWordsGiveTheKindAndTheOtherPlayer() {
        // Each case gives the text, the expected ic and the expected player. since is taken just
        // before each post, so feed waits for that post's record rather than the one before.
        String[][] cases = {
                {"It's your turn against Big Gun", "1", "Big Gun"},
                {"You won against Big Gun!", "2", "Big Gun"},
                {"Big Gun won the match", "3", "Big Gun"},
                {"You lost to Big Gun", "3", "Big Gun"},
                {"Big Gun forfeited the match", "4", "Big Gun"},
                {"You tied with Big Gun", "5", "Big Gun"},
        };
        for (String[] c : cases) {
            long since = System.currentTimeMillis();
            post(GAME, c[0]);
            Chat record = feed(since);
            assertEquals(c[0], Integer.parseInt(c[1]), record.getIc());
            assertEquals(c[0], c[2], record.getWeapons());
        }
        // since is one past now, so a record could only meet it if this text wrote a new one; a
        // time below since shows none was written.
        long since = System.currentTimeMillis() + 1;
        post(GAME, "New weapons are in the store");
        assertTrue(feed(since).getTime() < since);
    }

    private static View row(ListView list, String player) {
        ListAdapter adapter = list.getAdapter();
        // Walks from the last position down and returns the first row whose authorname matches, or
        // null; each row is inflated fresh with no view to reuse.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            View row = adapter.getView(i, null, list);
            if (text(row, R.id.authorname).equals(player)) return row;
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
