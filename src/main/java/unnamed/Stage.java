package unnamed;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The libGDX Stage under the short names the game calls it by. It draws with a Renderer, so its
 * actors get a Batch of this package.
 */
public class Stage extends com.badlogic.gdx.scenes.scene2d.Stage {

    public Stage(Viewport viewport) {
        super(viewport, new Renderer());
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

    /** The Renderer given to the real Stage is not its own, so it is freed here. */
    @Override
    public void dispose() {
        super.dispose();
        getBatch().dispose();
    }
}
