package unnamed;

/**
 * The libGDX Texture, with setFilter under its short name.
 */
public class Texture extends com.badlogic.gdx.graphics.Texture {

    public Texture(com.badlogic.gdx.files.FileHandle file) {
        super(file);
    }

    public void H(TextureFilter minFilter, TextureFilter magFilter) {
        setFilter(minFilter, magFilter);
    }
}
