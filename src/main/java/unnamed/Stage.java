package unnamed;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The libGDX Stage under the short names the game calls it by. It draws with a SpriteBatch of its own.
 */
public class Stage extends com.badlogic.gdx.scenes.scene2d.Stage {

    public Stage(Viewport viewport) {
        super(viewport, new SpriteBatch());
    }

    public void Q() {
        act();
    }

    public void a0() {
        draw();
    }

    public void S(Actor actor) {
        addActor(actor);
    }

    public void Y() {
        clear();
    }

    /** The SpriteBatch given to the real Stage is not its own, so it is freed here. */
    @Override
    public void dispose() {
        super.dispose();
        getBatch().dispose();
    }
}
