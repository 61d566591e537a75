/*
 * Lets the tween engine read and write sprite properties by tween type number. getValues copies
 * the current values into the array and returns how many it filled; setValues writes the
 * interpolated values back.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * The tween accessor for the game's sprites (GameScreen registers it): the tween types the game
 * uses are position, scale, rotation, alpha, y and scale y.
 */
public class BoardAccessor implements TweenAccessor<Sprite> {
    /**
     * These ids must match the ones passed to Tween.to; for example, AdBanner's pulse uses SCALE.
     */
    public static final int POSITION = 1;
    public static final int SCALE = 3;
    public static final int ROTATION = 4;
    public static final int ALPHA = 5;
    public static final int Y = 7;
    public static final int SCALE_Y = 9;

    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case POSITION:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                // Two-value types fill returnValues[0] and [1], and the returned count tells the
                // engine how many values to interpolate.
                return 2;
            case SCALE:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            case ROTATION:
                returnValues[0] = target.getRotation();
                return 1;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            case Y:
                returnValues[0] = target.getY();
                return 1;
            case SCALE_Y:
                returnValues[0] = target.getScaleY();
                return 1;
            // An unknown type fills nothing and returns -1.
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case SCALE:
                target.setScale(newValues[0], newValues[1]);
                break;
            case ROTATION:
                target.setRotation(newValues[0]);
                break;
            case ALPHA:
                // setAlpha changes only the alpha and keeps the sprite's red, green and blue.
                target.setAlpha(newValues[0]);
                break;
            case Y:
                target.setY(newValues[0]);
                break;
            case SCALE_Y:
                // Only the y scale changes; the current x scale is kept.
                target.setScale(target.getScaleX(), newValues[0]);
                break;
        }
    }
}
