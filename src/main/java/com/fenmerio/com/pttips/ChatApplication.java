/*
 * Hands the application context to the Firebase client once, at app startup.
 */
package com.fenmerio.com.pttips;

import android.app.Application;

import com.firebase.client.Firebase;

public class ChatApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }
}
