package unnamed;

/**
 * The libGDX Color under the short names the game uses: named colours and valueOf as statics,
 * set on an instance.
 */
public class Color extends com.badlogic.gdx.graphics.Color {
    public static final Color a = new Color(WHITE);
    public static final Color c = new Color(GRAY);
    public static final Color o = new Color(GREEN);
    public static final Color t = new Color(YELLOW);
    public static final Color w = new Color(ORANGE);
    public static final Color A = new Color(RED);

    public Color(com.badlogic.gdx.graphics.Color color) {
        super(color);
    }

    public static Color k(String hex) {
        return new Color(valueOf(hex));
    }

    public Color g(com.badlogic.gdx.graphics.Color color) {
        set(color);
        return this;
    }
}
