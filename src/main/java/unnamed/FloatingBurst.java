package unnamed;

/**
 * A burst picture that rises and fades like a FloatingSmiley.
 */
public class FloatingBurst extends FloatingSmiley {
    public FloatingBurst(com.badlogic.gdx.graphics.g2d.Sprite sprite) {
        super(sprite);
    }
}
