/*
 * Builds a sliding dialog with a prompt and two localized buttons on one row, Yes at x -125 and No
 * at 125. Both buttons hide the dialog first, and Yes then asks the game to show the rewarded ad.
 */
package unnamed;

/**
 * Offered when no undo is left: Yes shows the rewarded video (its reward is claimed through the
 * view), No closes.
 */
public class VideoAdDialog extends SlidingScene {
    public VideoAdDialog(final GameScreen game) {
        super(game);
        addPrompt("No undo left. Watch a video to get more undos?");
        addButton("rate_yes" + game.localization.suffix, -125, 598, new Runnable() {
            @Override
            public void run() {
                hide();
                game.showRewardAd();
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
