package com.fenmerio.com.pttips;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Puts the app's data files into its files dir, as the home screen does, with one extra combo at
 * the front of combojson.json: Acid Bombs then Bouncy Bomb (1195099), the reverse order of the
 * stored 1099195, marked most urgent, with points marks and a video.
 */
final class ComboFiles {

    static final int EXTRA = 1195099;

    private ComboFiles() {}

    static void install() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (String name : new String[] {"weaps.json", "combos.json", "combojson.json"}) {
            String text;
            try (InputStream in = app.getAssets().open("files/" + name)) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (name.equals("combojson.json")) {
                JSONObject o = new JSONObject(text);
                Object[][] row = {{"code", EXTRA}, {"detail", "Fire Acid Bombs, then Bouncy Bomb."}, {"rank", 0},
                        {"urgency", "***"}, {"points", "Points: 250 !!"}, {"vid", "abc123?t=30"}};
                for (Object[] r : row) {
                    JSONArray a = o.getJSONArray((String) r[0]);
                    for (int i = a.length(); i > 0; i--) a.put(i, a.get(i - 1));
                    a.put(0, r[1]);
                }
                text = o.toString();
            }
            try (FileOutputStream out = app.openFileOutput(name, 0)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
