/*
 * A SlidingScene with one prompt and one Done button, whose image name carries the language
 * suffix.
 */
package unnamed;

/**
 * Shown when the player's turn timed out a third time and the session ended. Done closes it and
 * offers a new game.
 */
public class CpuStuckDialog extends SlidingScene {
    public CpuStuckDialog(final GameScreen game) {
        super(game);
        addPrompt("You did not move in time. The game is over.");
        addButton("done2" + game.localization.suffix, 0, 598, new Runnable() {
            @Override
            public void run() {
                // The dialog is hidden before the game state starts the new-game flow.
                hide();
                game.state.notifyNewGame();
            }
        });
    }
}
