package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

/**
 * The libGDX ShapeRenderer under the short names the game calls it by.
 */
public class ShapeRenderer extends com.badlogic.gdx.graphics.glutils.ShapeRenderer {

    public void P(Matrix4 matrix) {
        setProjectionMatrix(matrix);
    }

    public void k(ShapeType type) {
        begin(type);
    }

    public void o(Color color) {
        setColor(color);
    }

    public void Q(float x1, float y1, float x2, float y2, float width) {
        rectLine(x1, y1, x2, y2, width);
    }

    public void m(float x, float y, float radius) {
        circle(x, y, radius);
    }

    public void z(float x, float y, float width, float height) {
        rect(x, y, width, height);
    }

    public void i() {
        end();
    }
}
