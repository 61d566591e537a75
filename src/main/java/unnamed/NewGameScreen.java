/*
 * Builds the new-game box on a SlidingScene: a backdrop and title, two piece buttons that toggle
 * the colour, and four mode labels. The colour stays in playAsRed until a mode is tapped.
 * startGame then writes the colour, the level and vsCpu to the game, slides the box out and
 * switches to the game-state screen.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The new-game choice: the colour to play (green or red, tapping a piece) and the mode, against
 * the CPU at easy, medium or hard, or two players. Tapping a mode starts the game.
 */
public class NewGameScreen extends SlidingScene {
    public boolean playAsRed;
    public final Image greenGoti;
    public final Image redGoti;

    public NewGameScreen(final GameScreen game) {
        super(game);
        Image mode = new Image(game.skin.getDrawable("mode"));
        mode.setSize(mode.getWidth(), 530);
        mode.setPosition(360 - mode.getWidth() / 2, 640 - mode.getHeight() / 2);
        stage.addActor(mode);

        Label title = new Label("New Game", new Label.LabelStyle(game.hintButtonFont, Color.BLACK));
        title.setPosition(360 - title.getWidth() / 2, 820);
        stage.addActor(title);

        greenGoti = addButton("green-goti", -100, 740, new Runnable() {
            @Override
            public void run() {
                setPlayAsRed(false);
            }
        });
        redGoti = addButton("red-goti", 100, 740, new Runnable() {
            @Override
            public void run() {
                setPlayAsRed(true);
            }
        });
        // Starts from the colour stored in the game, so the last choice shows again.
        setPlayAsRed(game.isPlayAsRed());

        // The labels sit 70 apart, from y 620 down to 410; only Two Players plays without the CPU,
        // and it passes a null level.
        addMode("Easy", 620, true, "easy");
        addMode("Medium", 550, true, "medium");
        addMode("Hard", 480, true, "hard");
        addMode("Two Players", 410, false, null);
    }

    /** The chosen colour shows in full, the other one faded. */
    public final void setPlayAsRed(boolean red) {
        playAsRed = red;
        // With red chosen, green is drawn at 0.4 alpha and red at full; with green chosen, the
        // reverse.
        greenGoti.getColor().a = red ? 0.4f : 1f;
        redGoti.getColor().a = red ? 1f : 0.4f;
    }

    public final void addMode(String text, float y, final boolean vsCpu, final String level) {
        Label label = new Label(text, new Label.LabelStyle(game.menuButtonFont, Color.BLACK));
        label.setPosition(360 - label.getWidth() / 2, y);
        label.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                // Taps are ignored while the box is still sliding in or out.
                if (isActive) {
                    game.playLowClick();
                    startGame(vsCpu, level);
                }
            }
        });
        stage.addActor(label);
    }

    /** Sets what GameState.startGame reads and shows the game once the box has slid out. */
    public final void startGame(boolean vsCpu, String level) {
        if (vsCpu) {
            // The level is set only against the CPU, so the null level of Two Players never
            // reaches setLevel.
            game.setLevel(level);
        }
        game.setPlayAsRed(playAsRed);
        game.state.vsCpu = vsCpu;
        hide();
        // Waits out hide's 0.25 s slide before switching screens.
        game.runAfterDelay(0.25f, new Callback() {
            @Override
            public void call() {
                game.setScreen(game.state);
            }
        });
    }
}
