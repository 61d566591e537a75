/*
 * A libGDX screen that puts two language buttons on the game's shared stage and draws its own
 * background and heading. A tap stores the language through GameScreen, removes both buttons and
 * shows NewGameScreen on the same stage. hide also removes the buttons when the screen is left.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * The language screen a new game passes through after the how-to-play pages: the player picks
 * english or bangla, and the new-game dialog follows. It holds the language suffix ("" or "_bn",
 * set by GameScreen.setPlayingLanguage) that the scenes add to the skin names of labelled buttons.
 */
public class Localization extends ScreenAdapter {
    public final GameScreen game;
    public String suffix = "";
    public Image englishButton, banglaButton;

    public Localization(GameScreen game) {
        this.game = game;
    }

    @Override
    public void show() {
        englishButton = addButton("english", 700);
        banglaButton = addButton("bangla", 560);
        // Input goes to the shared stage, because that is where the buttons live.
        Gdx.input.setInputProcessor(game.stage);
    }

    /**
     * The button for a language is the skin drawable of the same name.
     */
    public final Image addButton(final String language, float y) {
        Image button = new Image(game.skin.getDrawable(language));
        button.setPosition(360 - button.getWidth() / 2, y);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Stops the tap from reaching other listeners on the shared stage.
                event.stop();
                game.playLowClick();
                game.setPlayingLanguage(language);
                // Removes both buttons before the new-game box appears on the same stage.
                hide();
                new NewGameScreen(game).show(game.stage);
            }
        });
        game.stage.addActor(button);
        return button;
    }

    @Override
    public void render(float delta) {
        // Theme 1 gets the first colour and every other theme the second.
        game.drawLabel(game.renderer, 0, 0, 720, 1280, game.getTheme() == 1 ? "#495056" : "#66c299");
        game.hintButtonFont.draw(game.renderer, "Language", 0, 900, 720, Align.center, false);
    }

    @Override
    public void hide() {
        // Requires show to have run, because before it both button fields are null.
        englishButton.remove();
        banglaButton.remove();
    }
}
