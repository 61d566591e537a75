/*
 * Builds the game-over box on a SlidingScene: a backdrop, a WINNER heading, the winner's picture
 * when there is one, the winner's name and a rematch button, all centred on x 360 in the sliding
 * content group. firstWon picks the first or the second name and sprite. Rematch slides the box
 * out, then starts a new game through game.state.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The game-over box of a game between two named players (resume games): the winner's picture
 * and name, and rematch. The players come in the order green then red, each with its name and
 * picture; firstWon tells which of them won.
 */
public class GameOverDialog extends SlidingScene {
    public GameOverDialog(final GameScreen game, boolean firstWon, String firstName, String secondName,
            Sprite firstSprite, Sprite secondSprite) {
        super(game);
        Image mode = new Image(game.skin.getDrawable("mode"));
        // The height is forced to 530, so centred on y 640 the box spans y 375 to 905 and holds
        // the heading at 760, the name at 665 and the picture at 562.
        mode.setSize(mode.getWidth(), 530);
        mode.setPosition(360 - mode.getWidth() / 2, 640 - mode.getHeight() / 2);
        stage.addActor(mode);

        Label winner = new Label("WINNER", new Label.LabelStyle(game.undoButtonFont, Color.WHITE));
        winner.setPosition(360 - winner.getWidth() / 2, 760);
        stage.addActor(winner);

        Sprite sprite = firstWon ? firstSprite : secondSprite;
        // A null sprite leaves the box without a picture; the name still shows.
        if (sprite != null) {
            Image picture = new Image(sprite);
            picture.setPosition(360 - picture.getWidth() / 2, 562);
            stage.addActor(picture);
        }

        Label name = new Label(firstWon ? firstName : secondName, new Label.LabelStyle(game.hintButtonFont, Color.WHITE));
        name.setPosition(360 - name.getWidth() / 2, 665);
        stage.addActor(name);

        addButton("rematch" + game.localization.suffix, 0, 426, new Runnable() {
            @Override
            public void run() {
                hide();
                // The 0.25 s wait matches hide's 0.25 s slide-out, so the new game starts once the
                // box is gone.
                game.runAfterDelay(0.25f, new Callback() {
                    @Override
                    public void call() {
                        game.state.notifyNewGame();
                    }
                });
            }
        });
    }
}
