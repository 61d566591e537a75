package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenManager;

/**
 * A tween of the Universal Tween Engine (Tween and Timeline are final, so TweenAction and
 * SequenceAction hold one) under the short names the game calls it by. The real tween carries this
 * object as its user data, so a callback can hand it back.
 */
public abstract class Action<T extends Action<T>> {
    public final BaseTween<?> tween;

    protected Action(BaseTween<?> tween) {
        this.tween = tween;
        tween.setUserData(this);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public void q() {
        tween.kill();
    }

    public void r() {
        tween.pause();
    }

    public T s(int count, float delay) {
        tween.repeat(count, delay);
        return self();
    }

    public T t(int count, float delay) {
        tween.repeatYoyo(count, delay);
        return self();
    }

    public void v() {
        tween.resume();
    }

    public T w(ActionCallback callback) {
        tween.setCallback(callback);
        return self();
    }

    public T c(float delay) {
        tween.delay(delay);
        return self();
    }

    public T y(TweenManager manager) {
        tween.start(manager);
        return self();
    }
}
