/*
 * A serializable snapshot, so every class it holds must be Serializable too, which SavedCell and
 * SavedPiece are.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A game vs the CPU saved on pause (GameState.saveGame) to the local file saved/data: the board,
 * the captured pieces, the undo count and the move count.
 */
public class SavedGame implements Serializable {
    private static final long serialVersionUID = 1L;

    public SavedCell[][] board;
    /** The captured pieces. */
    public ArrayList<SavedPiece> pieces;
    public int undoCount;
    public int moveCount;

    /**
     * pieces is not set here and stays null until it is assigned separately.
     */
    public SavedGame(SavedCell[][] board, int undoCount, int moveCount) {
        this.board = board;
        this.undoCount = undoCount;
        this.moveCount = moveCount;
    }
}
