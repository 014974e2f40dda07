/*
 * Stand-in for libscreenshotter (in.omerjerk.libscreenshotter, not served): what is told the
 * captured screen.
 */
package in.omerjerk.libscreenshotter;

import android.graphics.Bitmap;

public interface ScreenshotCallback {
    void onScreenshot(Bitmap bitmap);
}
