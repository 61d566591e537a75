package unnamed;

import java.io.File;

/**
 * Disk cache that stores nothing, so every lookup returns null.
 */
public class NullDiskCache implements vh0
{
    @Override
    public File b(hf0 key) {return null; }

    @Override
    public void a(hf0 key, vh0.b writer) {
        // nothing is stored
    }
}
