/*
 * Drives the mini chat screen (TestActivity) in Robolectric against the shared chat database
 * through ChatDb. It seeds preferences and a post from another user, starts the activity, and
 * waits for the connection hint and the post. It then sends its own message and checks that no
 * typing marker is left. Last, it cycles the lifecycle to show the list is rebuilt on return, and
 * closes the screen. row finds a message's position and serves every polling wait.
 */
package com.fenmerio.com.pttips;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

/** TestActivity, the mini chat. */
@RunWith(RobolectricTestRunner.class)
public class MiniChatTest {

    /**
     * Returns the first adapter position whose Chat message equals the text exactly, or -1. It
     * reads the adapter anew on each call, so the waits below see rows added after the list was
     * built.
     */
    static int row(ListView list, String message) {
        ListAdapter ad = list.getAdapter();
        for (int i = 0; i < ad.getCount(); i++)
            if (((Chat) ad.getItem(i)).getMessage().equals(message)) return i;
        return -1;
    }

    @Test
    public void readsPostsWithoutLeavingItsTypingMarkerAndCloses() {
        ChatDb.ref("typing").removeValue(); // another screen's marker would take the hint
        String me = ChatDb.unique("mini"), other = ChatDb.unique("Pal");
        ChatDb.placeWidget();
        // The username, icon and weapons values are what the screen shows in its header and
        // attaches to posts; apply stores them before the activity is built below.
        RuntimeEnvironment.getApplication().getSharedPreferences("ChatPrefs", 0).edit()
                .putString("username", me).putInt("mIcon", 1).putString("weapons", "90").apply();
        String text = "Backflip and Big Shot " + other;
        // Posted before the screen opens, so it has to arrive with the first load rather than as a
        // later update.
        ChatDb.ref("chatn").push().setValue(new Chat(text, other, System.currentTimeMillis(), "100", 1));
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class,
                new Intent("com.fenmerio.com.pttips.TestActivity").putExtra("value", 1)).setup();
        TestActivity a = c.get();
        assertEquals("Chatting as " + me, ((TextView) a.findViewById(R.id.textView65)).getText().toString());
        EditText input = a.findViewById(R.id.messageInput);
        assertTrue(Wait.until(() -> input.getHint().toString().equals("Connected."), 10));
        ListView list = a.getListView();
        assertTrue(Wait.until(() -> row(list, text) >= 0, 10));
        View v = list.getAdapter().getView(row(list, text), null, list);
        Spanned shown = (Spanned) ((TextView) v.findViewById(R.id.message)).getText();
        // The message names two weapons, yet exactly one inline image is expected in the rendered
        // row.
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);

        String mine = ChatDb.unique("mini post ");
        input.setText(mine);
        a.findViewById(R.id.sendButton).performClick();
        assertTrue(Wait.until(() -> row(list, mine) >= 0, 10));
        Wait.run(1500);
        assertFalse(Wait.until(() -> ChatTypingTest.typing(me), 2));

        // a stopped mini chat stops following the chat; started again, its new list has the message
        c.pause().stop();
        String later = ChatDb.unique("later ");
        ChatDb.ref("chatn").push().setValue(new Chat(later, other, System.currentTimeMillis(), "100", 1));
        // Polled only briefly: a row here would mean the stopped screen still follows the chat.
        assertFalse(Wait.until(() -> row(list, later) >= 0, 2));
        c.restart().start().resume();
        assertTrue(Wait.until(() -> row(list, later) >= 0, 10));

        a.findViewById(R.id.imageView9).performClick();
        assertTrue(a.isFinishing());
    }
}
