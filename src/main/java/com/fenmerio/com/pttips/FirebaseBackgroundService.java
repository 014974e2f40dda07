/*
 * Runs in the background, and every 15 minutes on the main thread it starts NotificationService
 * and calls listenToFirebase. The first call attaches child listeners to three database lists:
 * chat messages, typing entries and the feed. Chat messages that mention the stored username raise
 * a notification. A new chat, typing or feed entry can start ChatHeadService and publish this
 * user's presence, but only if the "autochat" preference is set, "serviceactive" is 0 and a
 * specific package is the most recently used app. New chat messages also store their time and ask
 * two home-screen widget providers to refresh.
 */
package com.fenmerio.com.pttips;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class FirebaseBackgroundService extends Service {
    /**
     * Base database location comes from the build configuration; each listener and write adds a
     * child path to it.
     */
    private static final String FIREBASE_URL = BuildConfig.FIREBASE_URL;

    private Firebase feedref;
    private Firebase userref;
    String username;
    /**
     * 15 * 60 * 1000 = 900,000 ms between timer ticks.
     */
    public static final long NOTIFY_INTERVAL = 15 * 60 * 1000; // 15 minutes
    /**
     * Created while the service is constructed on the main thread, so runnables posted from the
     * Timer thread run on the main thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    /**
     * Set on the first listenToFirebase call so that later timer ticks do not attach duplicate
     * listeners.
     */
    private boolean listening = false;

    /**
     * Time of the chat message most recently handled by the chat listener; each onChildAdded
     * overwrites it.
     */
    long new_long;
    SharedPreferences prefs;
    int releasedWeapons;
    String mWeapons;
    long prevnotif;
    int allownotif;
    Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static final String NOTIFICATION_CHANNEL_ID = "my_notification_channel";
    private static final int NOTIFICATION_ID = 1;
    @Override
    public void onCreate() {
        super.onCreate();
        context=getApplicationContext();
        // The number of entries in the weapons string array; used as the default weapons value and
        // as the denominator in the presence feed text.
        releasedWeapons = getResources().getStringArray(R.array.weapons).length;
        // On a fresh service mTimer is null, so a new Timer is created; the task is scheduled with
        // delay 0, so the first tick runs at once and then every NOTIFY_INTERVAL.
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            // Create new Timer
            mTimer = new Timer();
        }
        // Schedule task
        mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0, NOTIFY_INTERVAL);
    }

    @Override
    public void onDestroy() {
        // Stops further ticks; without this the Timer thread would keep posting work for a
        // destroyed service.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops any tick runnable already posted but not yet run.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Starts ChatHeadService; the caller checks overlay permission first on API 23 and above.
     */
    private void servicestart() {
        startService(new Intent(getApplication(), ChatHeadService.class));
        IntentFilter filter = new IntentFilter();
        filter.addAction("Msg");
    }

    /**
     * Returns the package name of the most recently used app, or "NULL" when usage stats return
     * nothing.
     */
    private String printForegroundTask() {
        String currentApp = "NULL";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usm = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // The query window is the last 1,000 * 1000 = 1,000,000 ms, about 16.7 minutes, over
            // daily buckets.
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
            if (appList != null && appList.size() > 0) {
                // Keyed by last-used time so lastKey() gives the newest entry; when two apps share
                // a timestamp, the one put later replaces the earlier one.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : appList) {
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (mySortedMap != null && !mySortedMap.isEmpty()) {
                    currentApp = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                }
            }
        } else {
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // Before Lollipop, the first running process in the list is taken as the foreground
            // app.
            currentApp = am.getRunningAppProcesses().get(0).processName;
        }
        return  currentApp;
    }

    /**
     * Reloads prefs, username and mWeapons on every call, before the listening guard, so listeners
     * attached once still see a changed username on later ticks.
     */
    private void listenToFirebase() {
        Firebase ref = new Firebase(FIREBASE_URL).child("chatn");
        prefs =  getApplication().getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        username = prefs.getString("username", "Single Shot");
        mWeapons = prefs.getString("weapons", releasedWeapons+"");
        if (listening) {
            return;
        }
        listening = true;
        // limitToLast(4) fires onChildAdded for the last four existing messages when attached,
        // then once for each new one.
        ref.limitToLast(4).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Chat newChat = dataSnapshot.getValue(Chat.class);
                // Preferences are re-read on each event so changes made elsewhere in the app take
                // effect without re-attaching.
                prevnotif = prefs.getLong("sentnotif", 0);
                allownotif = prefs.getInt("allownotif", 0);
                long lastchecked = prefs.getLong("lastchecked", 0);
                new_long = newChat.getTime();
                // Notifies only when the text contains "@" plus the username, the message time is
                // later than the last stored notification time and "allownotif" is exactly 1.
                if(newChat.getMessage().contains("@"+username) && newChat.getTime() > prevnotif && allownotif ==1) {
                        // Written with commit(), synchronously, before notifying, so the older
                        // messages delivered on attach, all timed before now, cannot notify a
                        // second time.
                        prefs.edit().putLong("sentnotif", System.currentTimeMillis()).commit();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationHelper notificationHelper = new NotificationHelper(FirebaseBackgroundService.this);
                            Notification.Builder nb = notificationHelper.getNotification1("New mention by " + newChat.getAuthor(), newChat.getMessage());
                            // Waits 400 ms, then vibrates for 700 ms.
                            long[] patternnow = {400, 700};
                            nb.setVibrate(patternnow);
                            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            nb.setSound(uri);
                            Intent resultIntent = new Intent("com.fenmerio.com.pttips.ptchat");
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(FirebaseBackgroundService.this);
                            stackBuilder.addNextIntent(resultIntent);
                            PendingIntent pending = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                            nb.setContentIntent(pending);
                            NotificationManager mNotificationManager =
                                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            if (mNotificationManager != null) {
                                // Notification id 0 is used on both branches, so each new mention
                                // replaces the previous notification.
                                mNotificationManager.notify(0, nb.build());
                            }
                        } else {
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(FirebaseBackgroundService.this);
                            mBuilder.setSmallIcon(R.drawable.single_weapon)
                                    .setDefaults(0)
                                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.new_mess))
                                    .setContentTitle("New mention by " + newChat.getAuthor())
                                    .setContentText(newChat.getMessage())
                                    .setLights(0xFFFF00FF, 500, 1000)
                                    .setAutoCancel(true)
                                    .setTicker("You were mentioned in chat.")
                                    .setPriority(Notification.PRIORITY_HIGH);

                            long[] pattern = {400, 700};
                            mBuilder.setVibrate(pattern);
                            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            mBuilder.setSound(uri);
                            Intent resultIntent = new Intent("com.fenmerio.com.pttips.ptchat");
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(FirebaseBackgroundService.this);
                            // On versions below Jelly Bean no intent is added to the stack.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                stackBuilder.addNextIntent(resultIntent);
                            }
                            PendingIntent pending = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                            mBuilder.setContentIntent(pending);
                            NotificationManager mNotificationManager =
                                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            if (mNotificationManager != null) {
                                mNotificationManager.notify(0, mBuilder.build());
                            }
                        }
                }
                // Only messages newer than the stored "lastchecked" time may start the chat head,
                // update "latestmess" and refresh the widgets.
                if(lastchecked<new_long) {
                    int servicerv = prefs.getInt("autochat", 0);
                    int actservice = prefs.getInt("serviceactive", 0);
                        // A nonzero "autochat" and a "serviceactive" of 0 are both needed before
                        // the foreground app is checked.
                        if (servicerv != 0 && actservice == 0) {
                            String rf = printForegroundTask();
                            // The chat head and the presence write happen only while a specific
                            // package is the newest app in usage stats.
                            if(rf.equals("com.blitwise.ptankshd")) {
                                // On API 23 and above ChatHeadService starts only with overlay
                                // permission, but playerative still runs when permission is
                                // missing.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (Settings.canDrawOverlays(FirebaseBackgroundService.this)) {
                                        servicestart();
                                    }
                                } else {
                                    servicestart();
                                }
                                playerative();
                            }
                        }

                        // Stored whenever the message is newer than "lastchecked", even if the
                        // chat head conditions failed.
                        prefs.edit().putLong("latestmess", new_long).apply();
                    // The same single widget id, 1, is sent to both widget providers.
                    int[] appWidgetIds = {1};

                    Intent update = new Intent(FirebaseBackgroundService.this, shortcut_chat.class);
                    update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);


                    update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);


                    // Explicit broadcast to the shortcut_chat provider with the update action, so
                    // it redraws widget 1.
                    sendBroadcast(update);

                    Intent update1 = new Intent(FirebaseBackgroundService.this, shortcut_minichat.class);
                    update1.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);


                    update1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);


                    sendBroadcast(update1);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        // limitToLast(1) reacts to the newest typing entry on attach and to each later one.
        Firebase refcom = new Firebase(FIREBASE_URL).child("typing");
        refcom.limitToLast(1).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Only the entry's time is used; it is compared with "lastchecked" like a chat
                // message.
                Quizdb mychat = dataSnapshot.getValue(Quizdb.class);
                long last_typing = mychat.getTime();
                int scheduledsess = prefs.getInt("autochat", 0);
                int actservice = prefs.getInt("serviceactive", 0);
                    long last_checked = prefs.getLong("lastchecked", 0);
                    // Same gating as for chat messages, but nothing is stored and no widgets are
                    // refreshed.
                    if (last_checked < last_typing && scheduledsess != 0 && actservice == 0) {
                        String rf = printForegroundTask();
                        if(rf.equals("com.blitwise.ptankshd")) {

                            if (Build.VERSION.SDK_INT >= 23) {
                                if (Settings.canDrawOverlays(FirebaseBackgroundService.this)) {
                                    servicestart();
                                }
                            } else {
                                servicestart();
                            }
                            playerative();
                        }
                    }

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // Ordered by the "time" child, so limitToLast(1) tracks the feed entry with the latest
        // time.
        Firebase reffeed = new Firebase(FIREBASE_URL).child("feed");
        reffeed.orderByChild("time").limitToLast(1).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Chat mychat = dataSnapshot.getValue(Chat.class);
                long last_checked = prefs.getLong("lastchecked", 0);
                long new_long = mychat.getTime();
                String checkusername = mychat.getAuthor();
                // Entries written by this user and entries with icon code 6, the kind playerative
                // writes, are skipped, so the service's own presence writes do not trigger it
                // again.
                if (last_checked < new_long  &&!checkusername.equals(username) && mychat.getIc()!=6){

                    int scheduledsess = prefs.getInt("autochat", 0);
                    int actservice = prefs.getInt("serviceactive", 0);
                    if(scheduledsess!=0 && actservice==0){
                        String rf = printForegroundTask();
                        if(rf.equals("com.blitwise.ptankshd")) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (Settings.canDrawOverlays(FirebaseBackgroundService.this)) {
                                    servicestart();
                                }
                            } else {
                                servicestart();
                            }
                            playerative();
                        }
                    }
                }
            }
            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {

            }
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });






    }

    /**
     * Writes a Chat timestamped now under users/<username> with icon code 0, and one under
     * feed/<username> with icon code 6; both are keyed by username, so each call overwrites that
     * user's earlier entries.
     */
    private void playerative() {
        String mWeapons = prefs.getString("weapons", releasedWeapons+"");
        long now = System.currentTimeMillis();
        Chat mychat = new Chat(prefs.getString("weapons",releasedWeapons+""), username, now, releasedWeapons+"", 0);
        // The fourth argument joins the stored weapons value and releasedWeapons, e.g. "120" and
        // 150 give "120/150".
        Chat mychat1 = new Chat("", username, now, mWeapons+"/"+releasedWeapons, 6);
        Firebase ref = new Firebase(FIREBASE_URL).child("users");
        ref.child(username).setValue(mychat);
        Firebase ref1 = new Firebase(FIREBASE_URL).child("feed");
        ref1.child(username).setValue(mychat1);
    }
    /**
     * Timer task scheduled in onCreate; it runs on the Timer's own thread and only posts work to
     * mHandler.
     */
    class TimeDisplayTimerTask extends TimerTask {

        @Override
        public void run() {
            // post to the handler's thread
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Starts NotificationService on every tick; listenToFirebase then refreshes
                    // preferences and attaches listeners only on the first tick.
                    Intent intent = new Intent(context, NotificationService.class);
                    context.startService(intent);
                    listenToFirebase();
                }

            });
        }

    }
}
