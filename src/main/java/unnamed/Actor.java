package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * The libGDX scene2d Actor under the short names the game calls it by. The real draw is routed to
 * r, so an override of r is what the stage draws.
 */
public class Actor extends com.badlogic.gdx.scenes.scene2d.Actor {

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        r(batch, parentAlpha);
    }

    public void r(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void l0(float x, float y) {
        setPosition(x, y);
    }

    public void p0(float width, float height) {
        setSize(width, height);
    }

    public float K() {
        return getWidth();
    }

    public float x() {
        return getHeight();
    }

    public float L() {
        return getX();
    }

    public float N() {
        return getY();
    }

    public void j(Action action) {
        addAction(action);
    }

    public boolean l(EventListener listener) {
        return addListener(listener);
    }
}
