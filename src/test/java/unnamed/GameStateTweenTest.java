/*
 * Checks that slidePiece brings a piece to its target through the tween engine that the render
 * loop advances. The slide is started on the render thread, and the test thread waits on a latch
 * that the slide's completion callback releases.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * The game runs headless (GL answered by a stand-in that compiles every shader); GameState's
 * slidePiece tweens a piece through the tween engine that GameScreen's render loop advances.
 */
public class GameStateTweenTest extends HeadlessGameTest {
    @Test
    public void slidePieceMovesThePieceThroughTheTweenEngine() throws Exception {
        // A null view: nothing here depends on messages or yes-or-no answers.
        start(null);
        CountDownLatch slid = new CountDownLatch(1);
        // Written on the render thread and read only after await succeeds; the latch makes those
        // writes visible to the test thread.
        float[] atEnd = new float[2];
        app.postRunnable(() -> {
            BoardPiece piece = new BoardPiece(BoardPiece.PieceColor.WHITE, BoardPiece.Side.BOTTOM, 0, 0);
            game.state.slidePiece(piece, 300, 400, 0.1f, () -> {
                atEnd[0] = piece.getX();
                atEnd[1] = piece.getY();
                slid.countDown();
            });
        });
        assertTrue("the slide's callback ran", slid.await(10, TimeUnit.SECONDS));
        assertEquals(300f, atEnd[0], 0.001f);
        assertEquals(400f, atEnd[1], 0.001f);
    }
}
