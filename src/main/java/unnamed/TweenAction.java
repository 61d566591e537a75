package unnamed;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;

/**
 * A Universal Tween Engine Tween under the short names the game calls it by.
 */
public class TweenAction extends Action<TweenAction> {

    public TweenAction(Tween tween) {
        super(tween);
    }

    public static void registerAccessor(Class<?> someClass, TweenAccessor<?> defaultAccessor) {
        Tween.registerAccessor(someClass, defaultAccessor);
    }

    public static TweenAction N(Object target, int tweenType, float duration) {
        return new TweenAction(Tween.to(target, tweenType, duration));
    }

    public TweenAction L(float targetValue1, float targetValue2) {
        ((Tween) tween).target(targetValue1, targetValue2);
        return this;
    }

    public TweenAction K(float targetValue) {
        ((Tween) tween).target(targetValue);
        return this;
    }
}
