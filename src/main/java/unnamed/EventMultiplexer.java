package unnamed;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

/**
 * The libGDX InputMultiplexer, with addProcessor under its short name.
 */
public class EventMultiplexer extends InputMultiplexer {

    public void a(InputProcessor processor) {
        addProcessor(processor);
    }
}
