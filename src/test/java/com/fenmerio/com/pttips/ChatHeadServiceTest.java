/*
 * Drives the floating head of ChatHeadService through one session under Robolectric: the service
 * is created, its only overlay view is taken from the shadow window manager, and synthetic touches
 * are dispatched to it. Each step checks the flags the head writes to the ChatPrefs store, the
 * intent it fires and the drawable it shows. Later steps depend on the state left by earlier ones,
 * so the order matters.
 */
package com.fenmerio.com.pttips;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.firebase.client.Firebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatHeadServiceTest {

    private static void touch(View head, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, so each event looks fresh to the view;
        // the final 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        head.dispatchTouchEvent(event);
        // Events from obtain come from a shared pool, so each one is handed back after dispatch.
        event.recycle();
    }

    /**
     * Down and up at the same point with no move between them, so the head reads it as a click
     * rather than a drag.
     */
    private static void tap(View head) {
        touch(head, MotionEvent.ACTION_DOWN, 10, 10);
        touch(head, MotionEvent.ACTION_UP, 10, 10);
    }

    /**
     * Resource id the shown drawable was inflated from, which lets icons be compared by R.drawable
     * ids.
     */
    private static int icon(ImageView head) {
        return shadowOf(head.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theHeadTogglesTheMiniChatShowsUnreadMovesAndClosesOnLongPress() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
        // A unique name, and a last-checked time of now, so only messages stamped after this
        // moment count as unread.
        prefs.edit().putString("username", "Head" + System.nanoTime()).putLong("lastchecked", System.currentTimeMillis()).commit();
        ServiceController<ChatHeadService> service = Robolectric.buildService(ChatHeadService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> shown = windows.getViews();
        assertEquals(1, shown.size());
        ImageView head = (ImageView) shown.get(0);
        assertEquals(R.drawable.mess, icon(head));
        // Creating the service raises its active flag in the same preferences it reads.
        assertEquals(1, prefs.getInt("serviceactive", 0));

        new Firebase(BuildConfig.FIREBASE_URL).child("chatn").push()
                .setValue(new Chat("anyone?", "Other Player", System.currentTimeMillis() + 1, "40", 3));
        assertTrue(Wait.until(() -> icon(head) == R.drawable.new_mess, 10));

        tap(head);
        Intent miniChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.TestActivity", miniChat.getAction());
        assertEquals(1, miniChat.getIntExtra("value", 0));
        // The mini chat is started from a Service context, which needs NEW_TASK.
        assertTrue((miniChat.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, prefs.getInt("showdialog", 0));
        assertEquals(R.drawable.mess, icon(head));
        // A second tap while the mini chat is open closes it and clears showdialog.
        TestActivity mini = Robolectric.buildActivity(TestActivity.class, miniChat).setup().get();
        tap(head);
        assertTrue(mini.isFinishing());
        assertEquals(0, prefs.getInt("showdialog", 1));

        touch(head, MotionEvent.ACTION_DOWN, 100, 10);
        // A drag of 60 px left and 100 px down moves the window to x 60, y 225 and must not count
        // as a tap, so showdialog stays 0.
        touch(head, MotionEvent.ACTION_MOVE, 40, 110);
        touch(head, MotionEvent.ACTION_UP, 40, 110);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) head.getLayoutParams();
        assertEquals(60, params.x);
        assertEquals(225, params.y);
        assertEquals(0, prefs.getInt("showdialog", 1));

        touch(head, MotionEvent.ACTION_DOWN, 10, 10);
        // Holding for 1600 ms makes it a long press, which closes the head.
        Wait.run(1600);
        touch(head, MotionEvent.ACTION_UP, 10, 10);
        assertEquals("Chat Head closed.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getInt("serviceactive", 1));
        assertEquals(ChatHeadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying the service is what takes the head off the window manager.
        service.destroy();
        assertFalse(windows.getViews().contains(head));
    }
}
