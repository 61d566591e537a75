/*
 * Checks the opening lineup of RawPlayer, 16 active pieces per side with row 4 between them, and
 * RawGame's lookup of a piece by point. The lookup searches both players and returns null where no
 * piece stands.
 */
package com.renreto.shologuti.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class RawGameTest {

    @Test
    public void openingPositionsFillEachSideOfTheMiddleRow() {
        RawPlayer red = new RawPlayer("a", "1", true);
        RawPlayer green = new RawPlayer("b", "2", false);
        assertEquals(16, red.pieces.size());
        assertEquals(16, green.pieces.size());
        for (RawPiece piece : red.pieces) {
            assertTrue(piece.row < 4 && piece.isActive);
        }
        for (RawPiece piece : green.pieces) {
            assertTrue(piece.row > 4 && piece.isActive);
        }
    }

    @Test
    public void getRawPieceFindsEitherPlayerAndNullOnAnEmptyPoint() {
        RawGame game = new RawGame();
        game.player1 = new RawPlayer("a", "1", true);
        game.player2 = new RawPlayer("b", "2", false);
        assertEquals("r15", game.getRawPiece(0, 2).id);
        assertEquals("g11", game.getRawPiece(7, 1).id);
        // Row 4 is the empty middle row, so nothing is found there.
        assertNull(game.getRawPiece(4, 2));
        assertNull(game.getRawPiece(0, 1));
    }
}
