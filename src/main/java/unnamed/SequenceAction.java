package unnamed;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * A Universal Tween Engine Timeline under the short names the game calls it by.
 */
public class SequenceAction extends Action<SequenceAction> {

    public SequenceAction(Timeline timeline) {
        super(timeline);
    }

    public static SequenceAction F() {
        return new SequenceAction(Timeline.createParallel());
    }

    public static SequenceAction G() {
        return new SequenceAction(Timeline.createSequence());
    }

    public SequenceAction H(TweenAction action) {
        ((Timeline) tween).push((Tween) action.tween);
        return this;
    }
}
