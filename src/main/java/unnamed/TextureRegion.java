package unnamed;

/**
 * The libGDX TextureRegion under the short names the game calls it by.
 */
public class TextureRegion extends com.badlogic.gdx.graphics.g2d.TextureRegion {

    public TextureRegion(com.badlogic.gdx.graphics.Texture texture) {
        super(texture);
    }

    public TextureRegion(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        super(region);
    }

    /** split, each tile as a TextureRegion of this package. */
    public TextureRegion[][] q(int tileWidth, int tileHeight) {
        com.badlogic.gdx.graphics.g2d.TextureRegion[][] tiles = split(tileWidth, tileHeight);
        TextureRegion[][] result = new TextureRegion[tiles.length][];
        for (int row = 0; row < tiles.length; row++) {
            result[row] = new TextureRegion[tiles[row].length];
            for (int col = 0; col < tiles[row].length; col++) {
                result[row][col] = new TextureRegion(tiles[row][col]);
            }
        }
        return result;
    }

    public int c() {
        return getRegionWidth();
    }

    public int b() {
        return getRegionHeight();
    }
}
