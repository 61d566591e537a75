package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * The libGDX scene2d Image (the game's image buttons) under the short names the game calls it by.
 * The real draw is routed to r.
 */
public class va0 extends Image {

    public va0(com.badlogic.gdx.graphics.Texture texture) {
        super(texture);
    }

    public va0(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        r(batch, parentAlpha);
    }

    public void r(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public Drawable D0() {
        return getDrawable();
    }

    public void E0(int align) {
        setAlign(align);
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

    public void j(Action action) {
        addAction(action);
    }

    public boolean l(EventListener listener) {
        return addListener(listener);
    }

    public void t0(boolean visible) {
        setVisible(visible);
    }

    public void j0(int alignment) {
        setOrigin(alignment);
    }

    public void i0(float originX, float originY) {
        setOrigin(originX, originY);
    }
}
