package unnamed;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The libGDX scene2d Actions under the short names the game calls them by.
 */
public class da0 extends Actions {

    /** A uniform scale to scale over duration seconds. */
    public static Action c(float scale, float duration) {
        return scaleTo(scale, scale, duration);
    }

    public static Action g(float x, float y) {
        return moveTo(x, y);
    }

    public static Action h(float x, float y, float duration) {
        return moveTo(x, y, duration);
    }

    public static Action m(int count, Action repeatedAction) {
        return repeat(count, repeatedAction);
    }

    public static Action n(float rotationAmount, float duration) {
        return rotateBy(rotationAmount, duration);
    }

    public static Action p(Runnable runnable) {
        return run(runnable);
    }

    public static Action q(float x, float y, float duration) {
        return scaleTo(x, y, duration);
    }

    public static Action s(Action action1, Action action2) {
        return sequence(action1, action2);
    }

    public static Action t(Action action1, Action action2, Action action3) {
        return sequence(action1, action2, action3);
    }

    public static Action u(Action action1, Action action2, Action action3, Action action4) {
        return sequence(action1, action2, action3, action4);
    }
}
