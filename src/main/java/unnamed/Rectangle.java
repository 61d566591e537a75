package unnamed;

/**
 * The libGDX Rectangle that Sprite.s() hands out, with contains under its short name.
 */
public class Rectangle extends com.badlogic.gdx.math.Rectangle {

    public Rectangle(com.badlogic.gdx.math.Rectangle rect) {
        super(rect);
    }

    public boolean a(float x, float y) {
        return contains(x, y);
    }
}
