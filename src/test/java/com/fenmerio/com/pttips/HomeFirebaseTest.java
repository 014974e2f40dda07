/*
 * Runs MainActivity under Robolectric and checks what the home screen takes from the servers: the
 * notice lines, newer data files, a forced redownload and the chat tile's unread state. The tests
 * seed the ChatPrefs preferences and the app's files directory before start, and read them back
 * afterwards. downloaded compares a file in that directory byte for byte with the copy shipped in
 * assets. Results come after start, so each check on them goes through Wait.until, whose result is
 * asserted true.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs that need the local database and storage file servers. */
@RunWith(RobolectricTestRunner.class)
public class HomeFirebaseTest {

    /**
     * The three data files the server can send; the redownload test overwrites each one before
     * asking for fresh copies.
     */
    private static final String[] FILES = {"weaps.json", "combojson.json", "combos.json"};

    /**
     * prefs is the same ChatPrefs store whose version keys the tests seed before start and check
     * after it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the copy bundled under files/ in assets, which is the reference a downloaded file must
     * match.
     */
    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open("files/" + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * True only when the file exists in the files directory and equals its asset byte for byte.
     * Any read failure, including a missing asset, counts as not downloaded, so Wait.until keeps
     * checking instead of throwing.
     */
    private boolean downloaded(String name) {
        File file = new File(app.getFilesDir(), name);
        try {
            return file.exists() && Arrays.equals(asset(name), Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Lists the app's NotificationService as an enabled notification listener in secure settings.
     * The update test shows that without this, accepting the update only opens the listener
     * settings screen.
     */
    private static void grantNotificationAccess() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                "com.fenmerio.com.pttips/com.fenmerio.com.pttips.NotificationService");
    }

    @Test
    public void noticesFillTheNoticeLines() {
        MainActivity activity = start();
        TextView not1 = activity.findViewById(R.id.textView78), not2 = activity.findViewById(R.id.textView79);
        // Only not1 is awaited; by then the test expects not2 to already hold the welcome text.
        assertTrue(Wait.until(() -> not1.getText().length() > 0, 15));
        assertEquals("Welcome to the tips app!", not2.getText().toString());
        assertEquals("New combos were added.", not1.getText().toString());
    }

    @Test
    public void newerDatabaseIsOfferedAndDownloadedOnlyWithNotificationAccess() throws Exception {
        // Saved versions older than the server's (combojson 5, combos 6, weaps 5); only combojson.json is on the phone.
        prefs.edit().putInt("newdbsaved", 2).putInt("weapsdbsaved", 4).putInt("combosdbsaved", 5)
                .putInt("combojsondbsaved", 4).commit();
        // This writes the shipped content, so combojson.json already matches its asset and only
        // weaps.json and combos.json are absent before the update.
        Files.write(new File(app.getFilesDir(), "combojson.json").toPath(), asset("combojson.json"));
        MainActivity activity = start();
        View fab1 = activity.findViewById(R.id.fab1);
        TextView not1 = activity.findViewById(R.id.textView78);

        // The button appears only some time after start, once the saved versions have been
        // compared with the server's, hence the wait.
        assertTrue(Wait.until(() -> fab1.getVisibility() == View.VISIBLE, 20));
        assertEquals("A database update is ready: tap the button to get it.", not1.getText().toString());
        assertEquals(Color.parseColor("#FFD700"), not1.getCurrentTextColor());

        fab1.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update Database", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's button before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        // Without notification access nothing is fetched: weaps.json is still absent and its saved
        // version stays 4.
        assertFalse(new File(app.getFilesDir(), "weaps.json").exists());
        assertEquals(4, prefs.getInt("weapsdbsaved", 0));

        grantNotificationAccess();
        fab1.performClick();
        // The button is hidden at once on the tap, before the downloads finish.
        assertEquals(View.GONE, fab1.getVisibility());
        // The saved versions are 4, 5 and 4 against the server's 5, 6 and 5, so all three must be
        // raised before the wait ends.
        assertTrue(Wait.until(() -> prefs.getInt("weapsdbsaved", 0) == 5 && prefs.getInt("combosdbsaved", 0) == 6
                && prefs.getInt("combojsondbsaved", 0) == 5, 15));
        assertTrue(downloaded("weaps.json") && downloaded("combos.json"));
        assertTrue(downloaded("combojson.json"));
        ListView list = activity.findViewById(R.id.onthisday);
        // The first history row names all three files in this order.
        assertEquals("weaps.json, combojson.json and combos.json updated.", list.getAdapter().getItem(0));
    }

    @Test
    public void redownloadFetchesAllThreeFiles() throws Exception {
        grantNotificationAccess();
        MainActivity activity = start();
        TextView not1 = activity.findViewById(R.id.textView78);
        assertTrue(Wait.until(() -> not1.getText().length() > 0, 15));
        // Overwriting with {} makes each file differ from its asset, so downloaded turns true only
        // once the redownload has replaced it.
        for (String name : FILES) Files.write(new File(app.getFilesDir(), name).toPath(), "{}".getBytes());

        shadowOf(activity).clickMenuItem(R.id.redownload);
        assertTrue(Wait.until(() -> downloaded("weaps.json") && downloaded("combojson.json") && downloaded("combos.json"), 20));
        assertEquals(5, prefs.getInt("weapsdbsaved", 0));
        assertEquals(6, prefs.getInt("combosdbsaved", 0));
        assertEquals(5, prefs.getInt("combojsondbsaved", 0));
    }

    @Test
    public void chatTileOpensChatOnlyAfterANewerMessage() {
        long now = System.currentTimeMillis();
        // Pushes a real message under chatn stamped with the current time. lastchecked is then
        // saved a minute later, so the first start treats the message as already seen and the tile
        // opens selectuser.
        new Firebase(BuildConfig.FIREBASE_URL).child("chatn").push()
                .setValue(new Chat("hello from the home test", "HomeTester", now, "30/100", 0));
        prefs.edit().putString("username", "HomeTester").putLong("lastchecked", now + 60000).commit();
        MainActivity activity = start();
        ImageView icon = activity.findViewById(R.id.imageView18);
        // latestmess is set once the home screen has read the newest message time, so the icon is
        // checked only after that.
        assertTrue(Wait.until(() -> prefs.getLong("latestmess", 0) > 0, 15));
        assertEquals(R.drawable.mess, shadowOf(icon.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.chattext).performClick();
        assertEquals("com.fenmerio.com.pttips.selectuser", shadowOf(activity).getNextStartedActivity().getAction());

        // Setting lastchecked to just before the message makes it unread for the second start,
        // which switches the icon to new_mess and sends the tile to ptchat.
        prefs.edit().putLong("lastchecked", now - 1).commit();
        MainActivity again = start();
        ImageView newIcon = again.findViewById(R.id.imageView18);
        assertTrue(Wait.until(() -> shadowOf(newIcon.getDrawable()).getCreatedFromResId() == R.drawable.new_mess, 15));
        again.findViewById(R.id.chattext).performClick();
        assertEquals("com.fenmerio.com.pttips.ptchat", shadowOf(again).getNextStartedActivity().getAction());
    }
}
