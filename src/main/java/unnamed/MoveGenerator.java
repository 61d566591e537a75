/*
 * Sets up one side of the board and plays for it. The constructor loads the side's piece texture,
 * hands it to the scene for disposal and fills the board with the side's opening pieces, adding
 * each one to the shared static list; a null board skips all of that. getMovablePieces and
 * movesFor collect moves from BoardPiece.getMoves, and evaluate scores a position from this side's
 * view using getJumpMoves.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renreto.shologuti.util.RawPiece;
import com.renreto.shologuti.util.RawPlayer;

import java.util.ArrayList;

/**
 * One side of the game: its pieces' moves and a score for a board. Given a board, the constructor
 * places the side's 16 pieces on the opening points of RawPlayer (TOP on rows 0 to 3, BOTTOM on
 * rows 5 to 8). The side that moves first plays WHITE.
 */
public class MoveGenerator {
    /**
     * The pieces on the board, of both sides. BoardScene takes captured pieces out.
     */
    public static ArrayList<BoardPiece> allPieces = new ArrayList<>();

    public BoardPiece.Side side;
    public boolean movesFirst;
    public Sprite sprite;

    public MoveGenerator(BoardScene board, BoardPiece.Side side, boolean movesFirst) {
        this.side = side;
        this.movesFirst = movesFirst;
        // With no board only side and movesFirst are set: no texture is loaded and no pieces are
        // made.
        if (board == null) return;

        BoardPiece.PieceColor color = movesFirst ? BoardPiece.PieceColor.WHITE : BoardPiece.PieceColor.BLACK;
        Texture texture = new Texture(Gdx.files.internal(color == BoardPiece.PieceColor.WHITE ? "1.png" : "2.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // buildScene gives the pieces their themed sprites and disposes this texture.
        board.host.state.sceneTextures.add(texture);
        // The boolean tells RawPlayer whether to build the top side's opening.
        ArrayList<RawPiece> opening = new RawPlayer(null, null, side == BoardPiece.Side.TOP).pieces;
        for (int i = 0; i < opening.size(); i++) {
            RawPiece raw = opening.get(i);
            // Every piece gets its own Sprite over the one shared texture.
            BoardPiece piece = new BoardPiece(color, side, new Sprite(texture), raw.col, raw.row);
            board.board[raw.row][raw.col].setPiece(piece);
            board.board[raw.row][raw.col].setOccupied(true);
            // allPieces is static, so it holds the pieces of every generator built with a board,
            // and nothing here ever empties it.
            allPieces.add(piece);
        }
    }

    public void setHighlight(Sprite highlight) {
        sprite = highlight;
    }

    /**
     * The pieces of side among pieces that have at least one move.
     */
    public ArrayList<BoardPiece> getMovablePieces(BoardCell[][] board, ArrayList<BoardPiece> pieces, BoardPiece.Side side) {
        ArrayList<BoardPiece> movable = new ArrayList<>();
        for (int i = 0; i < pieces.size(); i++) {
            BoardPiece piece = pieces.get(i);
            // Filters by the side argument, not by this generator's side; a piece counts only if
            // getMoves returns at least one move.
            if (piece.getSide() == side && piece.getMoves(board, piece).size() > 0) {
                movable.add(piece);
            }
        }
        return movable;
    }

    public ArrayList<PieceMove> movesFor(BoardCell[][] board, ArrayList<BoardPiece> pieces) {
        ArrayList<PieceMove> moves = new ArrayList<>();
        for (int i = 0; i < pieces.size(); i++) {
            // There is no side filter here: the moves of every piece passed in are gathered, in
            // list order.
            moves.addAll(pieces.get(i).getMoves(board, pieces.get(i)));
        }
        return moves;
    }

    /**
     * Scores a board for this side, lower being better: each opponent piece on it counts 1, each
     * own piece -1, and each capture the opponent could make next 1 more.
     */
    public double evaluate(BoardCell[][] board) {
        double score = 0;
        // Example: 5 own pieces and 4 opponent pieces, one of which has 2 jumps, give -5 + 4 + 2 =
        // 1.
        for (int r = 0; r < board.length; r++) {
            for (int c = 0; c < board[0].length; c++) {
                BoardPiece piece = board[r][c].getPiece();
                if (piece == null) continue;
                if (piece.getSide() == side) {
                    score -= 1;
                } else {
                    score += 1 + piece.getJumpMoves(board, piece).size();
                }
            }
        }
        return score;
    }
}
