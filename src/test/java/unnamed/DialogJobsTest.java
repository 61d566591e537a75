/*
 * Exercises the game's dialogs headless through a GameView that records its messages and always
 * has a video ready. Before each test the preferences are cleared and one purchased undo is set.
 * newGame starts a game through the new-game dialog, and playBottomMove plays the first legal
 * bottom move and waits until the undo stack records it. The tests cover undo refusals and counts,
 * the draw offer after 50 quiet moves, the daily coin box and the theme switch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Texture;
import java.lang.reflect.Proxy;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;

/**
 * The game runs headless with a GameView that records its messages and always has a video ready:
 * undo with its refusals and counts, the draw offer after 50 quiet moves, the daily coin box and
 * the theme switch.
 */
public class DialogJobsTest extends HeadlessGameTest {

    @Before
    public void start() throws Exception {
        start(recordingView(true));
        onRender(() -> {
            // Clearing drops stored counts, dates and theme left by earlier tests before the
            // purchased undo is set.
            game.preferences.clear();
            game.setPurchasedUndoCount(1);
            return null;
        });
    }

    /** Starts a new game through the new-game dialog's choice. */
    void newGame(boolean vsCpu) throws Exception {
        onRender(() -> {
            NewGameScreen dialog = new NewGameScreen(game);
            dialog.show(game.stage);
            dialog.startGame(vsCpu, "easy");
            return null;
        });
        waitFor(() -> game.state.undoStack != null && game.state.inputReady);
    }

    /** Plays the first move of the first movable bottom piece and waits until it is recorded. */
    PieceMove playBottomMove() throws Exception {
        // Size taken on the render thread, so the wait can tell when the move is recorded.
        int before = onRender(() -> game.state.undoStack.size());
        PieceMove move = onRender(() -> {
            GameState state = game.state;
            // The first movable piece and its first move, the same on every fresh opening.
            BoardPiece first = state.bottomPlayer.getMovablePieces(state.boardScene.board, state.pieces,
                    BoardPiece.Side.BOTTOM).get(0);
            PieceMove firstMove = first.getMoves(state.boardScene.board, first).get(0);
            state.boardScene.playMove(state.boardScene, firstMove);
            return firstMove;
        });
        waitFor(() -> game.state.undoStack.size() == before + 1);
        return move;
    }

    @Test
    public void undoAgainstTheCpuIsRefusedWithoutTwoMoves() throws Exception {
        newGame(true);
        // A new game against the CPU starts with 4 undos, and the refusal leaves that number
        // unchanged.
        assertEquals(4, game.state.undoCount);
        tapUndo();
        assertEquals("Undo not possible!", messages.get(messages.size() - 1));
        assertEquals(4, game.state.undoCount);
    }

    @Test
    public void twoPlayerUndoTakesOneMoveBackAndSpendsPurchasedUndosLast() throws Exception {
        newGame(false);
        PieceMove move = playBottomMove();
        // One undo left in the game's own count, besides the purchased one set before the test.
        onRender(() -> game.state.undoCount = 1);
        tapUndo();
        waitFor(() -> game.state.undoStack.isEmpty() && game.state.inputReady);
        assertNotNull(game.state.boardScene.board[move.fromRow][move.fromCol].getPiece());
        assertNull(game.state.boardScene.board[move.toRow][move.toCol].getPiece());
        assertFalse(game.state.playerOneTurn);
        assertEquals(0, game.state.moveCount);
        // After the one undo, both the game's count and game.getUndoCount() are zero.
        assertEquals(0, game.state.undoCount);
        assertEquals(0, game.getUndoCount());

        assertNull(onRender(() -> shown(VideoAdDialog.class)));
        tapUndo();
        // With no undo left and a video ready, the next tap opens the offer.
        assertNotNull("no undo left: the video offer", onRender(() -> shown(VideoAdDialog.class)));
    }

    @Test
    public void drawIsOfferedAtTheFiftiethQuietMoveAgainstTheCpu() throws Exception {
        newGame(true);
        // One quiet move more makes the 50th.
        onRender(() -> game.state.moveCount = 49);
        playBottomMove();
        assertNotNull(onRender(() -> shown(DrawOfferScene.class)));
        // The counter is reset once the offer is shown; between two players it keeps counting, to
        // 50.
        assertEquals(0, game.state.moveCount);
    }

    @Test
    public void noDrawOfferBetweenTwoPlayers() throws Exception {
        newGame(false);
        onRender(() -> game.state.moveCount = 49);
        playBottomMove();
        assertNull(onRender(() -> shown(DrawOfferScene.class)));
        assertEquals(50, game.state.moveCount);
    }

    @Test
    public void coinBoxGrantsFiveHundredChipsOnceADay() throws Exception {
        onRender(() -> {
            // A stored date of 0 makes the bonus due; closing the how-to-play screen opens the
            // coin box.
            game.setDailyBonusDate(0);
            new HowToPlayScreen(game, false).show(game.stage).hide();
            return null;
        });
        waitFor(() -> shown(CoinBoxScene.class) != null);
        CoinBoxScene coinBox = onRender(() -> shown(CoinBoxScene.class));
        waitFor(() -> coinBox.finished);
        tap(coinBox.stage, "collect");
        // Tapped twice, yet the total stays 500, so the chips are granted once.
        tap(coinBox.stage, "collect");
        assertEquals(500, game.getAvailableChips());
        // The stored date is the day of the month, as Date.getDate gives it.
        assertEquals(new Date().getDate(), game.getDailyBonusDate());
        tap(coinBox.stage, "done2");
        waitFor(() -> shown(CoinBoxScene.class) == null);

        onRender(() -> {
            new HowToPlayScreen(game, false).show(game.stage).hide();
            return null;
        });
        // Absence cannot be polled, so the test sleeps a fixed 4 s before checking that no box
        // opened.
        Thread.sleep(4000);
        assertNull("not twice on one day", onRender(() -> shown(CoinBoxScene.class)));
    }

    /** Touches the theme button as the game's input delivers it on a 720 x 1280 screen. */
    void tapTheme() throws Exception {
        onRender(() -> {
            Graphics real = Gdx.graphics;
            // The proxy reports a 720 × 1280 screen and forwards every other call to the real
            // Graphics.
            Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(),
                    new Class<?>[] {Graphics.class}, (proxy, method, args) -> method.getName().equals("getWidth") ? 720
                            : method.getName().equals("getHeight") ? 1280 : method.invoke(real, args));
            try {
                // The touch is at x 675 and 1125 up from the bottom, given as a y measured from
                // the top.
                return game.state.touchDown(675, 1280 - 1125, 0, 0);
            } finally {
                // Restored in finally, so a failing touch does not leave the proxy in place.
                Gdx.graphics = real;
            }
        });
    }

    @Test
    public void theThemeButtonSwitchesTheThemeAndFreesTheTexturesOfTheSceneItReplaces() throws Exception {
        newGame(true);
        // After switching to theme 2 and back to 1, the managed texture count must match this one,
        // proving the replaced scene's textures were disposed.
        int textures = onRender(Texture::getNumManagedTextures);
        for (int theme : new int[] {2, 1}) {
            tapTheme();
            waitFor(() -> game.getTheme() == theme && game.state.inputReady);
        }
        assertEquals(textures, (int) onRender(Texture::getNumManagedTextures));
    }
}
