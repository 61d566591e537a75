package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * The libGDX scene2d Table under the short names the game calls it by. The real draw is routed to
 * r, so an override of r is what the stage draws.
 */
public class gb0 extends Table {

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

    public void v0(float x) {
        setX(x);
    }

    public void w0(float y) {
        setY(y);
    }

    public void j(Action action) {
        addAction(action);
    }

    public boolean l(EventListener listener) {
        return addListener(listener);
    }

    public void j0(int alignment) {
        setOrigin(alignment);
    }

    public boolean X() {
        return remove();
    }

    public void B0(Actor actor) {
        addActor(actor);
    }

    public boolean M0(Actor actor) {
        return removeActor(actor);
    }

    public void setDebugAll(boolean enabled) {
        setDebug(enabled, true);
    }

    public void S0(boolean transform) {
        setTransform(transform);
    }

    public <T extends Actor> Cell<T> X0(T actor) {
        return add(actor);
    }

    public Table a1(int align) {
        return align(align);
    }

    public void b1(Drawable background) {
        setBackground(background);
    }

    public Cell s1() {
        return row();
    }
}
