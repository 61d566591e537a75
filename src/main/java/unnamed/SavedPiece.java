/*
 * A serializable piece record: the enum fields are written by name, row and col index the board,
 * and x and y are float coordinates.
 */
package unnamed;

import java.io.Serializable;

/**
 * One piece of a saved game: its colour, side, board position and sprite position.
 */
public class SavedPiece implements Serializable {
    private static final long serialVersionUID = 1L;

    public BoardPiece.PieceColor color;
    public BoardPiece.Side side;
    public int row, col;
    public float x, y;

    public SavedPiece(BoardPiece.PieceColor color, BoardPiece.Side side, int row, int col, float x, float y) {
        this.color = color;
        this.side = side;
        this.row = row;
        this.col = col;
        this.x = x;
        this.y = y;
    }
}
