package unnamed;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * The libGDX ActorGestureListener; a fling (swipe) reaches b with its velocity.
 */
public class qb0 extends ActorGestureListener {

    @Override
    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
        b(new z90(event), velocityX, velocityY, button);
    }

    public void b(z90 event, float velocityX, float velocityY, int button) {
    }
}
