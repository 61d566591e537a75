/*
 * Runs after a skip click's delay and, only for a new game, switches the game to its localization
 * screen.
 */
package unnamed;

public class SkipCallback implements Callback {
    public final SkipListener listener;

    public SkipCallback(SkipListener listener) {
        this.listener = listener;
    }

    @Override
    public void call() {
        if (listener.newGame) {
            listener.game.setScreen(listener.game.localization);
        }
    }
}
