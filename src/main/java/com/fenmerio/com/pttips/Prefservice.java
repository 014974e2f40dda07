/*
 * The planner's CPU-preference overlay: a window drawn over other apps (the game) that lists the
 * weapons ticked in the weapsettings preferences, ordered by their CPU preference (weaps.json cpx,
 * highest first), so the player sees which weapons the CPU will pick early. It marks itself active
 * in ChatPrefs (prefactive) while it runs; the close icon stops it.
 */
package com.fenmerio.com.pttips;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Prefservice extends Service {

    private WindowManager windowManager;
    ScrollView scroll;
    LinearLayout lay;
    WindowManager.LayoutParams params;
    SharedPreferences prefs;
    String[] weaps;

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        prefs = getApplication().getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        // prefactive is 1 from here until onDestroy resets it to 0, so the flag tracks whether the
        // overlay is running.
        prefs.edit().putInt("prefactive", 1).apply();
        weaps = getResources().getStringArray(R.array.weapons);

        // the ticked weapons, highest cpx first
        SharedPreferences prefz = getSharedPreferences("weapsettings", MODE_PRIVATE);
        // cpx and icons are indexed like weaps, and any slot the JSON does not fill stays 0.
        final int[] cpx = new int[weaps.length];
        final int[] icons = new int[weaps.length];
        List<Integer> picked = new ArrayList<>();
        try {
            // When weaps.json cannot be read, the loader returns null and the parse falls into the
            // NullPointerException branch. Every cpx then stays 0 and every icon id stays 0.
            JSONObject obj = new JSONObject(loadJSONFromAsset("weaps.json"));
            for (int i = 0; i < weaps.length; i++) {
                cpx[i] = obj.getJSONArray("cpx").optInt(i);
                // getIdentifier yields 0 when no drawable has that name, and a 0 here keeps that
                // row text-only below.
                icons[i] = getResources().getIdentifier(obj.getJSONArray("icon").optString(i), "drawable", getPackageName());
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < weaps.length; i++) {
            // A weapon counts as ticked only when weapsettings stores exactly 1 under its name; a
            // missing entry reads as 0.
            if (prefz.getInt(weaps[i], 0) == 1) picked.add(i);
        }
        Collections.sort(picked, new Comparator<Integer>() {
            @Override public int compare(Integer a, Integer b) {
                // The sort is descending by cpx: with cpx 7 for a and 3 for b the result is -4, so
                // a comes first. Collections.sort is stable, so weapons with equal cpx keep the
                // order of the weapons array.
                return cpx[b] - cpx[a];
            }
        });

        // From Android O the overlay type is required for windows drawn over other apps; older
        // releases take the phone type.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.x = 0;
        params.y = 125;
        // 300 dp is converted to pixels and rounded: at density 2.0 this is 300 * 2 + 0.5 = 600.5,
        // cast to 600.
        params.height = (int) (300 * getResources().getDisplayMetrics().density + 0.5f);

        scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.parseColor("#C0000000"));
        lay = new LinearLayout(this);
        lay.setOrientation(LinearLayout.VERTICAL);
        lay.setPadding(10, 5, 10, 5);
        scroll.addView(lay);

        ImageView close = new ImageView(this);
        close.setImageResource(R.drawable.clear_icon);
        close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Stopping the service runs onDestroy, which takes the window down and clears
                // prefactive.
                stopService(new Intent(getApplication(), Prefservice.class));
            }
        });
        lay.addView(close, new LinearLayout.LayoutParams(60, 60));
        TextView head = new TextView(this);
        head.setTextColor(Color.WHITE);
        head.setText("CPU preference");
        lay.addView(head);
        // Icons are sized to 24 dp the same way, so every row's icon has the same size whatever
        // size the drawable resource has.
        int px = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i : picked) {
            TextView tx = new TextView(this);
            tx.setTextColor(Color.WHITE);
            tx.setGravity(Gravity.CENTER_VERTICAL);
            tx.setText(weaps[i]);
            if (icons[i] != 0) {
                Drawable d = getResources().getDrawable(icons[i]);
                d.setBounds(0, 0, px, px);
                tx.setCompoundDrawables(d, null, null, null);
                tx.setCompoundDrawablePadding(8);
            }
            lay.addView(tx);
        }
        // The window is added only after all rows are in the layout, and the 300 dp height makes
        // longer lists scroll inside the ScrollView.
        windowManager.addView(scroll, params);
    }

    // weaps.json from the app's files folder, as the planner reads it
    private String loadJSONFromAsset(String a) {
        try {
            FileInputStream inputStream = openFileInput(a);
            // available() is taken as the whole file's length, and one read fills the buffer.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        prefs.edit().putInt("prefactive", 0).apply();
        // The null check covers a destroy where the view was never built.
        if (scroll != null) windowManager.removeView(scroll);
    }
}
