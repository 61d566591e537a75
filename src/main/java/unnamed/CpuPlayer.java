/*
 * Chooses and plays the computer's move. The move list comes from MoveGenerator.movesFor over this
 * side's pieces and scoring comes from evaluate; board copying, move chains and playing are done
 * by BoardScene.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The computer side. level is 1 (easy), 2 (medium) or 3 (hard).
 */
public class CpuPlayer extends MoveGenerator {
    /**
     * Set at construction. Values of 3 and above score every turn, and values below 1 never score.
     */
    public int level;

    public CpuPlayer(BoardScene board, BoardPiece.Side side, boolean movesFirst, int level) {
        super(board, side, movesFirst);
        this.level = level;
    }

    /**
     * Picks one of this side's moves and plays it through the board on the render thread. In
     * level turns out of three the move is the one whose board, after its whole capture chain,
     * evaluate scores lowest; otherwise it is any move. Moves are shuffled first, so equal scores
     * are broken at random. With no move nothing is played.
     */
    public void playTurn(final BoardScene board) {
        ArrayList<PieceMove> moves = movesFor(board.board, board.collectPiecesOf(board.board, side));
        // This check is needed because moves.get(0) below requires at least one move.
        if (moves.size() == 0) return;
        Collections.shuffle(moves);

        PieceMove move = moves.get(0);
        // random(1, 3) returns 1, 2 or 3, both ends included; for example, level 2 scores when it
        // draws 1 or 2.
        if (MathUtils.random(1, 3) <= level) {
            ArrayList<Double> scores = new ArrayList<>();
            for (int i = 0; i < moves.size(); i++) {
                // Each move is tried on a new copy, so the live board is not changed while moves
                // are scored.
                BoardCell[][] copy = board.cloneBoard(board);
                board.applyMoveChain(copy, moves.get(i));
                scores.add(evaluate(copy));
            }
            // scores is filled in the same order as moves, so the index of the lowest score is
            // that move's index.
            move = moves.get(board.indexOfMinimum(scores));
        }

        final PieceMove chosen = move;
        // The move is applied on the render thread through postRunnable; chosen is final so the
        // Runnable can use it.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                board.playMove(board, chosen);
            }
        });
    }
}
