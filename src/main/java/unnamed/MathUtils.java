package unnamed;

/**
 * libGDX MathUtils' random numbers under the short names the game calls them by (MathUtils is
 * final).
 */
public class MathUtils {

    public static float h(float start, float end) {
        return com.badlogic.gdx.math.MathUtils.random(start, end);
    }

    public static int j(int start, int end) {
        return com.badlogic.gdx.math.MathUtils.random(start, end);
    }

    public static boolean k() {
        return com.badlogic.gdx.math.MathUtils.randomBoolean();
    }
}
