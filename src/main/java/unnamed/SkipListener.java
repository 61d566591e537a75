package unnamed;

public class SkipListener extends tb0 {
	public final HowToPlayScreen screen;
	
	public final GameScreen game;
	
	public final boolean newGame;
	
	public SkipListener(HowToPlayScreen screen, GameScreen game, boolean newGame) {
		this.screen = screen;
		this.game = game;
		this.newGame = newGame;
	}
	
	@Override
	public void l(z90 event, float x, float y) {
		event.g();
		game.playLowClick();
		// The screen closes at once; any screen change waits 0.25 seconds in SkipCallback.
		screen.hide();
		game.runAfterDelay(0.25f, new SkipCallback(this));
	}
}
