/*
 * Runs the board rules on a headless game. onRender runs a block on the render thread and returns
 * its value; waitFor polls until the game reaches a state. Each test starts a game, empties every
 * cell and the piece list, then places its own pieces. It reads legal targets through getMoves,
 * plays moves through playMove or taps, and checks the board, captures, undo entries and game end.
 * Board points are addressed as [row][col], with rows 0 to 8.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import org.junit.Before;
import org.junit.Test;

/**
 * The game runs headless; each test starts a game through the new-game dialog, clears the board
 * and sets up its own position: moves along the links, jumps, a capture chain, the CPU's choice
 * and the two ends of a game.
 */
public class BoardRulesTest extends HeadlessGameTest {
    static final BoardPiece.Side TOP = BoardPiece.Side.TOP, BOTTOM = BoardPiece.Side.BOTTOM;
    GameState state;

    @Before
    public void start() throws Exception {
        start(null);
    }

    /** Starts a game, empties the board and gives the turn to the top side when topMoves. */
    void newGame(boolean vsCpu, String level, boolean topMoves) throws Exception {
        // Clearing waits until the game reports its undo stack and input ready, so the opening
        // setup is finished first.
        onRender(() -> {
            new NewGameScreen(game).startGame(vsCpu, level);
            return null;
        });
        waitFor(() -> game.state.undoStack != null && game.state.inputReady);
        onRender(() -> {
            state = game.state;
            for (BoardCell[] row : state.boardScene.board) {
                for (BoardCell cell : row) {
                    // Both the piece and the occupied flag are reset, so no cell still reads as
                    // taken.
                    cell.setPiece(null);
                    cell.setOccupied(false);
                }
            }
            // Emptied so piece lists and counts start only from placed pieces.
            state.pieces.clear();
            state.playerOneTurn = topMoves;
            return null;
        });
    }

    /** Places a new piece of side on [row][col]; called on the render thread. */
    BoardPiece place(BoardPiece.Side side, int row, int col) {
        // Top pieces are black and bottom white; the constructor takes col before row, while the
        // board is indexed [row][col].
        BoardPiece piece = new BoardPiece(side == TOP ? BoardPiece.PieceColor.BLACK : BoardPiece.PieceColor.WHITE,
                side, new Sprite(new Texture(Gdx.files.internal("1.png"))), col, row);
        state.boardScene.board[row][col].setPiece(piece);
        state.boardScene.board[row][col].setOccupied(true);
        state.pieces.add(piece);
        return piece;
    }

    /**
     * Lists each target as "row,col", with x marking a capture, in getMoves order, such as "3,0x
     * 6,0 5,1".
     */
    String targets(BoardPiece piece) {
        StringBuilder text = new StringBuilder();
        for (PieceMove move : piece.getMoves(state.boardScene.board, piece)) {
            text.append(move.toRow).append(',').append(move.toCol).append(move.isCapture() ? "x " : " ");
        }
        return text.toString().trim();
    }

    void play(int fromRow, int fromCol, int toRow, int toCol) throws Exception {
        onRender(() -> {
            state.boardScene.playMove(state.boardScene, new PieceMove(fromRow, fromCol, toRow, toCol));
            return null;
        });
    }

    @Test
    public void stepsFollowTheLinksAndJumpsNeedAnOpponentAndAnEmptyPointOnTheGrid() throws Exception {
        newGame(false, "easy", false);
        onRender(() -> {
            BoardPiece piece = place(BOTTOM, 5, 0);
            // From (5,0) only the up, down and right links exist.
            assertEquals("no diagonal from (5,0)", "4,0 6,0 5,1", targets(piece));
            place(TOP, 4, 0);
            // The top piece on (4,0) removes the step there and gives a jump to the empty (3,0).
            assertEquals("3,0x 6,0 5,1", targets(piece));
            place(BOTTOM, 3, 0);
            // With (3,0) taken as well, neither the step to (4,0) nor the jump remains.
            assertEquals("landing point taken", "6,0 5,1", targets(piece));

            BoardPiece edge = place(BOTTOM, 1, 2);
            place(TOP, 0, 2);
            place(TOP, 1, 1);
            assertEquals("no jump off the grid", "2,2 1,3", targets(edge));
            // On row 0 the next point after col 0 is col 2, so jumping over (0,2) lands on (0,4);
            // jumping over (1,1) lands on (2,2).
            assertEquals("a jump along row 0", "0,4x 2,2x", targets(place(BOTTOM, 0, 0)));
            assertEquals("a step along row 8", "8,2 7,1", targets(place(BOTTOM, 8, 0)));
            return null;
        });
    }

    @Test
    public void aCaptureChainContinuesByItselfAndIsOneUndoStep() throws Exception {
        newGame(false, "easy", false);
        onRender(() -> {
            place(BOTTOM, 6, 2);
            place(TOP, 5, 2);
            place(TOP, 3, 2);
            place(TOP, 0, 0);
            return null;
        });
        // After the jump to (4,2), the only next jump, over (3,2), is taken without input. The top
        // piece on (0,0) keeps the game going.
        play(6, 2, 4, 2);
        waitFor(() -> state.playerOneTurn);
        onRender(() -> {
            assertEquals(BOTTOM, state.boardScene.board[2][2].getPiece().getSide());
            assertNull(state.boardScene.board[5][2].getPiece());
            assertNull(state.boardScene.board[3][2].getPiece());
            // countPieces counts captured pieces, so both jumps show as 2.
            assertEquals(2, state.countPieces(TOP));
            // The newest undo entry holds both jumps, so one undo restores the whole chain.
            assertEquals(2, state.undoStack.peek().size());
            return null;
        });
    }

    /** Taps the cell as the board's stage delivers a touch on its centre. */
    void tap(int row, int col) throws Exception {
        onRender(() -> {
            // Sized to 720 × 1280 so the stage-to-screen conversion has a real viewport.
            state.stage.getViewport().update(720, 1280, true);
            BoardCell cell = state.boardScene.board[row][col];
            Vector2 at = state.stage.stageToScreenCoordinates(
                    cell.localToStageCoordinates(new Vector2(cell.getWidth() / 2, cell.getHeight() / 2)));
            state.stage.touchDown((int) at.x, (int) at.y, 0, 0);
            state.stage.touchUp((int) at.x, (int) at.y, 0, 0);
            return null;
        });
    }

    @Test
    public void aChainWithSeveralNextJumpsTakesTheTappedOne() throws Exception {
        newGame(false, "easy", false);
        onRender(() -> {
            place(BOTTOM, 6, 2);
            // From (4,2) two jumps follow, over (3,2) and over (4,3), so the chain stops and waits
            // for a tap.
            for (int[] at : new int[][] {{5, 2}, {3, 2}, {4, 3}, {0, 0}}) place(TOP, at[0], at[1]);
            return null;
        });
        tap(6, 2);
        tap(4, 2);
        // The dot on (4,4) shows that jump is offered.
        waitFor(() -> state.chainMode && state.boardScene.board[4][4].dot != null);
        tap(4, 4);
        waitFor(() -> state.playerOneTurn);
        onRender(() -> {
            assertEquals(BOTTOM, state.boardScene.board[4][4].getPiece().getSide());
            assertNull(state.boardScene.board[4][3].getPiece());
            // The untapped option's piece stays on the board.
            assertEquals(TOP, state.boardScene.board[3][2].getPiece().getSide());
            assertFalse(state.chainMode);
            return null;
        });
    }

    @Test
    public void theHardCpuTakesTheCaptureItsEvaluationPrefers() throws Exception {
        newGame(true, "hard", true);
        BoardPiece cpuPiece = onRender(() -> {
            place(BOTTOM, 3, 2);
            place(BOTTOM, 8, 0);
            place(TOP, 0, 0);
            return place(TOP, 2, 2);
        });
        // The CPU's turn is called directly rather than waited for.
        state.topPlayer.playTurn(state.boardScene);
        waitFor(() -> !state.playerOneTurn);
        onRender(() -> {
            // The top piece on (2,2) jumps the bottom piece on (3,2) and lands on (4,2).
            assertSame(cpuPiece, state.boardScene.board[4][2].getPiece());
            assertEquals(1, state.countPieces(BOTTOM));
            return null;
        });
    }

    @Test
    public void aSideWithoutALegalMoveLoses() throws Exception {
        newGame(false, "easy", true);
        onRender(() -> {
            place(BOTTOM, 8, 0);
            // Bottom's (8,0) has its steps to (8,2) and (7,1) blocked, and the landing points of
            // both jumps, (8,4) and (6,2), taken.
            for (int[] at : new int[][] {{8, 2}, {8, 4}, {7, 1}, {6, 2}, {0, 0}}) place(TOP, at[0], at[1]);
            return null;
        });
        // The end is found only when the turn passes, so the game is still running here.
        assertFalse(onRender(() -> state.gameOver));
        play(0, 0, 0, 2);
        waitFor(() -> !state.playerOneTurn);
        assertTrue(onRender(() -> state.gameOver));
    }

    @Test
    public void theSixteenthCaptureEndsTheGame() throws Exception {
        newGame(false, "easy", true);
        onRender(() -> {
            for (int i = 0; i < 15; i++) {
                // Fifteen bottom pieces counted as captured, built without a sprite.
                state.offBoardPieces.add(new BoardPiece(BoardPiece.PieceColor.WHITE, BOTTOM, 0, 0));
            }
            place(BOTTOM, 4, 2);
            place(TOP, 3, 2);
            place(TOP, 0, 0);
            return null;
        });
        assertFalse(onRender(() -> state.gameOver));
        // Top jumps (4,2) from (3,2) to (5,2), the sixteenth capture.
        play(3, 2, 5, 2);
        waitFor(() -> state.gameOver);
        assertEquals(16, (int) onRender(() -> state.countPieces(BOTTOM)));
    }
}
