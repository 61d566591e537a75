package unnamed;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The libGDX scene2d Label under the short names the game calls it by; its style is
 * ya0.LabelStyle (Label.LabelStyle).
 */
public class ya0 extends Label {

    public ya0(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public void l0(float x, float y) {
        setPosition(x, y);
    }

    public float K() {
        return getWidth();
    }

    public boolean l(EventListener listener) {
        return addListener(listener);
    }
}
