package unnamed;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * A scene2d InputEvent as the game's listeners receive it (the library makes and pools the real
 * event, so this hands each call on to it).
 */
public class z90 {
    public final InputEvent event;

    public z90(InputEvent event) {
        this.event = event;
    }

    public void g() {
        event.stop();
    }

    public Actor f() {
        return event.getTarget();
    }
}
