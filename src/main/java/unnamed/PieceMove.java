/*
 * Holds a move's two end points, decides from their distance whether the move is a capture, and
 * finds the jumped point as their midpoint.
 */
package unnamed;

/**
 * One move of a piece from one grid point to another, as board[row][col] indexes. A capture jumps
 * over the point midway between the two ends.
 */
public class PieceMove {
    public int fromRow, fromCol;
    public int toRow, toCol;

    public PieceMove(int fromRow, int fromCol, int toRow, int toCol) {
        this.fromRow = fromRow;
        this.fromCol = fromCol;
        this.toRow = toRow;
        this.toCol = toCol;
    }

    /**
     * A capture covers two points along a line. Rows 0 and 8 hold points only in columns 0, 2 and
     * 4, so a step along those rows spans two columns and a jump four.
     */
    public boolean isCapture() {
        int rowSpan = Math.abs(toRow - fromRow);
        int colSpan = Math.abs(toCol - fromCol);
        // Example: along row 0, a move from column 0 to 2 is a plain step and a move from column 0
        // to 4 is a capture.
        if (rowSpan == 0 && (fromRow == 0 || fromRow == 8)) {
            return colSpan == 4;
        }
        return rowSpan == 2 || colSpan == 2;
    }

    public BoardCell capturedCell(BoardScene board) {
        return capturedCell(board.board);
    }

    public BoardCell capturedCell(BoardCell[][] board) {
        // The midpoint uses integer division: a jump from (3, 3) to (5, 5) captures (4, 4), and
        // one along row 0 from column 0 to 4 captures (0, 2).
        return board[(fromRow + toRow) / 2][(fromCol + toCol) / 2];
    }
}
