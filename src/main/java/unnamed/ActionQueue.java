package unnamed;

import aurelienribon.tweenengine.TweenManager;

/**
 * The Universal Tween Engine TweenManager that runs the game's tweens.
 */
public class ActionQueue extends TweenManager {

    public void act(float delta) {
        update(delta);
    }

    public void b() {
        killAll();
    }
}
