/*
 * Built from SlidingScene's prompt and button helpers. The two buttons sit 125 to either side of
 * the centre at the same height, and their images carry the language suffix.
 */
package unnamed;

/**
 * Asks whether to leave the game (the back key during play). Yes exits through the view, No and
 * the back key close the dialog.
 */
public class ExitDialog extends SlidingScene {
    public ExitDialog(final GameScreen game) {
        super(game);
        addPrompt("Do you want to exit?");
        addButton("rate_yes" + game.localization.suffix, -125, 598, new Runnable() {
            @Override
            public void run() {
                hide();
                // hide runs first, so the dialog is closed before the exit request reaches the
                // view.
                game.requestExit();
            }
        });
        addButton("no" + game.localization.suffix, 125, 598, new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    /**
     * Back closes the dialog only while it is showing; when it is not active, the key does nothing
     * here.
     */
    @Override
    public void onBackPressed() {
        if (isActive) {
            hide();
        }
    }
}
