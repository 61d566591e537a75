package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * A Universal Tween Engine callback; the engine's event reaches a with the game's Action.
 */
public abstract class ActionCallback implements TweenCallback {

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        a(type, (Action<?>) source.getUserData());
    }

    public abstract void a(int type, Action<?> source);
}
