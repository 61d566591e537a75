/*
 * Collects Disposable resources so that one dispose call frees them all, in the order they were
 * added.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Holds the resources GameController loads for every screen (the skin, the fonts, the sounds and
 * the music) so that GameScreen.dispose frees them together.
 */
public class Hud implements Disposable {
    public final Array<Disposable> resources = new Array<>();

    /**
     * Returns its argument, so a resource can be created, registered and assigned in one
     * expression.
     */
    public <T extends Disposable> T add(T resource) {
        resources.add(resource);
        return resource;
    }

    @Override
    public void dispose() {
        for (Disposable resource : resources) {
            resource.dispose();
        }
        // Clearing makes a second dispose call do nothing instead of disposing the same resources
        // again.
        resources.clear();
    }
}
