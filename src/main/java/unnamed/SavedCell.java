/*
 * Serialized as part of SavedGame's board grid; the fixed serialVersionUID ties the stored form to
 * this class.
 */
package unnamed;

import java.io.Serializable;

/**
 * One board point of a saved game; piece is null when the point is empty.
 */
public class SavedCell implements Serializable {
    private static final long serialVersionUID = 1L;

    public SavedPiece piece;

    public SavedCell(SavedPiece piece) {
        this.piece = piece;
    }
}
