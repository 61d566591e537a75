/*
 * Sets up a sprite from a shared texture with a random direction and speed, then fades it a step
 * on each draw until it reports done.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;

/**
 * One coin of CoinBoxScene's burst: a DriftSprite thrown out of its start point in a random
 * direction, fading as it flies; done once it has faded out.
 */
public class Particle {
    /**
     * Loaded by the first particle and shared by all later ones.
     */
    private static Texture texture;

    public final DriftSprite sprite;
    public boolean done = false;

    /** Starts at (x, y) and moves between half of speed and speed pixels a frame. */
    public Particle(float x, float y, float speed) {
        if (texture == null) {
            texture = new Texture(Gdx.files.internal("particle.png"));
        }
        sprite = new DriftSprite();
        sprite.setRegion(texture);
        sprite.setSize(texture.getWidth(), texture.getHeight());
        sprite.setPosition(x, y);
        float angle = MathUtils.random(360f);
        // Example: speed 10 at angle 90 gives velocityX 0 and a velocityY between 5 and 10.
        float distance = MathUtils.random(speed / 2, speed);
        sprite.velocityX = MathUtils.cosDeg(angle) * distance;
        sprite.velocityY = MathUtils.sinDeg(angle) * distance;
    }

    public void draw(Batch batch) {
        sprite.draw(batch);
        // The sprite is drawn before it fades, so the last frame still shows; from full alpha,
        // about 50 draws of 0.02 bring it to zero.
        float alpha = sprite.getColor().a - 0.02f;
        if (alpha <= 0) {
            done = true;
        } else {
            sprite.setAlpha(alpha);
        }
    }
}
