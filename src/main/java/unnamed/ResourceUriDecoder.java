package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ResourceUriDecoder implements ResourceDecoder<Uri, Bitmap> {

    public final qk0 resourceLoader;
    public final BitmapPool bitmapPool;

    public ResourceUriDecoder(qk0 resourceLoader, BitmapPool bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Uri source, jf0 options) {
        // Only android.resource scheme URIs are accepted. Everything else is left to other
        // decoders.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }

    @Override
    public Resource<Bitmap> decode(Uri source, int width, int height,
                                   jf0 options) {
        Resource<Drawable> drawableResource = resourceLoader.b(source, width,
                height, options);

        // A drawable that cannot be loaded yields null instead of an exception.
        if (drawableResource == null) {
            return null;
        }
        Drawable drawable = drawableResource.get();
        // The drawable is turned into a Bitmap at the requested width and height, using the shared
        // bitmap pool.
        return xj0.a(bitmapPool, drawable, width, height);
    }
}
