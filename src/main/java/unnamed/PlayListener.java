package unnamed;

public class PlayListener extends tb0 {
    public final HowToPlayScreen screen;

    public final GameScreen game;

    public final boolean newGame;

    public PlayListener(HowToPlayScreen screen, GameScreen game, boolean newGame) {
        this.screen = screen;
        this.game = game;
        this.newGame = newGame;
    }

    @Override
    public void l(z90 event, float x, float y) {
        event.g();
        game.playLowClick();
        // The screen closes at once, and the follow-up runs after 0.25 seconds, just as with Skip.
        screen.hide();
        game.runAfterDelay(0.25f, new PlayCallback(this));
    }
}
