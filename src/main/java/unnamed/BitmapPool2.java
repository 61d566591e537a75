/*
 * Declares a pool that hands out and takes back Bitmap objects, keyed by width, height and config,
 * and reports a bitmap's size.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Pool of reusable Bitmap objects.
 */
public interface BitmapPool2 {
    Bitmap takeBitmap();
    void releaseBitmap(Bitmap bmp);
    public String makeKey(int width, int height, Bitmap.Config config);
    Bitmap createBitmap(int width, int height, Bitmap.Config config);
    String getKeyFor(Bitmap bmp);

    int getBitmapSize(Bitmap bitmap);
}
