/*
 * Disk cache that stores nothing: every lookup misses with null and every write is dropped.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCacheAdapter;

import java.io.File;

public class NullDiskCache extends DiskCacheAdapter
{
    @Override
    public File get(Key key) {return null; }

    @Override
    public void put(Key key, Writer writer) {
        // nothing is stored
    }
}
