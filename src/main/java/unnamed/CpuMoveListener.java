/*
 * The CPU's move is requested with the board scene it should be played on.
 */
package unnamed;

/**
 * Asked for the CPU's move when its turn comes.
 */
public interface CpuMoveListener {
    void requestMove(BoardScene boardScene);
}
