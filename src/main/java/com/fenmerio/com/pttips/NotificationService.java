/*
 * The notification listener that the app asks access for; Settings.Secure
 * "enabled_notification_listeners" names it once the user grants that access. Each notification of
 * the game's package becomes this player's record in feed, of the kind FeedListAdapter draws:
 * 0 invite, 1 turn, 2 won, 3 lost, 4 forfeit, 5 tie; weapons holds the other player's name.
 */
package com.fenmerio.com.pttips;

import android.app.Notification;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.firebase.client.Firebase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationService extends NotificationListenerService {

    // "<name> sent you an invite", "You won against <name>": the other player is before the verb, or after with/against/...
    private static final Pattern OTHER_FIRST = Pattern.compile("^(?!You )(.+?) (?:has |have )?(?:sent|invited|played|won|beat|defeated|forfeited|tied|lost)\\b");
    private static final Pattern OTHER_LAST = Pattern.compile("\\b(?:with|against|from|by|to|beat|defeated) (.+?)[.!]*$");

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!"com.blitwise.ptankshd".equals(sbn.getPackageName())) return;
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        String words = (text != null ? text : title != null ? title : "").toString().trim();
        String lower = words.toLowerCase();
        int ic;
        if (lower.contains("invite")) ic = 0;
        else if (lower.contains("forfeit")) ic = 4;
        else if (lower.contains("tie") || lower.contains("draw")) ic = 5;
        else if (lower.contains("turn")) ic = 1;
        else if (lower.startsWith("you won") || lower.startsWith("you beat") || lower.startsWith("you defeated")) ic = 2;
        else if (lower.contains("won") || lower.contains("beat") || lower.contains("defeated") || lower.contains("lost")) ic = 3;
        else return;
        String other = title != null ? title.toString() : "";
        Matcher m = OTHER_FIRST.matcher(words);
        if (m.find() || (m = OTHER_LAST.matcher(words)).find()) other = m.group(1);
        SharedPreferences prefs = getApplication().getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        String username = prefs.getString("username", "Single Shot");
        Chat chat = new Chat("", username, System.currentTimeMillis(), other, ic);
        new Firebase(BuildConfig.FIREBASE_URL).child("feed").child(username).setValue(chat);
    }
}
