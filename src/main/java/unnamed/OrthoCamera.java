package unnamed;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;

/**
 * The libGDX OrthographicCamera under the short names the game calls it by.
 */
public class OrthoCamera extends OrthographicCamera {
    /** The combined matrix (the same object, so it always holds the current value). */
    public final Matrix4 f = combined;

    public void e(boolean yDown, float viewportWidth, float viewportHeight) {
        setToOrtho(yDown, viewportWidth, viewportHeight);
    }

    public void d() {
        update();
    }

    public Vector3 b(Vector3 screenCoords) {
        unproject(screenCoords);
        return screenCoords;
    }
}
