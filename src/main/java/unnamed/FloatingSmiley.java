/*
 * Moves and fades itself inside draw, so its speed is per drawn frame, not per second.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * A smiley the player sent: it rises from above the player's board edge, fading, and is done
 * once it has faded out.
 */
public class FloatingSmiley extends Sprite {
    public boolean done = false;

    public FloatingSmiley(Sprite sprite) {
        super(sprite);
        // 360 is the middle of the 720-wide layout, so the sprite starts centred across it.
        setPosition(360 - getWidth() / 2, 300);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        translateY(3);
        // Each draw rises 3 units and takes 0.01 off the alpha, so from full alpha done is set
        // after about 100 draws, about 300 units higher.
        float alpha = getColor().a - 0.01f;
        if (alpha <= 0) {
            done = true;
        } else {
            setAlpha(alpha);
        }
    }
}
