/*
 * Draws a bar with a ShapeRenderer in the middle of a batch pass. draw must be called between
 * batch.begin and batch.end: it ends the batch, draws a full-length bar in fillColor and then the
 * progress-length bar in backgroundColor over it, and begins the batch again. setWidth stores the
 * full length in height, setHeight stores the thickness in barHeight, setBackground sets
 * fillColor, and setColor sets the progress colour.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class CountdownGauge
{

    /**
     * height is the full bar length and is set by setWidth. width is recomputed on every draw.
     */
    public float percent, x, y, width, height = 100;
    /**
     * Thickness across the bar, set by setHeight.
     */
    public float barHeight = 5;
    /**
     * fillColor refers to the shared Color.GRAY object, while backgroundColor is a separate copy
     * that setColor writes into.
     */
    public Color fillColor = Color.GRAY;
    public Color backgroundColor = new Color(Color.RED);

    public boolean vertical;

    public void draw (Batch batch, OrthographicCamera camera, ShapeRenderer renderer)
    {

        // At zero percent nothing is drawn, not even the full-length fill.
        if(percent == 0) return;

        // Example: height 100 and percent 40 give width 40.
        width = height * (percent / 100f);

        // The batch and the shape renderer cannot draw at once, so the batch is ended here and
        // begun again at the end.
        batch.end();

        // enable alpha blending (GL_BLEND, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // The camera's matrix puts x, y and the lengths in the same world units as the batch.
        renderer.setProjectionMatrix(camera.combined);
        renderer.begin(ShapeRenderer.ShapeType.Filled);

        if(!vertical)
        {

            // fillColor may be null. backgroundColor is drawn after it, so it covers fillColor
            // over the computed length.
            if(fillColor != null)
            {
                renderer.setColor(fillColor);
                renderer.rect(x, y, height, barHeight);
            }

            renderer.setColor(backgroundColor);
            // For example, x 10, height 100 and percent 40 give a full bar from 10 to 110, with
            // the progress bar from 10 to 50 over it.
            renderer.rect(x, y, width, barHeight);
        }
        else
        {
            if(fillColor != null)
            {
                renderer.setColor(fillColor);
                // Vertical mode swaps the sides of the rectangles: thickness along x, length up y.
                renderer.rect(x, y, barHeight, height);
            }

            renderer.setColor(backgroundColor);
            renderer.rect(x, y, barHeight, width);
        }

        renderer.end();

        batch.begin();
    }

    public void setColor (Color color)
    {

        if(color == null)
        {
            // A null colour only prints a message, and the previous colour stays.
            System.err.println("color can't be null or empty.");
        }
        else
        {
            backgroundColor.set(color);
        }
    }

    /**
     * Colour of the full-length bar drawn under the progress; null leaves it out.
     */
    public void setBackground (Color color)
    {
        this.fillColor = color;
    }

    /**
     * Position of the gauge within current screen.
     */
    public void setPosition (float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Value represent in percentage float.
     */
    public void setProgress (float percent)
    {
        this.percent = percent;

        // Only values above 100 are capped. Negative values pass through unchanged.
        if(percent > 100f)
            this.percent = 100f;
    }

    public float getProgress ()
    {
        return percent;
    }

    public float getY ()
    {
        return y;
    }

    public void setHeight (float barHeight)
    {
        this.barHeight = barHeight;
    }

    /**
     * Switch between vertical and horizontal orientation of the gauge.
     * @default : false.
     */
    public void setVertical (boolean izVertical)
    {
        this.vertical = izVertical;
    }

    /**
     * Change max width of the gauge.
     */
    public void setWidth (float width)
    {
        // The next draw works out the shown length from this full length.
        this.height = width;
    }
}
