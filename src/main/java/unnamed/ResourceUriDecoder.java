package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

/**
 * Decodes android.resource URIs into Bitmaps in two steps. The wrapped drawable decoder turns the
 * URI into a Drawable, and DrawableToBitmapConverter renders that at the requested width and
 * height using the bitmap pool.
 */
public class ResourceUriDecoder implements ResourceDecoder<Uri, Bitmap> {

    public final ResourceDrawableDecoder resourceLoader;
    public final BitmapPool bitmapPool;

    public ResourceUriDecoder(ResourceDrawableDecoder resourceLoader, BitmapPool bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Uri source, Options options) {
        // Only the scheme is checked, so any android.resource URI is accepted here even if decode
        // later yields nothing.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }

    @Override
    public Resource<Bitmap> decode(Uri source, int width, int height,
                                   Options options) {
        Resource<Drawable> drawableResource = resourceLoader.decode(source, width,
                height, options);

        // A null from the drawable decoder means the source could not be decoded; that null is
        // passed on instead of converting.
        if (drawableResource == null) {
            return null;
        }
        Drawable drawable = drawableResource.get();
        return DrawableToBitmapConverter.convert(bitmapPool, drawable, width, height);
    }
}
