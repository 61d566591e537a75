/*
 * Builds a prompt box with two buttons side by side, 250 apart. Both slide the box out first, and
 * Yes then asks the game to start the purchase.
 */
package unnamed;

/**
 * Offers the no-ads purchase after a rematch. Yes starts the purchase through the view, No closes.
 */
public class NoAdsDialog extends SlidingScene {
    public NoAdsDialog(final GameScreen game) {
        super(game);
        addPrompt("Remove all ads?");
        addButton("rate_yes" + game.localization.suffix, -125, 598, new Runnable() {
            @Override
            public void run() {
                hide();
                game.buyNoAds();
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
