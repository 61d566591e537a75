package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * A BitmapFont (the game's font fields), with setColor and draw under their short names.
 */
public class Button extends BitmapFont {

    /** The libGDX default font. */
    public Button() {
    }

    public void o(Color color) {
        setColor(color);
    }

    public GlyphLayout l(com.badlogic.gdx.graphics.g2d.Batch batch, CharSequence str, float x, float y,
            float targetWidth, int halign, boolean wrap) {
        return draw(batch, str, x, y, targetWidth, halign, wrap);
    }

    public GlyphLayout k(com.badlogic.gdx.graphics.g2d.Batch batch, CharSequence str, float x, float y) {
        return draw(batch, str, x, y);
    }
}
