package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Loads Android asset Uris ({@code file:///android_asset/...}) with a fetcher built for the asset path.
 *
 * @param <Data>
 *            The type of data that will be loaded for an Android Asset Uri.
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
	public static final int ASSET_PATH_OFFSET = (ContentResolver.SCHEME_FILE + ":///android_asset/").length();

	public final AssetManager assetManager;
	public final AssetFetcherFactory<Data> fetcherFactory;

	public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
		this.assetManager = assetManager;
		this.fetcherFactory = factory;
	}

	@Override
	public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
		String path = uri.toString().substring(ASSET_PATH_OFFSET);
		return new LoadData<>(new ObjectKey(uri), fetcherFactory.createFetcher(assetManager, path));
	}

	@Override
	public boolean handles(Uri uri) {
		// Checks only the scheme and the first path segment.
		return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
				&& !uri.getPathSegments().isEmpty()
				&& "android_asset".equals(uri.getPathSegments().get(0));
	}

	/**
	 * Factory for loading {@link ParcelFileDescriptor}s from Android asset Uris.
	 */
	public static class ParcelFileDescriptorFactory
			implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
					   AssetUriLoader.AssetFetcherFactory<ParcelFileDescriptor> {
		public final AssetManager assetManager;

		public ParcelFileDescriptorFactory(AssetManager assetManager) {
			this.assetManager = assetManager;
		}

		@Override
		public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
			// Each call returns a new loader that shares this factory's AssetManager.
			// createFetcher uses the one it is passed.
			return new AssetUriLoader<>(assetManager, this);
		}

		@Override
		public DataFetcher<ParcelFileDescriptor> createFetcher(AssetManager assetManager, String path) {
			return new FileDescriptorAssetPathFetcher(assetManager, path);
		}

		@Override
		public void teardown() {}
	}

	/**
	 * Factory for loading {@link InputStream}s from Android asset Uris.
	 */
	public static class StreamFactory
			implements ModelLoaderFactory<Uri, InputStream>, AssetUriLoader.AssetFetcherFactory<InputStream> {
		public final AssetManager assetManager;

		public StreamFactory(AssetManager assetManager) {
			this.assetManager = assetManager;
		}

		@Override
		public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
			return new AssetUriLoader<>(assetManager, this);
		}

		@Override
		public DataFetcher<InputStream> createFetcher(AssetManager assetManager, String path) {
			return new StreamAssetPathFetcher(assetManager, path);
		}

		@Override
		public void teardown() {}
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
		DataFetcher<Data> createFetcher(AssetManager assetManager, String path);
	}
}
