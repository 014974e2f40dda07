/*
 * Drives the Assistant overlay's head window with synthetic touches in one Robolectric test. It
 * checks each gesture's effect on started activities, preferences, the window position and the
 * service. The order matters: the first tap opens Metallian, and the second finishes the Metallian
 * now running and clears showasst. A drag must then move the head without opening anything, and a
 * held press last stops the service.
 */
package com.fenmerio.com.pttips;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantTest {

    /**
     * Down time and event time are the same instant, and each call sends one event straight into
     * the head's dispatch.
     */
    static void touch(View head, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        head.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void tap(View head) {
        touch(head, MotionEvent.ACTION_DOWN, 10, 10);
        touch(head, MotionEvent.ACTION_UP, 10, 10);
    }

    @Test
    public void headOpensAndClosesMetallianMovesAndClosesTheAssistant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeapFiles.copy();
        Assistant a = Robolectric.buildService(Assistant.class).create().get();
        // The first window the service added is taken as its head.
        View head = MetallianTest.windows(a).get(0);

        tap(head);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.Metallian", open.getAction());
        assertEquals(1, open.getIntExtra("capture", 0));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, app.getSharedPreferences("ChatPrefs", 0).getInt("showasst", 0));

        // Metallian has to be running for the second tap to close it.
        Metallian m = Robolectric.buildActivity(Metallian.class, new Intent("com.fenmerio.com.pttips.Metallian")).setup().get();
        tap(head);
        assertTrue(m.isFinishing());
        assertEquals(0, app.getSharedPreferences("ChatPrefs", 0).getInt("showasst", 1));

        // The finger travels 50 across and 80 down, so the asserted 50 and 205 mean the head moved
        // from 0 and 125 by exactly that delta.
        touch(head, MotionEvent.ACTION_DOWN, 10, 10);
        touch(head, MotionEvent.ACTION_MOVE, 60, 90);
        touch(head, MotionEvent.ACTION_UP, 60, 90);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) head.getLayoutParams();
        assertEquals(50, at.x);
        assertEquals(205, at.y);
        assertNull(shadowOf(app).getNextStartedActivity());

        touch(head, MotionEvent.ACTION_DOWN, 10, 10);
        Wait.run(1600);
        touch(head, MotionEvent.ACTION_UP, 10, 10);
        assertEquals("Assistant closed.", ShadowToast.getTextOfLatestToast());
        assertEquals(Assistant.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, app.getSharedPreferences("ChatPrefs", 0).getInt("assistantactive", 1));
    }
}
