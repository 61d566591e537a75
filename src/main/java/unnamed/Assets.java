package unnamed;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * The libGDX Skin of the game's atlas, with getSprite, getRegion and getDrawable under their short
 * names.
 */
public class Assets extends Skin {

    public Assets(TextureAtlas atlas) {
        super(atlas);
    }

    /** A new Sprite of the named region each call. */
    public Sprite R(String name) {
        return new Sprite(getSprite(name));
    }

    public TextureRegion H(String name) {
        return new TextureRegion(getRegion(name));
    }

    /** getDrawable keeps the drawable, so each call with a name returns the same instance. */
    public Drawable u(String name) {
        return getDrawable(name);
    }
}
