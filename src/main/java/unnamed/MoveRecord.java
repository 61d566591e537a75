/*
 * A plain record set once by the constructor; from and to are the board row and column indexes of
 * the step's two ends.
 */
package unnamed;

/**
 * One step of a played turn, kept so that undo can slide the piece back and return the piece it
 * captured (null for a plain step).
 */
public class MoveRecord {
    public BoardPiece piece;
    public BoardPiece capturedPiece;
    public int fromRow, fromCol;
    public int toRow, toCol;

    public MoveRecord(BoardPiece piece, BoardPiece capturedPiece, int fromRow, int fromCol, int toRow, int toCol) {
        this.piece = piece;
        this.capturedPiece = capturedPiece;
        this.fromRow = fromRow;
        this.fromCol = fromCol;
        this.toRow = toRow;
        this.toCol = toCol;
    }
}
