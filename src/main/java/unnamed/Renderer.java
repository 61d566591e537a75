package unnamed;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game's SpriteBatch; also the batch of every Stage, so actors draw through Batch.
 */
public class Renderer extends SpriteBatch implements Batch {
}
