package com.fenmerio.com.pttips;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.InputStream;

/** Puts the data files where MainActivity copies them on first start: assets/files into the files dir. */
final class WeapFiles {

    private WeapFiles() {}

    static void copy() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        for (String name : c.getAssets().list("files")) {
            try (InputStream in = c.getAssets().open("files/" + name);
                 FileOutputStream out = c.openFileOutput(name, 0)) {
                in.transferTo(out);
            }
        }
    }
}
