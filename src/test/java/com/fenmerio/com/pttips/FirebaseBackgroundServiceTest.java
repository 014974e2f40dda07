/*
 * Robolectric tests that run FirebaseBackgroundService against the live Firebase database at
 * BuildConfig.FIREBASE_URL and check what it does when chat records arrive. Each test writes its
 * settings into the "ChatPrefs" preferences and starts the service. It then pushes chat records to
 * "chatn" as "Other Player" and waits until the service has written the message time into
 * "latestmess". Only after that does it assert on notifications, widget text, the services started
 * and the users/ and feed/ records. setUp gives every run a fresh username, because the server
 * keeps records from earlier runs. startedChatHead drains the started-service queue, so calling it
 * and discarding the result clears old starts before the event under test.
 */
package com.fenmerio.com.pttips;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebaseBackgroundServiceTest {

    private Application app;
    private SharedPreferences prefs;
    private String me;
    private AppWidgetManager widgets;
    /**
     * Ids of the two chat widgets that setUp places on the Robolectric home screen; hostUpdate and
     * text look them up.
     */
    private int mini, chatWidget;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
        // The name is unique per run because mentions are matched against it and users/ and feed/
        // records are keyed by it; a reused name could meet records a previous run left on the
        // server, and the assertNull on users/ would then fail.
        me = "Bg" + System.nanoTime();
        // commit() writes synchronously, so the username is already stored when the service is
        // created and reads it.
        prefs.edit().putString("username", me).commit();
        // the home screen holds both chat widgets (the service's broadcasts name widget id 1)
        widgets = AppWidgetManager.getInstance(app);
        // Makes getViewFor rebuild each widget's view from its latest RemoteViews, so text() reads
        // what the last update set and not leftovers from an earlier one.
        shadowOf(widgets).setAlwaysRecreateViewsDuringUpdate(true);
        mini = shadowOf(widgets).createWidget(shortcut_minichat.class, R.layout.widget_chat);
        chatWidget = shadowOf(widgets).createWidget(shortcut_chat.class, R.layout.widget_chat);
    }

    /** Pushes a chat message from another player and waits until the started service has seen it. */
    private long chat(String message) {
        // The time is taken before the push, so the wait below can only succeed once the service
        // has handled this message or a later one.
        long time = System.currentTimeMillis();
        new Firebase(BuildConfig.FIREBASE_URL).child("chatn").push().setValue(new Chat(message, "Other Player", time, "40", 3));
        // The test fails here if the service never records a message at least as new as this one
        // within the limit.
        assertTrue(Wait.until(() -> prefs.getLong("latestmess", 0) >= time, 15));
        return time;
    }

    /** Starts the service and waits for its first tick and for the server's answer to its listeners. */
    private void startService() {
        // create() runs only onCreate; the wait requires that onCreate leads to a start being
        // recorded on the application's started-service queue.
        Robolectric.buildService(FirebaseBackgroundService.class).create();
        assertTrue(Wait.until(() -> shadowOf(app).getNextStartedService() != null, 5));
        // The snapshot is discarded; the single-value read only acts as a server round trip before
        // any chat is pushed.
        snapshot("chatn");
    }

    private DataSnapshot snapshot(String path) {
        // The listener runs on Firebase's callback thread while the test thread polls, so the
        // result passes through an AtomicReference.
        AtomicReference<DataSnapshot> got = new AtomicReference<>();
        new Firebase(BuildConfig.FIREBASE_URL).child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { got.set(s); }
            // A cancelled read is ignored, so it shows up as the wait below timing out.
            @Override public void onCancelled(FirebaseError e) {}
        });
        assertTrue(Wait.until(() -> got.get() != null, 10));
        return got.get();
    }

    private Chat read(String path) {
        return snapshot(path).getValue(Chat.class);
    }

    /**
     * Pulls started services off the queue until it finds ChatHeadService, returning true and
     * leaving any later intents queued; it returns false once the queue is empty.
     */
    private boolean startedChatHead() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(ChatHeadService.class.getName())) return true;
        }
        return false;
    }

    @Test
    public void aMentionPostsANotificationThatOpensTheChatUnlessMentionsAreOff() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With allownotif at 0, the first mention below must post nothing.
        prefs.edit().putInt("allownotif", 0).commit();
        startService();
        chat("@" + me + " are you there?");
        // Zero notifications after a mention proves that the allownotif switch is honoured.
        assertEquals(0, shadowOf(manager).size());

        prefs.edit().putInt("allownotif", 1).commit();
        long time = chat("hi @" + me + " want a game?");
        // The mention is expected to be posted under notification id 0.
        Notification n = shadowOf(manager).getNotification(0);
        assertNotNull(n);
        assertEquals(NotificationHelper.CHANNEL_ONE_ID, n.getChannelId());
        assertEquals("New mention by Other Player", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hi @" + me + " want a game?", n.extras.getString(Notification.EXTRA_TEXT));
        // The tap intent must carry the chat screen's action, so opening the notification leads to
        // the chat.
        assertEquals("com.fenmerio.com.pttips.ptchat", shadowOf(n.contentIntent).getSavedIntent().getAction());
        // The service records when it last notified in "sentnotif", and that must be no earlier
        // than the mention's time.
        assertTrue(prefs.getLong("sentnotif", 0) >= time);

        // A message without a mention waits for latestmess like any other but must leave the count
        // at one.
        chat("a message for everyone");
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void aNewMessageShowsOnTheWidgetsUntilReadAndTheirClicksOpenTheChats() {
        // lastchecked is set before the message is pushed, so the coming message is newer than the
        // last check and the widgets must say "New message".
        prefs.edit().putLong("lastchecked", System.currentTimeMillis()).commit();
        startService();
        // Startup broadcasts are dropped so the check below sees only those sent for the new chat.
        shadowOf(app).clearBroadcastIntents();
        chat("anyone up for a match?");
        // the service sends both providers their update; Robolectric hands it to every provider of
        // the action, so each widget's own provider is then given it alone, as the host does
        for (Class<?> provider : new Class<?>[]{shortcut_chat.class, shortcut_minichat.class}) {
            // Each provider class must have received an explicit broadcast that names it as the
            // component.
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getComponent() != null
                    && provider.getName().equals(i.getComponent().getClassName())));
        }
        hostUpdate(chatWidget);
        hostUpdate(mini);
        assertEquals("New message", text(chatWidget));
        assertEquals("New message", text(mini));

        // Moving lastchecked past the message marks it read, so the next update must restore the
        // plain "Chat" label.
        prefs.edit().putLong("lastchecked", System.currentTimeMillis() + 1000).commit();
        hostUpdate(chatWidget);
        hostUpdate(mini);
        assertEquals("Chat", text(chatWidget));
        assertEquals("Chat", text(mini));

        // Older activity starts are cleared so each getNextStartedActivity below returns the one
        // caused by the click.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(widgets).getViewFor(chatWidget).findViewById(R.id.Site).performClick();
        assertEquals(ptchat.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(widgets).getViewFor(mini).findViewById(R.id.Site).performClick();
        Intent miniChat = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), miniChat.getComponent().getClassName());
        // Drains earlier service starts so the assertion after setup sees only the chat head
        // started by TestActivity.
        startedChatHead();
        // The mini widget opens TestActivity, and setting that activity up with the widget's
        // intent must start ChatHeadService.
        Robolectric.buildActivity(TestActivity.class, miniChat).setup();
        assertTrue(startedChatHead());

        // The planner widget is created only here, and its Site2 click must open the game screen.
        int planner = shadowOf(widgets).createWidget(shortcut_planner.class, R.layout.widget_planner);
        shadowOf(widgets).getViewFor(planner).findViewById(R.id.Site2).performClick();
        assertEquals(game.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The host's APPWIDGET_UPDATE, handed to that widget's provider alone (Robolectric hands an explicit broadcast to every receiver of its action). */
    private void hostUpdate(int id) {
        // onReceive is called directly on the one provider with the single id, so the other
        // widget's provider never sees this update.
        shadowOf(widgets).getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
    }

    private String text(int id) {
        return ((TextView) shadowOf(widgets).getViewFor(id).findViewById(R.id.Site)).getText().toString();
    }

    @Test
    public void whileTheGameIsInFrontAMessageTypingOrFeedRecordStartsTheChatHeadAndMarksThePlayerActive() {
        // Auto chat is on, serviceactive is 0 and lastchecked is 0, so every message counts as
        // unread.
        prefs.edit().putInt("autochat", 1).putInt("serviceactive", 0).putLong("lastchecked", 0).commit();
        // Overlay permission is granted so that which app was used last is the only thing that
        // changes between the two halves.
        ShadowSettings.setCanDrawOverlays(true);
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The game was last used 20 s ago and the launcher 10 s ago, so the launcher is the most
        // recent app and the game is not in front.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName("com.blitwise.ptankshd").setFirstTimeStamp(now - 60000).setLastTimeStamp(now - 20000).setLastTimeUsed(now - 20000).build());
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName("com.android.launcher").setFirstTimeStamp(now - 60000).setLastTimeStamp(now - 10000).setLastTimeUsed(now - 10000).build());
        startService();
        chat("the game is not in front");
        assertFalse(startedChatHead());
        // While the game is behind, the service must not write a users/ record for this player.
        assertNull(read("users/" + me));

        // A newer entry puts the game's last use at now, ahead of the launcher's, so the game now
        // counts as in front.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName("com.blitwise.ptankshd").setFirstTimeStamp(now - 5000).setLastTimeStamp(now).setLastTimeUsed(now).build());
        chat("the game is in front now");
        assertTrue(Wait.until(this::startedChatHead, 15));
        Chat user = read("users/" + me);
        assertEquals(me, user.getAuthor());
        Chat feed = read("feed/" + me);
        // The feed record written when the player is marked active carries ic 6 and a weapons
        // field of n/n, where n is the length of the weapons array.
        assertEquals(6, feed.getIc());
        int weapons = app.getResources().getStringArray(R.array.weapons).length;
        assertEquals(weapons + "/" + weapons, feed.getWeapons());

        // After a pause, any chat-head starts still queued are drained, so the next wait must be
        // met by a start the typing marker causes.
        Wait.run(500);
        startedChatHead();
        Firebase root = new Firebase(BuildConfig.FIREBASE_URL);
        Firebase marker = root.child("typing").push();
        // A typing marker pushed under "typing" must start the chat head again; it is removed
        // afterwards so it does not stay on the server.
        marker.setValue(new Quizdb("Other Player is typing..", System.currentTimeMillis(), 0));
        assertTrue(Wait.until(this::startedChatHead, 15));
        marker.removeValue();
        String rival = "Ace" + System.nanoTime(); // sorts before the other players in feed
        // A new feed record by the rival, whose fourth field is this player's name, must start the
        // chat head a third time.
        root.child("feed").child(rival).setValue(new Chat("", rival, System.currentTimeMillis(), me, 1));
        assertTrue(Wait.until(this::startedChatHead, 15));
    }
}
