package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The libGDX Batch, with draw, end and begin under the short names the game calls them by.
 */
public interface Batch extends com.badlogic.gdx.graphics.g2d.Batch {

    default void w(TextureRegion region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation) {
        draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    default void i() {
        end();
    }

    default void g() {
        begin();
    }
}
