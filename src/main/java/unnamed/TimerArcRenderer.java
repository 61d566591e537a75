/*
 * Draws a half-transparent white pie over a turn timer, its angle proportional to the time left.
 * It pauses the caller's sprite batch, draws with the screen's shared ShapeRenderer in the batch's
 * coordinates, then resumes the batch. The caller must have the batch begun, and it is begun again
 * on return.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Draws a turn timer as a pie: the part of the turn still left, starting at the top.
 */
public class TimerArcRenderer {
    /**
     * Draws the arc in the circle of that radius whose lower left corner is (x, y), for a turn of
     * duration ms that began at start. A timer that is not running shows full. Returns false, and
     * draws nothing, once a running turn's time is up.
     */
    public boolean draw(GameScreen screen, Batch batch, float x, float y, float radius, long start,
            long duration, boolean running) {
        float left = 1f;
        if (running) {
            // Fraction of the turn left: with a duration of 10000 and 2500 ms elapsed, left is
            // 0.75 and the arc sweeps 270 degrees.
            left = 1f - (System.currentTimeMillis() - start) / (float) duration;
        }
        if (left <= 0) {
            return false;
        }
        // The batch is ended so its pending sprites are flushed below the arc, and so its
        // begin/end pair does not overlap the ShapeRenderer's.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Standard alpha blending lets the 0.5 alpha fill show the timer beneath it.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        screen.shapes.setProjectionMatrix(batch.getProjectionMatrix());
        screen.shapes.begin(ShapeRenderer.ShapeType.Filled);
        screen.shapes.setColor(1f, 1f, 1f, 0.5f);
        // The centre is the corner offset by the radius; the sweep starts at 90 degrees, straight
        // up.
        screen.shapes.arc(x + radius, y + radius, radius, 90f, 360f * left);
        screen.shapes.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        batch.begin();
        return true;
    }
}
