/*
 * An IntentService whose constructor passes the given name on to the base service.
 */
package com.fenmerio.com.pttips;

import android.app.IntentService;
import android.content.Intent;

public class StartChatService extends IntentService {

    public StartChatService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
