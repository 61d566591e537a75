/*
 * Under Robolectric, exercises the app's Glide-based loading pieces. They are a registry that maps
 * model types to loader factories, media-store and content URI loaders that accept only their own
 * kind of URI and only thumbnail sizes, a decoder from resource URIs to sized bitmaps, and a disk
 * cache that keeps nothing. JUnit makes a new test instance for each method, so every test gets a
 * fresh registry.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.util.Pools;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelLoadersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ModelLoaderRegistry registry = new ModelLoaderRegistry(new Pools.SimplePool<>(4));

    @Test
    public void registeredAssetFactoryLoadsTheAsset() throws Exception {
        registry.register(Uri.class, InputStream.class, new AssetUriLoader.StreamFactory(context.getAssets()));
        Uri uri = Uri.parse("file:///android_asset/skin.atlas");
        List<ModelLoader<Uri, ?>> loaders = registry.findLoadersFor(uri);
        assertEquals(1, loaders.size());
        // Exactly one data class is known for Uri: the InputStream of the factory registered
        // above.
        assertEquals(List.of(InputStream.class), registry.getDataClasses(Uri.class));
        // The check on text[0] after cleanup relies on loadData having called back before it
        // returns.
        DataFetcher<?> fetcher = loaders.get(0).buildLoadData(uri, 10, 10, new Options()).fetcher;
        String[] text = new String[1];
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<Object>() {
            public void onDataReady(Object data) {
                try {
                    text[0] = new String(((InputStream) data).readAllBytes());
                } catch (java.io.IOException e) {
                    // Failures inside the callback become AssertionErrors, so they fail the test.
                    throw new AssertionError(e);
                }
            }

            public void onLoadFailed(Exception e) {
                throw new AssertionError(e);
            }
        });
        fetcher.cleanup();
        // Only the opening line break and page name are checked, not the whole atlas.
        assertTrue(text[0].startsWith("\nskin.png\n"));
    }

    @Test
    public void aModelNoLoaderHandlesThrows() {
        registry.register(Uri.class, InputStream.class, new AssetUriLoader.StreamFactory(context.getAssets()));
        // An http URI matches no registered loader, and a String model has no loader at all; both
        // throw rather than give an empty list.
        assertThrows(Registry.NoModelLoaderAvailableException.class, () -> registry.findLoadersFor(Uri.parse("http://host/x.txt")));
        assertThrows(Registry.NoModelLoaderAvailableException.class, () -> registry.findLoadersFor("x.txt"));
    }

    @Test
    public void mediaStoreLoadersTakeTheirUrisAtThumbnailSizes() {
        Uri image = Uri.parse("content://media/external/images/media/1");
        Uri video = Uri.parse("content://media/external/video/media/1");
        UriStreamLoader imageLoader = new UriStreamLoader(context);
        ContentUriLoader videoLoader = new ContentUriLoader(context);
        // Each loader takes only its own media kind: image URIs go to UriStreamLoader, video URIs
        // to ContentUriLoader, and a file URI to neither.
        assertTrue(imageLoader.handles(image));
        assertFalse(imageLoader.handles(video));
        assertTrue(videoLoader.handles(video));
        assertFalse(videoLoader.handles(image));
        assertFalse(videoLoader.handles(Uri.parse("file:///sdcard/v.mp4")));

        Options options = new Options();
        assertEquals(new ObjectKey(image), imageLoader.buildLoadData(image, 96, 96, options).sourceKey);
        // 96×96 gets load data keyed by the URI, while 1024×768 gives null, so both loaders take
        // only thumbnail sizes.
        assertNull(imageLoader.buildLoadData(image, 1024, 768, options));
        assertNotNull(videoLoader.buildLoadData(video, 96, 96, options));
        assertNull(videoLoader.buildLoadData(video, 1024, 768, options));
        options.set(VideoDecoder.TARGET_FRAME, 1000L);
        // Asking for a video frame also makes the video loader decline, even at 96×96.
        assertNull(videoLoader.buildLoadData(video, 96, 96, options));
    }

    @Test
    public void resourceUriDecodesToABitmapOfTheAskedSize() {
        ResourceUriDecoder decoder = new ResourceUriDecoder(new ResourceDrawableDecoder(context), new BitmapPoolAdapter());
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/drawable/white_icon");
        assertTrue(decoder.handles(uri, new Options()));
        assertFalse(decoder.handles(Uri.parse("file:///white_icon.png"), new Options()));
        // The bitmap comes back at exactly the 40×30 that was asked for.
        Bitmap bitmap = decoder.decode(uri, 40, 30, new Options()).get();
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
    }

    @Test
    public void nullDiskCacheKeepsNothing() {
        NullDiskCache cache = new NullDiskCache();
        ObjectKey key = new ObjectKey("k");
        // The writer must never run: put ignores it, and get then gives null.
        cache.put(key, file -> {
            throw new AssertionError("written");
        });
        assertNull(cache.get(key));
    }
}
