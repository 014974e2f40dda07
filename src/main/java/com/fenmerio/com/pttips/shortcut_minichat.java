/*
 * Widget that behaves like the chat shortcut but opens TestActivity when tapped. For each widget
 * id it reads lastchecked and latestmess from ChatPrefs, picks the new-message layout when
 * lastchecked is below latestmess, and attaches the click intent; afterwards the last built layout
 * is applied to every instance of the provider.
 */
package com.fenmerio.com.pttips;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

public class shortcut_minichat extends AppWidgetProvider {

    RemoteViews views;
    long prevnumber,latestmess;
    SharedPreferences prefs;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int i = 0; i < appWidgetIds.length; i++) {
            int widgetId = appWidgetIds[i];
            Intent intent = new Intent();
            intent.setClass(context, TestActivity.class);
            // Preferences are read inside the loop, so every widget in one call sees the same
            // values; both default to 0, which selects the plain layout.
            prefs = context.getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
            prevnumber = prefs.getLong("lastchecked",0);
            latestmess = prefs.getLong("latestmess",0);
            // Request code 0 and an equal intent for each widget, so all instances share one
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            if(prevnumber<latestmess) {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_newmess);

            }else{
                views = new RemoteViews(context.getPackageName(), R.layout.widget_chat);
            }
            views.setOnClickPendingIntent(R.id.Site, pendingIntent);
            appWidgetManager.updateAppWidget(widgetId, views);
        }
        // Applies the last built views to all instances of this provider, not only to the ids
        // passed in.
        ComponentName thisWidget = new ComponentName(context, shortcut_minichat.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        // This is for New message
        manager.updateAppWidget(thisWidget, views);
    }

}
