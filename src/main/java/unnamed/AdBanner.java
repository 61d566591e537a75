/*
 * The banner is itself the background sprite and is the one the tween moves; the frame sprite
 * follows it at draw time.
 */
package unnamed;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * The ad banner on the game screen: its background with the frame drawn over it, pulsing.
 */
public class AdBanner extends Sprite {
    public final Sprite frame;

    public AdBanner(Sprite background, Sprite frame) {
        super(background);
        this.frame = new Sprite(frame);
        // A centred origin makes the scale tween grow the banner around its middle rather than its
        // corner.
        setOriginCenter();
    }

    /** Grows 10% and back, duration seconds each way, over and over, on the given queue. */
    public void startAnimation(float duration, TweenManager actions) {
        Timeline pulse = Timeline.createSequence();
        pulse.push(Tween.to(this, BoardAccessor.SCALE, duration).target(1.1f, 1.1f));
        pulse.push(Tween.to(this, BoardAccessor.SCALE, duration).target(1f, 1f));
        // -1 repeats forever, with no delay between rounds.
        pulse.repeat(-1, 0);
        pulse.start(actions);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        // The frame is centred again and given the banner's current scale on every draw, so it
        // follows the pulse without a tween of its own; it is a copy made in the constructor.
        frame.setPosition(getX() + (getWidth() - frame.getWidth()) / 2, getY() + (getHeight() - frame.getHeight()) / 2);
        frame.setOriginCenter();
        frame.setScale(getScaleX(), getScaleY());
        frame.draw(batch);
    }
}
