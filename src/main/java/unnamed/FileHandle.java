package unnamed;

import java.io.File;

/**
 * The libGDX FileHandle, with exists, file and mkdirs under their short names.
 */
public class FileHandle extends com.badlogic.gdx.files.FileHandle {

    public FileHandle(File file) {
        super(file);
    }

    public boolean f() {
        return exists();
    }

    public File h() {
        return file();
    }

    public void k() {
        mkdirs();
    }
}
