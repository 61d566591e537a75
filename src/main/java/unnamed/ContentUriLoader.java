package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class ContentUriLoader implements ui0<Uri, InputStream> {
	public final Context context;

	public ContentUriLoader(Context context) {
		// Keeps the application context, not the context passed in.
		this.context = context.getApplicationContext();
	}

	@Override
	public ui0.a<InputStream> b(Uri uri, int width, int height, jf0 options) {
		// Returns null unless dg0.d accepts the size and the kk0.a option is exactly -1.
		if (dg0.d(width, height) && isNoCacheOption(options)) {
			return new ui0.a<>(new kn0(uri), eg0.g(context, uri));
		}
		return null;
	}

	public final boolean isNoCacheOption(jf0 options) {
		Long frameTimeUs = options.c(kk0.a);
		// An unset option gives null, which counts as false.
		return frameTimeUs != null && frameTimeUs == -1;
	}

	@Override
	public boolean a(Uri uri) {
		return dg0.c(uri);
	}

	/**
	 * Factory for making {@link ContentUriLoader} instance that loads {@link InputStream}s.
	 */
	public static class ContentUriLoaderFactory implements vi0<Uri, InputStream> {
		public final Context context;

		public ContentUriLoaderFactory(Context context) {
			this.context = context;
		}

		@Override
		public ui0<Uri, InputStream> b(yi0 multiFactory) {
			return new ContentUriLoader(context);
		}
	}
}
