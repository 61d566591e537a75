/*
 * The cell's state lives in public fields set from outside: grid position, centre, neighbour
 * links, and the sprites drawn here. occupied and piece are set separately by their own setters.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One point of the board grid: an actor that holds at most one piece and links to its neighbours
 * along the board's lines (a null link means no line that way). It draws its overlay, its piece and
 * the dot that marks a move target, and is the target of the board's taps.
 */
public class BoardCell extends Actor {
    public int row, col;
    public float centerX, centerY;
    public BoardCell up, down, left, right, upLeft, upRight, downLeft, downRight;
    public Sprite dot;
    public Sprite overlay;
    public boolean occupied;
    public BoardPiece piece;

    public BoardCell(float width, float height, boolean occupied) {
        // The size is the actor's area for hits; the position is set from outside.
        setSize(width, height);
        this.occupied = occupied;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }

    public BoardPiece getPiece() {
        return piece;
    }

    public void setPiece(BoardPiece piece) {
        this.piece = piece;
    }

    public void setOverlay(Sprite overlay) {
        this.overlay = overlay;
    }

    /**
     * The draw order is overlay, then piece, then dot, so a move dot shows on top of a piece.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (overlay != null) {
            // The overlay and the dot are centred on the cell on every draw. For example, a 100 x
            // 100 cell at (0, 0) with a 40 x 40 dot puts the dot at (30, 30).
            overlay.setPosition(getX() + getWidth() / 2f - overlay.getWidth() / 2f, getY() + getHeight() / 2f - overlay.getHeight() / 2f);
            overlay.draw(batch);
        }
        if (piece != null) {
            // The piece is drawn where it already is; the cell does not position it.
            piece.draw(batch);
        }
        if (dot != null) {
            dot.setPosition(getX() + getWidth() / 2f - dot.getWidth() / 2f, getY() + getHeight() / 2f - dot.getHeight() / 2f);
            dot.draw(batch);
        }
    }
}
