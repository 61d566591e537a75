package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;

public class DriftSprite extends Sprite
{
    public boolean offscreen = false;
    public DriftSprite()
    {
        super();
    }

    @Override
    public void r(Batch batch)
    {
        super.r(batch);
        O(C()+velocityX, D()-velocityY);
        // Set once D() falls below 1050 and never cleared here. velocityY is subtracted, so a
        // positive value lowers D().
        if (D() < 1050) offscreen = true;
    }

    public float velocityX;
    public float velocityY;
}
