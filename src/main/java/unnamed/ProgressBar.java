package unnamed;

public class ProgressBar
{

    /**
     * height is the full bar length and is set by setMaxWidth. width is recomputed on every draw.
     */
    public float percent, x, y, width, height = 100;
    public float barHeight = 5;
    public o50 fillColor = o50.c;
    public o50 backgroundColor = o50.A;

    public boolean vertical;

    public void draw (g60 batch, n50 viewport, w80 renderer)
    {

        // At zero percent nothing is drawn, not even the full-length fill.
        if(percent == 0) return;

        // Example: height 100 and percent 40 give width 40.
        width = height * (percent / 100f);

        batch.i();

        // enable alpha blending (GL_BLEND, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
        a30.g.c(3042);
        a30.g.K(770, 771);

        renderer.P(viewport.f);
        renderer.k(w80.a.Filled);

        if(!vertical)
        {

            // fillColor may be null. backgroundColor is drawn after it, so it covers fillColor
            // over the computed length.
            if(fillColor != null)
            {
                renderer.o(fillColor);
                renderer.z(x, y, height, barHeight);
            }

            renderer.o(backgroundColor);
            renderer.z(x, y, width, barHeight);
        }
        else
        {
            if(fillColor != null)
            {
                renderer.o(fillColor);
                renderer.z(x, y, height, barHeight);
            }

            renderer.o(backgroundColor);
            renderer.z(x, y, height, width);
        }

        renderer.i();

        batch.g();
    }

    public void setColor (o50 color)
    {

        if(color == null)
        {
            System.err.println("color can't be null or empty.");
        }
        else
        {
            backgroundColor.g(color);
        }
    }

    /**
     * Position of ProgressBar within current screen.
     */
    public void setPosition (float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Value represent in percentage float.
     */
    public void setPercent (float percent)
    {
        this.percent = percent;

        // Only values above 100 are capped. Negative values pass through unchanged.
        if(percent > 100f)
            this.percent = 100f;
    }

    public void setBarHeight (float barHeight)
    {
        this.barHeight = barHeight;
    }

    /**
     * Switch between vertical and horizontal orientation of ProgressBar.
     * @default : false.
     */
    public void setVertical (boolean izVertical)
    {
        this.vertical = izVertical;
    }

    /**
     * Change max width of ProgressBar.
     */
    public void setMaxWidth (float width)
    {
        this.height = width;
    }
}
