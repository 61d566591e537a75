/*
 * Adds nothing to FloatingSmiley; bursts only get their own type, with the same start point, rise
 * and fade.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * A burst picture that rises and fades like a FloatingSmiley.
 */
public class FloatingBurst extends FloatingSmiley {
    public FloatingBurst(Sprite sprite) {
        super(sprite);
    }
}
