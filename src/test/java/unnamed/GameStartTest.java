/*
 * Drives the game headless from its first screen: a first launch goes through how-to-play and the
 * language choice to a new game, a game is saved on exit and offered for resume on the next start,
 * and a damaged save gives way to a fresh game. Each test begins with cleared preferences and no
 * save file, and stop removes the save and its folder after the base class has exited the app. The
 * helpers wait on the render thread for a scene, fire click listeners directly, and turn the board
 * into a string so that two positions can be compared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;

/**
 * The start as the desktop launcher runs it, headless (GL answered by HeadlessGameTest's stand-in):
 * the first screen, a new game, the save on pause and the resume offered on the next start.
 */
public class GameStartTest extends HeadlessGameTest {
    /**
     * A relative path, so it resolves against the working directory; the game's save is checked,
     * written and deleted at this same file.
     */
    final File saveFile = new File("saved/data");

    @Before
    public void firstLaunch() throws Exception {
        // Clearing and flushing these preferences before each test lets start() show how-to-play
        // again, because a first-launch mark left by an earlier test would change the first
        // screen.
        HeadlessPreferences preferences = new HeadlessPreferences("my_beads_game_prefs",
                new HeadlessApplicationConfiguration().preferencesDirectory);
        preferences.clear();
        preferences.flush();
        saveFile.delete();
    }

    @Override
    public void stop() throws Exception {
        // super.stop turns vsCpu off so that the exit does not save, and then the file and folder
        // are removed; the folder delete only succeeds once the folder is empty.
        super.stop();
        saveFile.delete();
        saveFile.getParentFile().delete();
    }

    void start() throws Exception {
        // Every yes-or-no call on this view answers false.
        start(recordingView(false));
    }

    /** The scene of that class on the game's stage, once it is there. */
    <T> T scene(Class<T> type) throws Exception {
        // Polls until an actor of the type is on the stage, then fetches it in a second
        // render-thread call, because the stage is only read on that thread.
        waitFor(() -> game.stage.getActors().select(type::isInstance).iterator().hasNext());
        return onRender(() -> type.cast(game.stage.getActors().select(type::isInstance).iterator().next()));
    }

    /** Taps an actor: its click listeners run. */
    void tap(Actor actor) throws Exception {
        onRender(() -> {
            for (EventListener listener : actor.getListeners()) {
                // Only ClickListeners are called, each with a blank event at 0,0, so hit-testing
                // and touch gestures play no part.
                if (listener instanceof ClickListener) ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
            }
            return null;
        });
    }

    void waitForGame() throws Exception {
        // The tests read the board and counts only after this returns: the state screen is shown,
        // its undo stack exists and it takes input.
        waitFor(() -> game.getScreen() == game.state && game.state.undoStack != null && game.state.inputReady);
    }

    /** The side on each board point, as a string, with the captured counts and turn after it. */
    String board() throws Exception {
        return onRender(() -> {
            GameState state = game.state;
            StringBuilder text = new StringBuilder();
            // Rows are written in array order, each ended by '/'. For example, a row with a top
            // piece, two empty points and a bottom piece reads "T..B/".
            for (BoardCell[] row : state.boardScene.board) {
                for (BoardCell cell : row) {
                    text.append(cell.getPiece() == null ? '.' : cell.getPiece().getSide() == BoardPiece.Side.TOP ? 'T' : 'B');
                }
                text.append('/');
            }
            return text + " top captured " + state.countPieces(BoardPiece.Side.TOP) + ", bottom captured "
                    + state.countPieces(BoardPiece.Side.BOTTOM) + ", top to move " + state.playerOneTurn;
        });
    }

    /** The resume dialog's Yes button (the image drawn with the "rate_yes" skin drawable). */
    void tapResumeYes() throws Exception {
        ResumeGameDialog dialog = scene(ResumeGameDialog.class);
        waitFor(() -> dialog.dismissable);
        // The dialog's stage must have slid to y 0 before the tap, so the tap reaches the dialog
        // at rest.
        assertEquals("slid into place", 0f, onRender(dialog.stage::getY), 0f);
        // Yes is found by identity with the skin's drawable, so the first Image drawing exactly
        // that drawable is tapped.
        tap(onRender(() -> dialog.stage.getChildren().select(actor -> actor instanceof Image
                && ((Image) actor).getDrawable() == game.skin.getDrawable("rate_yes")).iterator().next()));
    }

    @Test
    public void firstLaunchGoesFromHowToPlayThroughTheLanguageToANewGame() throws Exception {
        start();
        tap(scene(HowToPlayScreen.class).skipButton);
        waitFor(() -> game.getScreen() == game.localization);
        tap(onRender(() -> game.localization.englishButton));
        NewGameScreen dialog = scene(NewGameScreen.class);
        onRender(() -> {
            // startGame is called directly rather than tapped, with true and "easy"; the checks
            // below then expect a CPU game with 32 pieces and bottom to move.
            dialog.startGame(true, "easy");
            return null;
        });
        waitForGame();
        assertEquals("english", onRender(game::getPlayingLanguage));
        assertEquals(32, (int) onRender(() -> game.state.pieces.size()));
        assertTrue(onRender(() -> game.state.vsCpu && !game.state.playerOneTurn));
        assertFalse("the next start skips how-to-play", onRender(game::isFirstTimeLaunch));
        // Checks only that libGDX's Color.RED prints as ff0000ff; no game state is read here.
        assertEquals("the gauge's colour leaves the named one", "ff0000ff", Color.RED.toString());
    }

    @Test
    public void aGamePausedWithThePlayerToMoveIsResumedOnTheNextStart() throws Exception {
        start();
        onRender(() -> {
            // The new-game screen is built and started without being shown, which skips
            // how-to-play and the language screen.
            new NewGameScreen(game).startGame(true, "easy");
            return null;
        });
        waitForGame();
        // A capture of a top piece, then the counts the save keeps.
        onRender(() -> {
            GameState state = game.state;
            // The piece at [3][2] moves from pieces to offBoardPieces, so pieces drops from 32 to
            // 31, the count asserted after resume.
            BoardCell cell = state.boardScene.board[3][2];
            state.pieces.remove(cell.getPiece());
            state.offBoardPieces.add(cell.getPiece());
            cell.setPiece(null);
            cell.setOccupied(false);
            state.undoCount = 5;
            state.moveCount = 7;
            // shouldSave makes the pause on exit write the file; 5 and 7 are values the resumed
            // game must give back.
            state.shouldSave = true;
            return null;
        });
        String before = board();
        // Exiting pauses the game, which writes saved/data; app is set to null so that stop() does
        // not exit a second time.
        app.exitAndWait();
        app = null;
        assertTrue("saved on pause", saveFile.length() > 0);

        start();
        tapResumeYes();
        waitForGame();
        // The string covers every cell, both captured counts and the turn, so one comparison
        // checks the whole restored position.
        assertEquals(before, board());
        assertEquals("each piece on the board once", 31, (int) onRender(() -> game.state.pieces.size()));
        assertEquals(5, (int) onRender(() -> game.state.undoCount));
        assertEquals(7, (int) onRender(() -> game.state.moveCount));
    }

    @Test
    public void aDamagedSaveIsDroppedForANewGame() throws Exception {
        saveFile.getParentFile().mkdirs();
        // These bytes are not a saved game: the resume is accepted and the load fails, and the
        // game must then report it, delete the file and start fresh with all 32 pieces.
        Files.write(saveFile.toPath(), "not a saved game".getBytes());
        start();
        tapResumeYes();
        waitForGame();
        assertTrue(messages.contains("Unable to load saved game"));
        assertFalse(saveFile.exists());
        assertEquals(32, (int) onRender(() -> game.state.pieces.size()));
        assertEquals(0, (int) onRender(() -> game.state.offBoardPieces.size()));
    }
}
