/*
 * Stand-in for libscreenshotter (in.omerjerk.libscreenshotter, not served), which captures the
 * device's screen through a MediaProjection grant. Here the "screen" is the image file named by the
 * system property pttips.screen (a blank screen when it is unset), scaled to the size asked for and
 * handed to the callback on the main thread.
 */
package in.omerjerk.libscreenshotter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Screenshotter {

    private static final Screenshotter instance = new Screenshotter();
    private int width, height;

    public static Screenshotter getInstance() {
        return instance;
    }

    public Screenshotter setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void takeScreenshot(Context context, int resultCode, Intent data, final ScreenshotCallback cb) {
        String file = System.getProperty("pttips.screen", "");
        Bitmap screen = null;
        if (!file.isEmpty()) {
            try {
                byte[] bytes = Files.readAllBytes(Paths.get(file));
                screen = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        final Bitmap shot;
        if (screen == null) {
            shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.WHITE);
        } else {
            shot = Bitmap.createScaledBitmap(screen, width, height, true);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onScreenshot(shot);
            }
        });
    }
}
