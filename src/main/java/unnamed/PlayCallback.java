/*
 * Runs after a play click's delay and, only for a new game, switches the game to its localization
 * screen.
 */
package unnamed;

public class PlayCallback implements Callback {
    public final PlayListener listener;

    public PlayCallback(PlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void call() {
        if (listener.newGame) {
            listener.game.setScreen(listener.game.localization);
        }
    }
}
