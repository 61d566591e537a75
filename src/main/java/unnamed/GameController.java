/*
 * show runs once as the loading step: each asset goes through game.hud.add, which returns it for
 * the field. The game state and localization must exist before setPlayingLanguage and before the
 * choice of the first dialog. render only fills the background and draws the title; the dialogs
 * live on game.stage, which receives the input.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

/**
 * The first screen. It loads the skin, the fonts, the sounds and the music that GameScreen's fields
 * hold and every screen reads, builds the game state and the language screen, and then offers the
 * saved game, the how-to-play pages on the first launch, or the new-game dialog.
 */
public class GameController extends ScreenAdapter {
    public final GameScreen game;

    public GameController(GameScreen game) {
        this.game = game;
    }

    @Override
    public void show() {
        // The atlas must be loaded before the skin is made from it, and every screen later reads
        // game.skin.
        game.skin = game.hud.add(new Skin(new TextureAtlas(Gdx.files.internal("skin.atlas"))));

        // Each field gets its own BitmapFont, so changing one font's scale leaves the others as
        // they are.
        game.undoButtonFont = loadFont(2.6f);
        game.hintButtonFont = loadFont(2.4f);
        game.resetButtonFont = loadFont(2f);
        game.menuButtonFont = loadFont(1.9f);
        game.soundButtonFont = loadFont(1.6f);
        game.musicButtonFont = loadFont(1.65f);
        game.themeButtonFont = loadFont(1.6f);
        game.playButtonFont = loadFont(2f);
        game.backButtonFont = loadFont(2f);
        game.smallFont = loadFont(1.5f);
        game.pieceFont = loadFont(1.5f);
        game.boardFont = loadFont(1.5f);
        game.playerFont = loadFont(2f);
        game.musicFont = loadFont(1.6f);

        // Names map to files under sounds/ with a .wav ending; for example, tap becomes
        // sounds/tap.wav.
        game.tapSound = loadSound("tap");
        game.swapSound = loadSound("swap");
        game.dropSound = loadSound("drop");
        game.flipSound = loadSound("flip");
        game.fanfareSound = loadSound("fanfare");
        game.errorSound = loadSound("error");
        game.winSound = loadSound("win");
        game.undoSound = loadSound("undo");
        game.alertSound = loadSound("alert");
        game.awesomeSound = loadSound("awesome");
        game.brilliantSound = loadSound("brilliant");
        game.excellentSound = loadSound("excellent");
        game.superMoveSound = loadSound("super_move");
        game.music = game.hud.add(Gdx.audio.newMusic(Gdx.files.internal("sounds/music.wav")));
        // Looping is set once here, before resumeMusic is called.
        game.music.setLooping(true);

        // The state is built before the dialog choice below, which calls hasSavedGame on it.
        game.state = new GameState(game);
        game.localization = new Localization(game);
        // The stored language sets the suffix of the labelled buttons.
        game.setPlayingLanguage(game.getPlayingLanguage());
        game.setGameLoaded(true);
        game.resumeMusic();

        // The stage receives input before any dialog is shown on it, so the first dialog can be
        // tapped.
        Gdx.input.setInputProcessor(game.stage);
        // A saved game takes priority over the first-launch guide, and the first-launch flag is
        // cleared when the guide is shown.
        if (game.state.hasSavedGame()) {
            new ResumeGameDialog(game).show(game.stage);
        } else if (game.isFirstTimeLaunch()) {
            game.setFirstLaunch(false);
            new HowToPlayScreen(game, true).show(game.stage);
        } else {
            new NewGameScreen(game).show(game.stage);
        }
    }

    /**
     * The libGDX default font at the given scale.
     */
    public final BitmapFont loadFont(float scale) {
        // Turning off integer positions keeps scaled text from snapping to whole pixels.
        BitmapFont font = game.hud.add(new BitmapFont());
        font.getData().setScale(scale);
        font.setUseIntegerPositions(false);
        return font;
    }

    public final Sound loadSound(String name) {
        return game.hud.add(Gdx.audio.newSound(Gdx.files.internal("sounds/" + name + ".wav")));
    }

    @Override
    public void render(float delta) {
        // The theme's colour fills the screen behind the dialogs, as on the game screen.
        game.drawLabel(game.renderer, 0, 0, 720, 1280, game.getTheme() == 1 ? "#495056" : "#66c299");
        // The title is centred across the 720-wide layout at y 1040, using the hint button's font
        // at scale 2.4.
        game.hintButtonFont.draw(game.renderer, "Sholo Guti", 0, 1040, 720, Align.center, false);
    }
}
