/*
 * Shows a draggable floating icon over other apps and watches the chat for new messages. onCreate
 * adds a 45dp ImageView through the WindowManager. A touch listener on it drags the icon, opens or
 * closes an activity on a tap, and stops the service on a long press. onCreate also subscribes to
 * the last two children of the chatn node. The ChatPrefs preferences carry state between these
 * parts: serviceactive marks the service as running, showdialog records whether the tapped-open
 * activity is showing, and lastchecked is the time after which a message counts as new. onDestroy
 * undoes both the subscription and the overlay.
 */
package com.fenmerio.com.pttips;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;

public class ChatHeadService extends Service {

    private WindowManager windowManager;
    private ImageView chatHead;
    /**
     * Set to 1 after the first tap that opens the activity, so the usage toast appears only once
     * per service instance.
     */
    int shown = 0;
    /**
     * Time of the last ACTION_DOWN; ACTION_UP compares it with the current time to tell a long
     * press (over 1500 ms) from a tap.
     */
    long action_down_time;
    /**
     * Overlay layout shared between onCreate and the touch listener, which changes x and y and
     * pushes them back with updateViewLayout.
     */
    WindowManager.LayoutParams params;
    SharedPreferences prefs;
    private Query queryRef;
    private ChildEventListener chatListener;

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        chatHead = new ImageView(this);
        chatHead.setImageResource(R.drawable.mess);

        prefs = getApplication().getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
        // Written as soon as the service starts; both onDestroy and the long-press path set it
        // back to 0.
        prefs.edit().putInt("serviceactive", 1).apply();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float dp = 45f;
        // Converts 45dp to pixels with rounding, e.g. density 2.0 gives 45*2.0+0.5 = 90.5, cast to
        // 90 px.
        int pixels = (int) (dp * displayMetrics.density + 0.5f);

        // From API 26 (O) on, overlay windows need TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        int layoutParamsType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;

        // FLAG_NOT_FOCUSABLE lets key input go to the app underneath while the head floats above
        // it.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutParamsType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With RIGHT gravity, x is measured from the right edge, so x=0 and y=125 pin the head to
        // the top-right corner, 125 px down.
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.x = 0;
        params.y = 125;

        params.width = pixels;
        params.height = pixels;

        chatHead.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records where the head and the finger started, so ACTION_MOVE computes
                        // offsets from this point instead of adding up deltas.
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        action_down_time = System.currentTimeMillis();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // a long press without moving closes the chat head
                        if(System.currentTimeMillis() - action_down_time > 1500)
                        {
                            // Both axes must stay within 5 px of the down point; a long hold that
                            // drifted further counts as a drag and does nothing.
                            if(Math.abs(initialTouchX - event.getRawX()) < 5 && Math.abs(initialTouchY - event.getRawY()) < 5)
                            {
                                try {TestActivity.fa.finish();}
                                catch(Exception e) {e.printStackTrace();}
                                Toast.makeText(ChatHeadService.this, "Chat Head closed.", Toast.LENGTH_SHORT).show();
                                prefs.edit().putInt("serviceactive",0).apply();
                                prefs.edit().putInt("showdialog", 0).apply();
                                // Stopping the service runs onDestroy, which removes the overlay
                                // and the Firebase listener.
                                stopService(new Intent(getApplication(), ChatHeadService.class));
                            }
                        }
                        else if(Math.abs(initialTouchX - event.getRawX()) < 5 && Math.abs(initialTouchY - event.getRawY()) < 5)
                        {
                            // showdialog works as a toggle: 1 means a previous tap opened the
                            // activity, so this tap closes it, and 0 means this tap opens it.
                            if(prefs.getInt("showdialog",0) == 1)
                            {
                                try {TestActivity.fa.finish();}
                                catch (Exception e) {e.printStackTrace();}
                                prefs.edit().putInt("showdialog",0).apply();
                            }
                            else
                            {
                                prefs.edit().putInt("showdialog",1).apply();
                                // The activity is started by action string with extra value=1;
                                // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no
                                // activity task to start into.
                                Intent testIntent = new Intent("com.fenmerio.com.pttips.TestActivity");
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("value", 1);
                                testIntent.putExtras(mBundle);
                                testIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(testIntent);

                                // Snaps the head back to its home corner whenever the activity
                                // opens.
                                params.gravity = Gravity.TOP | Gravity.RIGHT;
                                params.x = 0;
                                params.y = 125;
                                windowManager.updateViewLayout(chatHead, params);
                                if(shown==0)
                                {
                                    Toast.makeText(ChatHeadService.this, "If app opened alongside mini-chat, hit Back until the app closes. Launch from Chat Widget to use it properly..", Toast.LENGTH_LONG).show();
                                    shown = 1;
                                }
                            }
                            // Any tap resets the icon from new_mess to the plain one, which clears
                            // the unread sign.
                            chatHead.setImageResource(R.drawable.mess);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The x offset is computed the opposite way from y because gravity is
                        // RIGHT: moving the finger 30 px left makes initialTouchX - rawX = 30, so
                        // x grows and the head moves 30 px away from the right edge.
                        params.x = initialX + (int) (initialTouchX - event.getRawX());
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        windowManager.updateViewLayout(chatHead, params);
                        return true;
                }
                return false;
            }
        });

        windowManager.addView(chatHead, params);

        Firebase myFirebaseRef = new Firebase(BuildConfig.FIREBASE_URL);
        // With limitToLast(2), onChildAdded fires for the two newest existing children when the
        // listener attaches, then once for each child added later.
        queryRef = myFirebaseRef.child("chatn").limitToLast(2);

        chatListener = queryRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Chat message = dataSnapshot.getValue(Chat.class);
                // lastchecked defaults to 0, so when nothing is stored, every message with a
                // positive time counts as new.
                long lastchecked = prefs.getLong("lastchecked", 0);
                if(message.getTime()>lastchecked) {
                    // The unread icon is set only while the tapped-open activity is not showing
                    // (showdialog is 0).
                    if(prefs.getInt("showdialog",0) == 0)
                        chatHead.setImageResource(R.drawable.new_mess);
                }
            }
            @Override public void onChildChanged(DataSnapshot dataSnapshot, String s) {}
            @Override public void onChildRemoved(DataSnapshot dataSnapshot) {}
            @Override public void onChildMoved(DataSnapshot dataSnapshot, String s) {}
            @Override public void onCancelled(FirebaseError firebaseError) {}
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        prefs.edit().putInt("serviceactive",0).apply();
        queryRef.removeEventListener(chatListener);
        if (chatHead != null)
        {
            windowManager.removeView(chatHead);
        }
    }

}
