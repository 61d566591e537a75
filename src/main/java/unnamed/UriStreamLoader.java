package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Glide model loader that serves MediaStore image URIs as thumbnail streams. handles accepts only
 * such URIs, and buildLoadData returns a ThumbFetcher for them when the requested size counts as a
 * thumbnail. The nested factory is how it is registered, and it creates a fresh loader on each
 * build call.
 */
public class UriStreamLoader implements ModelLoader<Uri, InputStream> {

    public final Context appContext;

    public UriStreamLoader(Context context) {
        // Only the application context is kept, so the loader does not hold on to whatever
        // Activity context it was built with.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Load data is built only when isThumbnailSize accepts the requested size. Otherwise null declines
        // the request.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // The cache key is the URI alone; width and height do not enter it.
            return new LoadData<>(
                    new ObjectKey(model),
                    ThumbFetcher.buildImageFetcher(appContext, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreImageUri(model);
    }

    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public UriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriStreamLoader(context);
        }

        @Override
        public void teardown() {}

    }
}
