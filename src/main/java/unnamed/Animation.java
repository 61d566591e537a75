package unnamed;

/**
 * The libGDX Animation, with getKeyFrame and setPlayMode under their short names.
 */
public class Animation<T> extends com.badlogic.gdx.graphics.g2d.Animation<T> {

    @SafeVarargs
    public Animation(float frameDuration, T... keyFrames) {
        super(frameDuration, keyFrames);
    }

    public T b(float stateTime, boolean looping) {
        return getKeyFrame(stateTime, looping);
    }

    public void e(PlayMode playMode) {
        setPlayMode(playMode);
    }
}
