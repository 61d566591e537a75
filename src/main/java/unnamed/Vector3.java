package unnamed;

/**
 * The libGDX Vector3; g and h are its x and y under the names the game reads.
 */
public class Vector3 extends com.badlogic.gdx.math.Vector3 {
    public float g, h;

    /** Every real setter (unproject's too) ends here, so g and h always equal x and y. */
    @Override
    public Vector3 set(float x, float y, float z) {
        super.set(x, y, z);
        g = this.x;
        h = this.y;
        return this;
    }

    public Vector3 l(float x, float y, float z) {
        return set(x, y, z);
    }
}
