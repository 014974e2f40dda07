package com.fenmerio.com.pttips;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

/**
 * Wraps a Context to create the notification channels and build and post chat notifications.
 */
class NotificationHelper extends ContextWrapper {

    // Channel ids and names
    public static final String CHANNEL_ONE_ID = "com.fenmerio.com.pttips.Message";
    public static final String CHANNEL_ONE_NAME = "Channel One";
    public static final String CHANNEL_TWO_ID = "com.fenmerio.com.pttips.TWO";
    public static final String CHANNEL_TWO_NAME = "Channel Two";


    private NotificationManager notifManager;

    /**
     * The constructor calls createChannels only on API 26 and later, because it uses
     * NotificationChannel, a class that exists only there. The annotation does not guard that call
     * at runtime.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels();
        }
    }

    // Create channels (API >= 26)
    @TargetApi(Build.VERSION_CODES.O)
    public void createChannels() {

        // create android channel
        NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);

        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel.setLightColor(Color.RED);
        // Sets how notifications posted to this channel appear on the lockscreen
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Channel settings such as lights, lockscreen visibility and badge are fixed by the system
        // once the channel is first created. Later changes here do not affect existing installs
        // until the channel is deleted or its id changes.
        androidChannel.setShowBadge(true);

        getManager().createNotificationChannel(androidChannel);
    }

    // Generate first channel notification
    public Notification.Builder getNotification1(String title, String body) {
        // The two-argument Builder constructor exists only on API 26 and later. On that level the
        // channel's importance and lights override the priority and lights set on the builder.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                : new Notification.Builder(getApplicationContext());
        return builder
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.single_weapon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.new_mess))
                .setLights(Color.MAGENTA, 500, 1000)
                .setTicker("You were mentioned in chat.")
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(new long[]{0, 1000, 500, 1000})
                .setAutoCancel(true);
    }


    // Send notification
    public void notify(int id, Notification.Builder notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The manager is fetched lazily and cached for the life of this helper.
            getManager().notify(id, notification.build());
        }
    }

    // Notification manager
    private NotificationManager getManager() {
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notifManager;
    }

}
