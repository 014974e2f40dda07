package com.fenmerio.com.pttips;

import android.appwidget.AppWidgetManager;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** The chat tests' view of the local database server: the same client and root as the app. */
final class ChatDb {

    private ChatDb() {}

    static Firebase ref(String path) {
        return new Firebase(BuildConfig.FIREBASE_URL).child(path);
    }

    /** A fresh read of one node; null when it does not exist. */
    static DataSnapshot read(String path) {
        AtomicReference<DataSnapshot> got = new AtomicReference<>();
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { got.set(s); }
            @Override public void onCancelled(FirebaseError e) {}
        });
        Wait.until(() -> got.get() != null, 10);
        return got.get().exists() ? got.get() : null;
    }

    /** The last chat message written by author, or null. */
    static Chat lastBy(String author) {
        Chat found = null;
        for (DataSnapshot c : read("chatn").getChildren())
            if (author.equals(c.child("author").getValue())) found = c.getValue(Chat.class);
        return found;
    }

    /** Puts the chat widget (id 1, the id the chat screens update after a post) on the home screen. */
    static void placeWidget() {
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                .createWidget(shortcut_chat.class, R.layout.widget_chat);
    }

    static String unique(String prefix) {
        return prefix + System.nanoTime() % 100000000;
    }
}
