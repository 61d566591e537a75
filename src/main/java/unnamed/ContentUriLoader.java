/*
 * Glide model loader for MediaStore video Uris that serves thumbnails. For a thumbnail-sized
 * request whose TARGET_FRAME option is -1 it returns a thumbnail fetcher keyed by the Uri;
 * otherwise it returns null, leaving the Uri to other loaders. The nested factory builds a new
 * loader from its context on each build call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class ContentUriLoader implements ModelLoader<Uri, InputStream> {
	public final Context context;

	public ContentUriLoader(Context context) {
		// Keeping the application context stops the loader holding on to a shorter-lived context
		// such as an Activity.
		this.context = context.getApplicationContext();
	}

	@Override
	public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
		// Returns null unless isThumbnailSize accepts the size and the TARGET_FRAME option is exactly -1.
		if (MediaStoreUtil.isThumbnailSize(width, height) && isNoCacheOption(options)) {
			return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri));
		}
		return null;
	}

	/**
	 * A missing TARGET_FRAME gives null and so false; -1 gives true and any other frame time, such
	 * as 0, gives false.
	 */
	public final boolean isNoCacheOption(Options options) {
		Long frameTimeUs = options.get(VideoDecoder.TARGET_FRAME);
		return frameTimeUs != null && frameTimeUs == -1;
	}

	@Override
	public boolean handles(Uri uri) {
		// handles only checks that the Uri is a MediaStore video Uri; buildLoadData can still
		// return null for it.
		return MediaStoreUtil.isMediaStoreVideoUri(uri);
	}

	/**
	 * Factory for making {@link ContentUriLoader} instance that loads {@link InputStream}s.
	 */
	public static class ContentUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
		public final Context context;

		public ContentUriLoaderFactory(Context context) {
			this.context = context;
		}

		@Override
		public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
			return new ContentUriLoader(context);
		}

		/**
		 * Nothing to release, since the factory holds only its context.
		 */
		@Override
		public void teardown() {}
	}
}
