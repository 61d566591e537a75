/*
 * Builds a prompt box with Yes and No buttons 250 apart. Both slide the box out, and Yes then
 * calls showRateUs with false for fromMenu.
 */
package unnamed;

/**
 * Asks the player to rate the game. Yes hands over to the view's rating page, No closes.
 */
public class RateScene extends SlidingScene {
    public RateScene(final GameScreen game) {
        super(game);
        addPrompt("Enjoying the game? Please rate us!");
        addButton("rate_yes" + game.localization.suffix, -125, 598, new Runnable() {
            @Override
            public void run() {
                hide();
                game.showRateUs(false);
            }
        });
        addButton("no" + game.localization.suffix, 125, 598, new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });
    }
}
