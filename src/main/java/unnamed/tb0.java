package unnamed;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The libGDX ClickListener; a click reaches l.
 */
public class tb0 extends ClickListener {

    @Override
    public void clicked(InputEvent event, float x, float y) {
        l(new z90(event), x, y);
    }

    public void l(z90 event, float x, float y) {
    }
}
