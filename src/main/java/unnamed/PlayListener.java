/*
 * Handles the play or resume button. It stops the event, plays a click and hides the how-to
 * screen, then after 0.25 s runs a PlayCallback that reads newGame and game back from this
 * listener.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class PlayListener extends ClickListener {
    public final HowToPlayScreen screen;

    public final GameScreen game;

    public final boolean newGame;

    public PlayListener(HowToPlayScreen screen, GameScreen game, boolean newGame) {
        this.screen = screen;
        this.game = game;
        this.newGame = newGame;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.stop();
        game.playLowClick();
        screen.hide();
        game.runAfterDelay(0.25f, new PlayCallback(this));
    }
}
