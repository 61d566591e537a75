package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Loads Android asset Uris ({@code file:///android_asset/...}) with a fetcher built for the asset path.
 *
 * @param <Data>
 *            The type of data that will be loaded for an Android Asset Uri.
 */
public class AssetUriLoader<Data> implements ui0<Uri, Data> {
	public static final int ASSET_PATH_OFFSET = (ContentResolver.SCHEME_FILE + ":///android_asset/").length();

	public final AssetManager assetManager;
	public final AssetFetcherFactory<Data> fetcherFactory;

	public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
		this.assetManager = assetManager;
		this.fetcherFactory = factory;
	}

	@Override
	public ui0.a<Data> b(Uri uri, int width, int height, jf0 options) {
		String path = uri.toString().substring(ASSET_PATH_OFFSET);
		return new ui0.a<>(new kn0(uri), fetcherFactory.createFetcher(assetManager, path));
	}

	@Override
	public boolean a(Uri uri) {
		// Checks only the scheme and the first path segment.
		return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
				&& !uri.getPathSegments().isEmpty()
				&& "android_asset".equals(uri.getPathSegments().get(0));
	}

	/**
	 * Factory for loading {@link ParcelFileDescriptor}s from Android asset Uris.
	 */
	public static class ParcelFileDescriptorFactory
			implements vi0<Uri, ParcelFileDescriptor>,
					   AssetUriLoader.AssetFetcherFactory<ParcelFileDescriptor> {
		public final AssetManager assetManager;

		public ParcelFileDescriptorFactory(AssetManager assetManager) {
			this.assetManager = assetManager;
		}

		@Override
		public ui0<Uri, ParcelFileDescriptor> b(yi0 multiFactory) {
			// Each call returns a new loader that shares this factory's AssetManager.
			// createFetcher uses the one it is passed.
			return new AssetUriLoader<>(assetManager, this);
		}

		@Override
		public rf0<ParcelFileDescriptor> createFetcher(AssetManager assetManager, String path) {
			return new vf0(assetManager, path);
		}
	}

	/**
	 * Factory for loading {@link InputStream}s from Android asset Uris.
	 */
	public static class StreamFactory
			implements vi0<Uri, InputStream>, AssetUriLoader.AssetFetcherFactory<InputStream> {
		public final AssetManager assetManager;

		public StreamFactory(AssetManager assetManager) {
			this.assetManager = assetManager;
		}

		@Override
		public ui0<Uri, InputStream> b(yi0 multiFactory) {
			return new AssetUriLoader<>(assetManager, this);
		}

		@Override
		public rf0<InputStream> createFetcher(AssetManager assetManager, String path) {
			return new ag0(assetManager, path);
		}
	}

	/**
	 * Builds fetchers for asset paths.
	 *
	 * @param <Data>
	 *            The type of data the fetcher loads.
	 */
	public interface AssetFetcherFactory<Data> {
		/**
		 * Returns a new fetcher for the given file path.
		 *
		 * @param assetManager
		 *            The {@link android.content.res.AssetManager} to use to load the asset.
		 * @param path
		 *            The path of the asset.
		 */
		rf0<Data> createFetcher(AssetManager assetManager, String path);
	}
}
