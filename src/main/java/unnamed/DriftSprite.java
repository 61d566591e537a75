package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class DriftSprite extends Sprite
{
    public boolean offscreen = false;
    public DriftSprite()
    {
        super();
    }

    @Override
    public void draw(Batch batch)
    {
        super.draw(batch);
        setPosition(getX()+velocityX, getY()-velocityY);
        // Set once getY() falls below 1050 and never cleared here. velocityY is subtracted, so a
        // positive value lowers getY().
        if (getY() < 1050) offscreen = true;
    }

    public float velocityX;
    public float velocityY;
}
