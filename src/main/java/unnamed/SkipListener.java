/*
 * Handles the Skip label the same way PlayListener handles the play button: it hides the screen,
 * then after 0.25 s runs a SkipCallback that reads this listener's fields.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SkipListener extends ClickListener {
	public final HowToPlayScreen screen;
	
	public final GameScreen game;
	
	public final boolean newGame;
	
	public SkipListener(HowToPlayScreen screen, GameScreen game, boolean newGame) {
		this.screen = screen;
		this.game = game;
		this.newGame = newGame;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		event.stop();
		game.playLowClick();
		screen.hide();
		game.runAfterDelay(0.25f, new SkipCallback(this));
	}
}
