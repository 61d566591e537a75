/*
 * A helper with one static method; the returned resource hands the bitmap back to the pool when it
 * is released.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Draws a Drawable onto a Bitmap of the asked size, taken from the pool it goes back to. Glide
 * keeps its own converter to its package.
 */
public final class DrawableToBitmapConverter {

    public static Resource<Bitmap> convert(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds make the drawable fill the whole bitmap, so it is scaled to width x height.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // Detaching the bitmap means the canvas no longer refers to it after it returns to the
        // pool.
        canvas.setBitmap(null);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
