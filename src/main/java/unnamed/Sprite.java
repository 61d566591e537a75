package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The libGDX Sprite under the short names the game calls it by.
 */
public class Sprite extends com.badlogic.gdx.graphics.g2d.Sprite {

    public Sprite() {
    }

    public Sprite(com.badlogic.gdx.graphics.Texture texture) {
        super(texture);
    }

    public Sprite(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        super(region);
    }

    public Sprite(com.badlogic.gdx.graphics.g2d.Sprite sprite) {
        super(sprite);
    }

    public void r(Batch batch) {
        super.draw(batch);
    }

    public void O(float x, float y) {
        setPosition(x, y);
    }

    public void R(float width, float height) {
        setSize(width, height);
    }

    public float B() {
        return getWidth();
    }

    public float u() {
        return getHeight();
    }

    public float C() {
        return getX();
    }

    public float D() {
        return getY();
    }

    public void K(boolean flipX, boolean flipY) {
        setFlip(flipX, flipY);
    }

    public void M() {
        setOriginCenter();
    }

    public void Q(float scaleX, float scaleY) {
        setScale(scaleX, scaleY);
    }

    public void P(float degrees) {
        setRotation(degrees);
    }

    public float x() {
        return getRotation();
    }

    public void G(float alpha) {
        setAlpha(alpha);
    }

    public void L(float originX, float originY) {
        setOrigin(originX, originY);
    }

    public void J(Color tint) {
        setColor(tint);
    }

    public Rectangle s() {
        return new Rectangle(getBoundingRectangle());
    }

    public void F(com.badlogic.gdx.graphics.g2d.Sprite sprite) {
        set(sprite);
    }
}
