package unnamed;

/**
 * libGDX TimeUtils.millis under its short name (TimeUtils is final).
 */
public class TimeUtils {

    public static long a() {
        return com.badlogic.gdx.utils.TimeUtils.millis();
    }
}
