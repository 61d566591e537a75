/*
 * Builds a grid of 105-pixel board cells centred on a 720 by 1280 table, links each playable cell
 * to its neighbours along the board's lines, and plays moves on that grid. Offline moves go
 * through playMove and online moves through playOnlineMove. Each one slides the source cell actor
 * onto the target, moves the piece and removes any captured piece, snaps the actor back, then runs
 * end-of-turn logic. That logic either continues a capture chain or hands over the turn, resets
 * clocks and checks whether the next side is stuck. Chain steps re-enter the same method once per
 * jump, so host.state.moveRecords and the animating and chainMode flags carry across steps until
 * the turn ends. CPU look-ahead uses cloneBoard and applyMoveChain on bare cell arrays, away from
 * the stage and the shared game state.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.renreto.shologuti.util.RawGame;
import com.renreto.shologuti.util.RawMove;
import com.renreto.shologuti.util.RawPiece;

import java.util.ArrayList;

/**
 * Cells are added with addActor rather than add, so each one sits where setPosition puts it and
 * not in a Table layout cell.
 */
public class BoardScene extends Table {

    /**
     * Indexed [row][col]. The copy methods always use 9 rows by 5 columns, and linkNeighbours
     * reads up to board[8][4], so any smaller size fails during construction.
     */
    public BoardCell[][] board;
    /**
     * The only value, returned by every path of applyMoveChain, including the path where no piece
     * is found.
     */
    public enum ChainResult {COMPLETED};

    /**
     * Taken from the running application in the constructor. Every move method reads and writes
     * the shared game state through host.state.
     */
    public GameScreen host;
    /**
     * Set to true while a human capture chain continues, either after a forced follow-up jump or
     * while the player is choosing one. The next turn end reads it to set praisePending and then
     * clears it.
     */
    public boolean animating=false;

    /**
     * buildBoard must run before linkNeighbours, because the links read cells that buildBoard
     * creates.
     */
    public BoardScene(int numberRow, int numberColumn){
        // Throws ClassCastException unless the application listener is a GameScreen, so every
        // BoardScene, including the copies made by copyBoardFrom, needs the running game.
        host = (GameScreen) Gdx.app.getApplicationListener();
        board = new BoardCell[numberRow][numberColumn];
        buildBoard();
        linkNeighbours();
    }

    /**
     * Reads only boardToCopy, never this instance. The result is a complete new scene with its own
     * actors and neighbour links, and it holds copies of the source pieces made by copy.
     */
    public BoardScene copyBoardFrom(BoardScene boardToCopy){
        // The constructor lays out and links a fresh grid. The loop then overwrites row, col and
        // centre values with the source's, but not each cell's actor position.
        final BoardScene boardToReturn = new BoardScene(9,5);

        for (int i = 0; i < boardToReturn.board.length; i++) {
            for (int j = 0; j < boardToReturn.board[0].length; j++) {
                final BoardCell cellToCopy = boardToCopy.board[i][j];
                boardToReturn.board[i][j].row = cellToCopy.row;
                boardToReturn.board[i][j].col = cellToCopy.col;
                boardToReturn.board[i][j].centerX = cellToCopy.centerX;
                boardToReturn.board[i][j].centerY = cellToCopy.centerY;
                // Occupancy is copied on its own, separately from the piece, so it follows the
                // source flag even when the source has no piece.
                boardToReturn.board[i][j].setOccupied(cellToCopy.isOccupied());
                if (cellToCopy.getPiece() != null){
                    // A cell whose source holds no piece keeps whatever piece the new cell got
                    // from its construction; nothing is cleared here.
                    boardToReturn.board[i][j].setPiece(cellToCopy.getPiece().copy(cellToCopy.getPiece()));
                }
            }
        }
        return boardToReturn;
    }

    /**
     * Returns a bare 9x5 array of new cells, with no scene and no actors on a stage. No neighbour
     * links are assigned here, and pieces are copied through copy. applyMoveChain can then change
     * the array without touching the visible board.
     */
    public BoardCell[][] cloneBoard(BoardScene board){
        BoardCell[][] newBoard = new BoardCell[9][5];
        for (int i = 0; i < newBoard.length; i++) {
            for (int j = 0; j < newBoard[0].length; j++) {
                BoardCell cellToCopy= board.board[i][j];
                // The source's occupancy goes in as the third constructor argument, in the slot
                // where buildBoard passes false.
                newBoard[i][j] = new BoardCell(cellToCopy.getWidth(), cellToCopy.getHeight(), cellToCopy.isOccupied());
                newBoard[i][j].row = cellToCopy.row;
                newBoard[i][j].col = cellToCopy.col;
                newBoard[i][j].centerX = cellToCopy.centerX;
                newBoard[i][j].centerY = cellToCopy.centerY;
                if (cellToCopy.getPiece() != null){
                    newBoard[i][j].setPiece(cellToCopy.getPiece().copy(cellToCopy.getPiece()));
                }
            }
        }
        return  newBoard;
    }

    /**
     * Synchronized on this scene. The cells are created row by row from the top down, each placed
     * by its bottom-left corner.
     */
    public final void buildBoard(){
        synchronized (this) {
            // For a 9x5 board this gives a width of 5*105 = 525 and a height of 9*105 = 945.
            float actualWidth = board[0].length * 105;
            float boardHeight = board.length * 105;

            // The size must be set before the start values are worked out, because they read
            // getWidth and getHeight.
            setSize(720, 1280);

            float startX = 0, startY = 0;
            // Example for 9x5: startX = (720-525)/2 = 97.5. startY = 1280-(1280-945)/2 = 1112.5,
            // then +72 gives 1184.5, then -105 gives 1079.5. Row 0's bottom is at 1079.5, so its
            // top edge sits 72 above the vertical centre line of the grid.
            startX = ((getWidth() - actualWidth) / 2);
            startY = getHeight() - ((getHeight() - boardHeight) / 2);
            startY += 72;
            startY -= 105;

            for (int i = 0; i < board.length; i++) {

                // Each row starts again at the left edge. startY is shared across rows and drops
                // by 105 per row, so row 8 ends at y = 1079.5 - 8*105 = 239.5.
                float startingX = startX;

                for (int j = 0; j < board[0].length; j++) {
                    board[i][j] = new BoardCell(105, 105, false);
                    board[i][j].setPosition(startingX, startY);
                    // The centre is half a cell in from the bottom-left corner. Cell (0,0) centres
                    // at (150, 1132) on a 9x5 board.
                    board[i][j].centerX = startingX + 52.5f;
                    board[i][j].centerY = startY + 52.5f;
                    board[i][j].row=i;
                    board[i][j].col=j;
                    startingX += 105;
                    addActor(board[i][j]);
                }
                // Rows go downward on screen, so a larger row index means a lower cell.
                startY = startY - 105;
                row();
            }
        }
    }
    /**
     * Sets the links by hand for a fixed 9x5 board. Every link set here has its reverse set on the
     * other cell, for example (2,2).upLeft = (1,1) and (1,1).downRight = (2,2). Diagonals appear
     * only on cells where row+col is even. Eight cells get no links at all: (0,1), (0,3), (1,0),
     * (1,4), (7,0), (7,4), (8,1) and (8,3).
     */
    public final void linkNeighbours(){
        //row 0
        board[0][0].right = board[0][2];
        // Row 0 has points only at columns 0, 2 and 4, so right skips a column and the corner
        // cells reach row 1 only by diagonals.
        board[0][0].downRight = board[1][1];

        board[0][2].left = board[0][0];
        board[0][2].right = board[0][4];
        board[0][2].down = board[1][2];

        board[0][4].left = board[0][2];
        board[0][4].downLeft = board[1][3];

        //row 1
        board[1][1].right = board[1][2];
        // (1,1) has no left or down link; its only ways out are right and the two diagonals.
        board[1][1].upLeft = board[0][0];
        board[1][1].downRight = board[2][2];

        board[1][2].left = board[1][1];
        board[1][2].right = board[1][3];
        board[1][2].up = board[0][2];
        board[1][2].down = board[2][2];

        board[1][3].left = board[1][2];
        board[1][3].upRight = board[0][4];
        board[1][3].downLeft = board[2][2];

        //row 2
        board[2][0].right = board[2][1];
        // (2,0) is the first full-width row. It has no up link, because (1,0) is not a point.
        board[2][0].down = board[3][0];
        board[2][0].downRight = board[3][1];

        board[2][1].left = board[2][0];
        board[2][1].right = board[2][2];
        board[2][1].down = board[3][1];

        // The centre of the upper triangle meets the main field here: the only cell joined to rows
        // 1 and 3 in all eight directions.
        board[2][2].left = board[2][1];
        board[2][2].right = board[2][3];
        board[2][2].up = board[1][2];
        board[2][2].down = board[3][2];
        board[2][2].upLeft = board[1][1];
        board[2][2].upRight = board[1][3];
        board[2][2].downLeft = board[3][1];
        board[2][2].downRight = board[3][3];

        board[2][3].left = board[2][2];
        board[2][3].right = board[2][4];
        board[2][3].down = board[3][3];

        board[2][4].left = board[2][3];
        board[2][4].down = board[3][4];
        board[2][4].downLeft = board[3][3];

        //row 3
        board[3][0].right = board[3][1];
        // Row+col is odd, so the link is orthogonal only, with no diagonals.
        board[3][0].up = board[2][0];
        board[3][0].down = board[4][0];


        board[3][1].left = board[3][0];
        board[3][1].right = board[3][2];
        board[3][1].up = board[2][1];
        board[3][1].down = board[4][1];
        board[3][1].upLeft = board[2][0];
        board[3][1].upRight = board[2][2];
        board[3][1].downLeft = board[4][0];
        board[3][1].downRight = board[4][2];

        board[3][2].left = board[3][1];
        board[3][2].right = board[3][3];
        board[3][2].up = board[2][2];
        board[3][2].down = board[4][2];

        board[3][3].left = board[3][2];
        board[3][3].right = board[3][4];
        board[3][3].up = board[2][3];
        board[3][3].down = board[4][3];
        board[3][3].upLeft = board[2][2];
        board[3][3].upRight = board[2][4];
        board[3][3].downLeft = board[4][2];
        board[3][3].downRight = board[4][4];

        board[3][4].left = board[3][3];
        board[3][4].up = board[2][4];
        board[3][4].down = board[4][4];

        //row 4
        board[4][0].right = board[4][1];
        // (4,0) sits on the left edge with an even row+col, so it has both right-side diagonals
        // but no left ones.
        board[4][0].up = board[3][0];
        board[4][0].down = board[5][0];
        board[4][0].upRight = board[3][1];
        board[4][0].downRight = board[5][1];

        board[4][1].left = board[4][0];
        board[4][1].right = board[4][2];
        board[4][1].up = board[3][1];
        board[4][1].down = board[5][1];

        board[4][2].left = board[4][1];
        board[4][2].right = board[4][3];
        board[4][2].up = board[3][2];
        board[4][2].down = board[5][2];
        board[4][2].upLeft = board[3][1];
        board[4][2].upRight = board[3][3];
        board[4][2].downLeft = board[5][1];
        board[4][2].downRight = board[5][3];

        board[4][3].left = board[4][2];
        board[4][3].right = board[4][4];
        board[4][3].up = board[3][3];
        board[4][3].down = board[5][3];

        board[4][4].left = board[4][3];
        board[4][4].up = board[3][4];
        board[4][4].down = board[5][4];
        board[4][4].upLeft = board[3][3];
        board[4][4].downLeft = board[5][3];

        //row 5
        board[5][0].right = board[5][1];
        board[5][0].up = board[4][0];
        board[5][0].down = board[6][0];

        board[5][1].left = board[5][0];
        board[5][1].right = board[5][2];
        board[5][1].up = board[4][1];
        board[5][1].down = board[6][1];
        board[5][1].upLeft = board[4][0];
        board[5][1].upRight = board[4][2];
        board[5][1].downLeft = board[6][0];
        board[5][1].downRight = board[6][2];

        board[5][2].left = board[5][1];
        board[5][2].right = board[5][3];
        board[5][2].up = board[4][2];
        board[5][2].down = board[6][2];

        board[5][3].left = board[5][2];
        board[5][3].right = board[5][4];
        board[5][3].up = board[4][3];
        board[5][3].down = board[6][3];
        board[5][3].upLeft = board[4][2];
        board[5][3].upRight = board[4][4];
        board[5][3].downLeft = board[6][2];
        board[5][3].downRight = board[6][4];

        board[5][4].left = board[5][3];
        board[5][4].up = board[4][4];
        board[5][4].down = board[6][4];

        //row 6
        board[6][0].right = board[6][1];
        // (6,1) and (6,3) have no down link, so only (6,2) leads straight into the lower triangle.
        board[6][0].up = board[5][0];
        board[6][0].upRight = board[5][1];

        board[6][1].left = board[6][0];
        board[6][1].right = board[6][2];
        board[6][1].up = board[5][1];

        // This mirrors (2,2): the only cell joined to rows 5 and 7 in all eight directions.
        board[6][2].left = board[6][1];
        board[6][2].right = board[6][3];
        board[6][2].up = board[5][2];
        board[6][2].down = board[7][2];
        board[6][2].upLeft = board[5][1];
        board[6][2].upRight = board[5][3];
        board[6][2].downLeft = board[7][1];
        board[6][2].downRight = board[7][3];

        board[6][3].left = board[6][2];
        board[6][3].right = board[6][4];
        board[6][3].up = board[5][3];

        board[6][4].left = board[6][3];
        board[6][4].up = board[5][4];
        board[6][4].upLeft = board[5][3];

        //row 7
        board[7][1].right = board[7][2];
        // (7,1) reaches row 8 only through downLeft to (8,0); there is no down link from it.
        board[7][1].upRight = board[6][2];
        board[7][1].downLeft = board[8][0];

        board[7][2].left = board[7][1];
        board[7][2].right = board[7][3];
        board[7][2].up = board[6][2];
        board[7][2].down = board[8][2];

        board[7][3].left = board[7][2];
        board[7][3].upLeft = board[6][2];
        board[7][3].downRight = board[8][4];

        //row 8
        board[8][0].right = board[8][2];
        // Like row 0, row 8 uses columns 0, 2 and 4, so right skips a column.
        board[8][0].upRight = board[7][1];

        board[8][2].left = board[8][0];
        board[8][2].right = board[8][4];
        board[8][2].up = board[7][2];

        board[8][4].left = board[8][2];
        // (8,4) links back only to (8,2) and (7,3).
        board[8][4].upLeft = board[7][3];
    }

    /**
     * Plays a move and its whole capture chain at once on a bare grid, with no animation, sound or
     * game-state change. It is used for look-ahead on cloned grids. After a capture the landing
     * piece keeps jumping: one option is taken directly, several through MathUtils. Each step
     * empties the captured cell. The result is always COMPLETED.
     */
    public ChainResult applyMoveChain(
            BoardCell[][] board, PieceMove chain){
        // Reads the grid passed as a parameter, not this scene's field, so the look-ahead only
        // ever changes the clone.
        BoardCell fromCell = board[chain.fromRow][chain.fromCol];
        BoardCell toCell = board[chain.toRow][chain.toCol];
        boolean capture = chain.isCapture();
        BoardPiece thepiece = fromCell.getPiece();

        // A missing piece leaves the grid unchanged but still returns COMPLETED, so callers cannot
        // tell this case apart from a full chain.
        if(thepiece == null){
            System.out.println("some error occurred");
            return ChainResult.COMPLETED;
        }

        // The target is filled before the source is cleared, and the piece's own row and col are
        // updated so later move generation sees its new place.
        toCell.setOccupied(true);
        toCell.setPiece(thepiece);

        fromCell.setOccupied(false);
        fromCell.setPiece(null);

        thepiece.setRow(toCell.row);
        thepiece.setCol(toCell.col);

        if(capture){
            // The jumped cell is cleared before follow-up jumps are looked up, so getJumpMoves
            // sees the captured piece gone.
            chain.capturedCell(board).setOccupied(false);
            chain.capturedCell(board).setPiece(null);
            //apply chain if possible
            ArrayList<PieceMove> jumps = toCell.getPiece().getJumpMoves(
                    board, toCell.getPiece());
            // Each recursive call handles one more jump and stops when a landing offers no
            // capture. MathUtils.random(int,int) includes both ends, so every index from 0 to
            // size-1 can be picked.
            if(jumps.size() == 1){
                applyMoveChain(board, jumps.get(0));
            }
            else if(jumps.size() >1){
                applyMoveChain(board, jumps.get(
                        MathUtils.random(0,jumps.size()-1)));
            }
        }
        return ChainResult.COMPLETED;
    }

    /**
     * Plays one animated step on board.board and changes host.state. The board updates only after
     * the 0.25 s slide. A capture with follow-ups calls playMove again from newTurn, once per
     * jump. The move records of all steps collect in moveRecords and are pushed as one undo entry
     * when the turn ends.
     */
    public void playMove(final BoardScene board, final PieceMove chain){

        final BoardCell fromCell = board.board[chain.fromRow][chain.fromCol];
        final BoardCell toCell = board.board[chain.toRow][chain.toCol];

        // Any attempted move marks the game for saving, even one the next guard rejects.
        if(!host.state.shouldSave)
            host.state.shouldSave = true;

        // This returns before animation, records or input changes, so inputReady keeps its current
        // value.
        if(fromCell == null || toCell == null || fromCell.getPiece() == null){
            System.out.println("Something went wrong!");
            return;
        }

        host.playFanfare();
        // Input stays off through the animation. Only the turn-ending paths turn it back on; while
        // the player is choosing a jump, chainMode is true instead.
        host.state.inputReady = false;

        final boolean capture = chain.isCapture();
        final BoardPiece thepiece = fromCell.getPiece();
        final float animationTime = 0.25f;
        // The source actor's place is saved before it slides, so the last action can put the actor
        // back where it was.
        final float fromX = fromCell.getX();
        final float fromY = fromCell.getY();

        // Runs after the slide ends. From here the piece belongs to toCell, and the source cell
        // actor is only sent back to its spot.
        final Runnable moveToBoard = new Runnable() {
            @Override
            public void run() {
                toCell.setOccupied(true);
                toCell.setPiece(thepiece);

                fromCell.setOccupied(false);
                fromCell.setPiece(null);

                thepiece.setRow(toCell.row);
                thepiece.setCol(toCell.col);

                if(capture){
                    // The record and the list moves read the captured piece through capturedCell
                    // before its cell is cleared below. After that clear, getPiece there would no
                    // longer return it.
                    host.state.moveRecords.add(new MoveRecord(thepiece,
                            chain.capturedCell(board).getPiece(),
                            fromCell.row, fromCell.col, toCell.row, toCell.col));
                    // The captured piece goes from the live pieces list to offBoardPieces.
                    // countPieces is later compared against 16 on both sides.
                    host.state.pieces.remove(chain.capturedCell(board).getPiece());
                    host.state.offBoardPieces.add(
                            chain.capturedCell(board).getPiece());
                    host.playUndoSound();

                    chain.capturedCell(board).setOccupied(false);
                    chain.capturedCell(board).setPiece(null);
                }
                else{
                    // A plain move is recorded with no captured piece, so undo has an entry for
                    // every step.
                    host.state.moveRecords.add(new MoveRecord(thepiece,
                            null,
                            fromCell.row, fromCell.col, toCell.row, toCell.col));
                }
            }
        };


        // Ends the turn or continues the chain. After a capture it asks the landed piece for
        // further jumps: zero ends the turn, one is played at once, and several go either to the
        // CPU or to the player.
        Runnable newTurn = new Runnable() {
            @Override
            public void run() {
                if(capture){
                    ArrayList<PieceMove> jumpMoves = new ArrayList<>();
                    // Any exception from getJumpMoves leaves the list empty, and the capture is
                    // then treated as the last step of the turn.
                    try {
                        jumpMoves = toCell.getPiece().getJumpMoves(
                                board.board, toCell.getPiece());
                    }catch (Exception exc){}

                    if (jumpMoves.size() == 0) {

                        // A capture that ends the turn zeroes the draw counter, so moveCount
                        // counts consecutive non-capturing moves.
                        host.state.moveCount = 0;
                        // The records are copied into a new list before the clear, so the pushed
                        // undo entry keeps every step of the chain.
                        ArrayList<MoveRecord> temp = new ArrayList<>();
                        temp.addAll(host.state.moveRecords);
                        host.state.undoStack.push(temp);
                        host.state.moveRecords.clear();

                        if (host.state.selectedPiece != null) {
                            host.state.selectedPiece.setMarked(false);
                        }
                        host.state.selectedPiece = null;
                        // playerOneTurn goes with topPlayer in the stuck test below, and player
                        // one is the side that receives forCpuMove in CPU games.
                        host.state.playerOneTurn = !host.state.playerOneTurn;

                        host.state.clearSelection();
                        // Movable pieces are highlighted for everyone except the CPU, that is for
                        // any turn other than player one's in a CPU game.
                        if(!host.state.playerOneTurn || !host.state.vsCpu)
                            host.state.highlightMovable();

                        host.state.chainMode = false;
                        host.state.inputReady = true;
                        if (host.state.playerOneTurn && host.state.vsCpu) {
                            host.state.notifyEvent("forCpuMove", false);
                        }
                        // In resume mode, when player one moves next, both clocks stop. They are
                        // also paused and the turn start is stamped, but only while both
                        // countPieces results are below 16.
                        if (host.state.resumeMode && host.state.playerOneTurn) {
                            host.state.topClockActive = false;
                            host.state.bottomClockActive = false;

                            if (host.state.countPieces(BoardPiece.Side.TOP)
                                    < 16 && host.state.countPieces(
                                    BoardPiece.Side.BOTTOM) < 16) {
                                host.state.turnStartMillis
                                        = System.currentTimeMillis();
                                host.state.topTimerPaused = true;
                                host.state.bottomTimerPaused = true;
                            }
                        }
                        // When player two moves next, the pause flags clear and startOpponentTimer
                        // runs whatever the piece counts are. Only clock activation and
                        // lastSwitchMillis depend on both counts staying below 16.
                        if (host.state.resumeMode && !host.state.playerOneTurn) {
                            if (host.state.countPieces(BoardPiece.Side.TOP)
                                    < 16 && host.state.countPieces(
                                    BoardPiece.Side.BOTTOM) < 16) {
                                host.state.topClockActive = true;
                                host.state.bottomClockActive = true;
                                host.state.lastSwitchMillis
                                        = System.currentTimeMillis();
                            }
                            host.state.turnStartMillis
                                    = System.currentTimeMillis();
                            host.state.topTimerPaused = false;
                            host.state.bottomTimerPaused = false;
                            host.startOpponentTimer();
                        }

                        // The side now moving resumes its sequence and the other side's sequence
                        // pauses. The moving side's goti scale is reset to 1.
                        if (host.state.playerOneTurn) {
                            host.state.rightSequence.resume();
                            host.state.leftSequence.pause();
                            host.state.topGoti.setScale(1.0f, 1.0f);
                        } else {
                            host.state.leftSequence.resume();
                            host.state.rightSequence.pause();
                            host.state.bottomGoti.setScale(1.0f, 1.0f);
                        }
                        // Offline, the indicator follows playerOneTurn, so no raw game is passed.
                        updateTurnIndicator(null);
                        host.state.countdownStart
                                = System.currentTimeMillis();
                        // The hint counter resets only in resume mode, and only when
                        // cpuStuckHandled is false.
                        if (host.state.resumeMode && !host.state.cpuStuckHandled)
                            host.state.cpuHintCount = 0;

                        // After a capture, being stuck ends the game only if the stuck side's
                        // countPieces is also below 16. The plain-move path has no such count
                        // check.
                        if (host.state.playerOneTurn) {
                            if (host.state.topPlayer.movesFor(board.board,
                                    collectPiecesOf(
                                            board.board, BoardPiece.Side.TOP)
                            ).size() == 0 && host.state.
                                    countPieces(BoardPiece.Side.TOP) < 16) {
                                host.state.gameOver = true;
                                if (host.state.resumeMode) {
                                    GameState state = host.state;
                                    // The label and title order depends on isPlayAsRed: top first
                                    // when playing as red, bottom first otherwise. The flag passed
                                    // is the inverse of the stuck side's movesFirst.
                                    if(host.isPlayAsRed()){
                                        new GameOverDialog(host,
                                                !state.topPlayer.movesFirst,
                                                state.topName,
                                                state.bottomName,
                                                state.topSmiley, state.bottomSmiley).
                                                show(host.stage);
                                    }else{
                                        new GameOverDialog(host,
                                                !state.topPlayer.movesFirst,
                                                state.bottomName,
                                                state.topName,
                                                state.bottomSmiley, state.topSmiley).
                                                show(host.stage);
                                    }
                                } else {
                                    // The flag is false when the top side is stuck and true when
                                    // the bottom side is stuck, which matches the non-resume calls
                                    // in the plain-move path.
                                    host.state.notifyEvent(
                                            "forWinDialog", false);
                                }
                            }
                        } else {
                            // This mirrors the top-side test for the bottom player, and only runs
                            // when it is player two's turn.
                            if (host.state.bottomPlayer.movesFor(board.board,
                                    collectPiecesOf(
                                            board.board, BoardPiece.Side.BOTTOM)
                            ).size() == 0 && host.state.
                                    countPieces(BoardPiece.Side.BOTTOM) < 16) {
                                host.state.gameOver = true;
                                if (host.state.resumeMode) {
                                    GameState state = host.state;
                                    if(host.isPlayAsRed()){
                                        new GameOverDialog(host,
                                                !host.state.bottomPlayer.
                                                        movesFirst,
                                                state.topName,
                                                state.bottomName,
                                                state.topSmiley, state.bottomSmiley).
                                                show(host.stage);
                                    }else{
                                        new GameOverDialog(host,
                                                !host.state.bottomPlayer.
                                                        movesFirst,
                                                state.bottomName,
                                                state.topName,
                                                state.bottomSmiley, state.topSmiley).
                                                show(host.stage);
                                    }

                                } else {
                                    host.state.notifyEvent(
                                            "forWinDialog", true);
                                }
                            }
                        }
                        // praisePending is set only in CPU games, and only when animating was
                        // raised by a human chain step earlier in this turn.
                        if (host.state.vsCpu && animating) {
                            host.state.praisePending = true;
                        }
                        animating = false;
                    } else if (jumpMoves.size() == 1) {
                        // A single follow-up is forced. The nested playMove only queues its
                        // animation and returns, so animating is set before that step's newTurn
                        // runs.
                        PieceMove forcedJump = jumpMoves.get(0);
                        board.playMove(board, forcedJump);
                        // Only player two's chains raise animating. A CPU chain on player one's
                        // turn leaves it false, so it never triggers praise.
                        if (!host.state.playerOneTurn)
                            animating = true;
                    } else {
                        // With several follow-up jumps, a CPU top side tries each one on a cloned
                        // grid and scores the result with topPlayer.evaluate. applyMoveChain
                        // also plays any later jumps, picking at random among several. The lowest
                        // score is played. Otherwise the player is asked to choose, and chainMode
                        // stays true until the turn ends.
                        if (host.state.playerOneTurn && host.state.vsCpu) {
                            ArrayList<Double> stateValues
                                    = new ArrayList<Double>();
                            ArrayList<PieceMove> jumps = jumpMoves;

                            for (int i = 0; i < jumps.size(); i++) {
                                final PieceMove possibility = jumps.get(i);
                                // Each option gets its own fresh clone, so the random follow-ups
                                // chosen while scoring one option do not carry over into another's
                                // score.
                                BoardCell[][] gridCopy
                                        = board.cloneBoard(board);
                                board.applyMoveChain(gridCopy, possibility);

                                final Double stateValue
                                        = host.state.topPlayer.evaluate(
                                        gridCopy);
                                stateValues.add(stateValue);
                            }
                            // If two options tie, the earlier one in jumpMoves wins, since
                            // indexOfMinimum returns the first index that holds the minimum.
                            PieceMove bestJump = jumps.get(
                                    indexOfMinimum(stateValues));
                            playMove(board, bestJump);
                        } else {
                            // The turn stays open with input off. The player's choice among the
                            // highlighted jumps continues the chain, and animating marks it for
                            // praise at the end.
                            host.state.chainMode = true;
                            host.state.highlightMoves(board, jumpMoves);
                            animating = true;
                        }
                    }
                }
                else{

                    // moveCount rises by one for each non-capturing move, whichever side makes it,
                    // and a capture that ends a turn sets it back to zero.
                    host.state.moveCount++;
                    ArrayList<MoveRecord> temp = new ArrayList<>();
                    temp.addAll(host.state.moveRecords);
                    host.state.undoStack.push(temp);
                    host.state.moveRecords.clear();

                    if(host.state.selectedPiece != null)
                        host.state.selectedPiece.setMarked(false);
                    host.state.selectedPiece = null;

                    host.state.playerOneTurn = !host.state.playerOneTurn;
                    host.state.clearSelection();

                    // This is the same highlight rule as the capture path: it is skipped only when
                    // the CPU is to move.
                    if(!host.state.playerOneTurn || !host.state.vsCpu)
                        host.state.highlightMovable();

                    host.state.chainMode = false;
                    host.state.inputReady = true;

                    if(host.state.playerOneTurn && host.state.vsCpu){
                        host.state.notifyEvent("forCpuMove", false);
                    }

                    if(host.state.resumeMode && host.state.playerOneTurn){
                        host.state.topClockActive = false;
                        host.state.bottomClockActive = false;

                        if(host.state.countPieces(BoardPiece.Side.TOP) < 16 &&
                                host.state.countPieces(BoardPiece.Side.BOTTOM)
                                        < 16){
                            host.state.turnStartMillis =
                                    System.currentTimeMillis();
                            host.state.topTimerPaused = true;
                            host.state.bottomTimerPaused = true;
                        }
                    }
                    if(host.state.resumeMode && !host.state.playerOneTurn){
                        if(host.state.countPieces(BoardPiece.Side.TOP) < 16 &&
                                host.state.countPieces(BoardPiece.Side.BOTTOM)
                                        < 16){
                            host.state.topClockActive = true;
                            host.state.bottomClockActive = true;
                            host.state.lastSwitchMillis =
                                    System.currentTimeMillis();
                        }
                        host.state.turnStartMillis =
                                System.currentTimeMillis();
                        host.state.topTimerPaused = false;
                        host.state.bottomTimerPaused = false;
                        host.startOpponentTimer();
                    }
                    // In CPU games, 50 plain moves in a row open a draw offer, and the counter
                    // restarts. For example, 25 plain moves by each side reaches 50. Outside CPU
                    // games the counter just keeps rising.
                    if(host.state.moveCount >= 50 &&
                            host.state.vsCpu){
                        host.state.moveCount = 0;
                        new DrawOfferScene(host).show(host.stage);
                    }

                    if(host.state.playerOneTurn){
                        host.state.rightSequence.resume();
                        host.state.leftSequence.pause();
                        host.state.topGoti.setScale(1.0f, 1.0f);
                    }else {
                        host.state.leftSequence.resume();
                        host.state.rightSequence.pause();
                        host.state.bottomGoti.setScale(1.0f, 1.0f);
                    }
                    updateTurnIndicator(null);
                    host.state.countdownStart =
                            System.currentTimeMillis();
                    if(host.state.resumeMode && !host.state.cpuStuckHandled)
                        host.state.cpuHintCount = 0;

                    // the side to move loses when it has no legal move left
                    if(host.state.playerOneTurn){
                        // Here only the lack of moves is tested, with no piece-count condition,
                        // before the game is declared over.
                        if(host.state.topPlayer.movesFor(board.board,
                                collectPiecesOf(board.board,
                                        BoardPiece.Side.TOP)).size() == 0){
                            host.state.gameOver = true;
                            if(host.state.resumeMode){
                                GameState state = host.state;
                                if(host.isPlayAsRed()){
                                    new GameOverDialog(host,
                                            !state.topPlayer.movesFirst,
                                            state.topName,
                                            state.bottomName,
                                            state.topSmiley, state.bottomSmiley).
                                            show(host.stage);
                                }else{
                                    new GameOverDialog(host,
                                            !state.topPlayer.movesFirst,
                                            state.bottomName,
                                            state.topName,
                                            state.bottomSmiley, state.topSmiley).
                                            show(host.stage);
                                }

                            }else{
                                host.state.notifyEvent(
                                        "forWinDialog", false);
                            }
                        }
                    }
                    else{
                        // This is the bottom-side version of the stuck test, used when it is
                        // player two's turn.
                        if(host.state.bottomPlayer.movesFor(board.board,
                                collectPiecesOf(board.board,
                                        BoardPiece.Side.BOTTOM)).size() == 0){
                            host.state.gameOver = true;
                            if(host.state.resumeMode){
                                GameState state = host.state;
                                if(host.isPlayAsRed()){
                                    new GameOverDialog(host,
                                            !host.state.bottomPlayer.movesFirst,
                                            state.topName,
                                            state.bottomName,
                                            state.topSmiley, state.bottomSmiley).
                                            show(host.stage);
                                }else{
                                    new GameOverDialog(host,
                                            !host.state.bottomPlayer.movesFirst,
                                            state.bottomName,
                                            state.topName,
                                            state.bottomSmiley, state.topSmiley).
                                            show(host.stage);
                                }

                            }else{
                                host.state.notifyEvent(
                                        "forWinDialog", true);
                            }
                        }
                    }
                    // The same praise rule as the capture path: CPU games only, after a human
                    // chain raised animating.
                    if(host.state.vsCpu && animating){
                        host.state.praisePending = true;
                    }
                    animating = false;
                }
            }
        };
        // The actions run in order: slide the source actor for 0.25 s, update the board, snap the
        // actor back in 0.01 s, then run the turn logic. The snap-back has to come after
        // moveToBoard so the piece is already on toCell.
        fromCell.addAction(Actions.sequence(Actions.moveTo(toCell.getX(), toCell.getY(),animationTime), Actions.run(moveToBoard),
                Actions.moveTo(fromX, fromY, 0.01f), Actions.run(newTurn)));
    }

    // Plays a move and mirrors it into the raw game state
    public void playOnlineMove(final BoardScene board, final PieceMove chain){
        // The online path keeps no MoveRecord and no undo entry. It mirrors each step into
        // host.state.onlineGame instead.
        final BoardCell fromCell = board.board[chain.fromRow][chain.fromCol];
        final BoardCell toCell = board.board[chain.toRow][chain.toCol];

        // These two assignments happen before the guard below, so they take effect even for a move
        // that is then dropped.
        host.state.topClockActive = false;
        host.state.onlineGame.isGameReset = false;

        // The move is dropped without animation if either player is missing or the source cell has
        // no piece.
        if (host.state.bottomPlayer == null ||
                host.state.topPlayer == null || fromCell.getPiece() == null) {
            return;
        }

        // The raw game is updated at once, before the animation, while the visible board changes
        // only when moveToBoard runs.
        if(host.state.onlineGame != null){
            host.state.onlineGame.selectedPiecePosition.row = -1;
            host.state.onlineGame.selectedPiecePosition.col = -1;
            // Each step, including each chain jump, adds its own RawMove, so movePath keeps the
            // whole path in order.
            host.state.onlineGame.movePath.add(new RawMove(chain.fromRow, chain.fromCol,
                    chain.toRow, chain.toCol, chain.isCapture()));
            // The raw piece is looked up at its old position before its row and col change. If no
            // raw piece is found there, the captured raw piece is not marked either.
            RawPiece rawPiece
                    = host.state.onlineGame.getRawPiece(chain.fromRow, chain.fromCol);
            if(rawPiece != null){
                rawPiece.row = chain.toRow;
                rawPiece.col = chain.toCol;
                if(chain.isCapture()){
                    // capturedCell is read now, while the captured piece is still on the board,
                    // and only its row and col are used to find the raw piece.
                    final BoardCell capturedCell = chain.capturedCell(board);
                    RawPiece capRawPiece
                            = host.state.onlineGame.getRawPiece(
                            capturedCell.row, capturedCell.col);
                    if(capRawPiece != null){
                        capRawPiece.isActive = false;
                    }
                }
            }
        }

        // Input stays off until nextTurn ends the turn. During a player's chain choice it stays
        // off and chainMode takes over.
        host.playFanfare();
        host.state.inputReady = false;

        final boolean capture = chain.isCapture();
        final BoardPiece thepiece = fromCell.getPiece();

        final float animationTime = 0.25f;
        final float fromX = fromCell.getX();
        final float fromY = fromCell.getY();

        // Same board update as the offline moveToBoard, except that it writes no move record.
        final Runnable moveToBoard = new Runnable() {
            @Override
            public void run() {
                toCell.setOccupied(true);
                toCell.setPiece(thepiece);

                fromCell.setOccupied(false);
                fromCell.setPiece(null);

                thepiece.setRow(toCell.row);
                thepiece.setCol(toCell.col);

                // Both the list move and the captured counts below read capturedCell before its
                // cell is cleared.
                if (capture) {
                    host.state.pieces.remove(
                            chain.capturedCell(board).getPiece());
                    host.state.offBoardPieces.add(
                            chain.capturedCell(board).getPiece());
                    // The counts are recomputed after pieces and offBoardPieces change.
                    // greenCapturedCount comes from the BOTTOM side and redCapturedCount from the
                    // TOP side.
                    if(host.state.onlineGame != null){
                        host.state.onlineGame.greenCapturedCount
                                = host.state.countPieces(BoardPiece.Side.BOTTOM);
                        host.state.onlineGame.redCapturedCount
                                = host.state.countPieces(BoardPiece.Side.TOP);
                    }
                    host.playUndoSound();
                    chain.capturedCell(board).setOccupied(false);
                    chain.capturedCell(board).setPiece(null);
                }
            }
        };

        // The turn is handed over by flipping onlineGame.isPlayer1Turn and calling onGameLoaded,
        // not by changing playerOneTurn. Clocks are always stopped, and the winner test uses the
        // captured counts and a stuck check.
        Runnable nextTurn = new Runnable() {
            @Override
            public void run() {
                if (capture) {
                    // Unlike the offline path, exceptions from getJumpMoves are not caught here.
                    ArrayList<PieceMove> pieceMoves = toCell.getPiece().getJumpMoves(
                            board.board, toCell.getPiece());
                    if (pieceMoves.size() == 0) {
                        if(host.state.selectedPiece != null)
                            host.state.selectedPiece.setMarked(false);
                        host.state.selectedPiece = null;

                        // onGameLoaded receives the raw game with the turn already flipped.
                        if(host.state.onlineGame != null){
                            host.state.onlineGame.isPlayer1Turn
                                    = !host.state.onlineGame.isPlayer1Turn;
                            host.onGameLoaded(host.state.onlineGame);
                        }

                        host.state.clearSelection();

                        host.state.chainMode = false;
                        host.state.inputReady = true;

                        // Online, both clocks are paused and deactivated at every turn end,
                        // whatever the piece counts.
                        host.state.turnStartMillis = System.currentTimeMillis();
                        host.state.topTimerPaused = true;
                        host.state.bottomTimerPaused = true;
                        host.state.bottomClockActive = false;
                        host.state.topClockActive = false;
                        host.state.lastSwitchMillis = System.currentTimeMillis();
                        updateTurnIndicator(host.state.onlineGame);
                        host.state.countdownStart = System.currentTimeMillis();

                        // Only one side is checked: BOTTOM when the board is not flipped, TOP when
                        // it is. A stuck BOTTOM sets blocked2, and a stuck TOP sets blocked1.
                        boolean movesLeft = true;
                        if(!host.state.boardFlipped){
                            movesLeft = host.state.bottomPlayer.movesFor(
                                    board.board, collectPiecesOf(
                                            board.board, BoardPiece.Side.BOTTOM)
                            ).size() != 0;
                        }else{
                            movesLeft = host.state.topPlayer.movesFor(
                                    board.board, collectPiecesOf(
                                            board.board, BoardPiece.Side.TOP)
                            ).size() != 0;
                        }

                        boolean blocked1 = false, blocked2 = false;

                        if(!movesLeft){
                            if(!host.state.boardFlipped){
                                blocked2 = true;
                            }else{
                                blocked1 = true;
                            }
                        }

                        // The count must equal exactly 16. When the red condition and the green
                        // condition both hold, two dialogs are shown. Player names always go in
                        // player1, player2 order, and only the boolean flag differs.
                        if(host.state.onlineGame.redCapturedCount == 16 || blocked1){
                            new GameOverDialog(host,
                                    true, host.state.onlineGame.player1.name,
                                            host.state.onlineGame.player2.name,
                                            host.state.topSmiley,
                                            host.state.bottomSmiley).
                                    show(host.stage);
                        }
                        if(host.state.onlineGame.greenCapturedCount == 16 || blocked2){
                            new GameOverDialog(host,
                                    false, host.state.onlineGame.player1.name,
                                    host.state.onlineGame.player2.name,
                                    host.state.topSmiley,
                                    host.state.bottomSmiley).
                                    show(host.stage);
                        }

                        // Unlike the offline path, the reset does not depend on resumeMode.
                        if(!host.state.cpuStuckHandled)
                            host.state.cpuHintCount = 0;

                        // Online, praise does not depend on vsCpu, so any chain that raised
                        // animating sets praisePending.
                        if(animating){
                            host.state.praisePending = true;
                        }

                        animating = false;
                    } else if (pieceMoves.size() == 1) {
                        PieceMove forcedJump = pieceMoves.get(0);
                        // A single follow-up jump is played at once through playOnlineMove, which
                        // also appends it to movePath and moves the raw piece.
                        board.playOnlineMove(board, forcedJump);
                        // Online, animating is raised for every forced follow-up, whichever side
                        // is moving.
                        animating = true;
                    } else {
                        // With several follow-ups, the player always chooses online. There is no
                        // CPU look-ahead in this method.
                        host.state.chainMode = true;
                        host.state.highlightMoves(board, pieceMoves);
                        animating = true;
                    }
                }else{
                    if(host.state.selectedPiece != null)
                        host.state.selectedPiece.setMarked(false);
                    host.state.selectedPiece = null;

                    // This is the same hand-over as after a capture: the raw turn flips, then the
                    // game is reloaded from onlineGame.
                    if(host.state.onlineGame != null){
                        host.state.onlineGame.isPlayer1Turn
                                = !host.state.onlineGame.isPlayer1Turn;
                        host.onGameLoaded(host.state.onlineGame);
                    }

                    host.state.clearSelection();

                    host.state.chainMode = false;
                    host.state.inputReady = true;

                    host.state.turnStartMillis = System.currentTimeMillis();
                    host.state.topTimerPaused = true;
                    host.state.bottomTimerPaused = true;
                    host.state.bottomClockActive = false;
                    host.state.topClockActive = false;

                    host.state.lastSwitchMillis = System.currentTimeMillis();
                    updateTurnIndicator(host.state.onlineGame);
                    host.state.countdownStart = System.currentTimeMillis();

                    boolean movesLeft = true;
                    // Here an exception while generating moves is caught and leaves movesLeft
                    // true, so no side counts as blocked.
                    try {
                        if (!host.state.boardFlipped) {
                            movesLeft = host.state.bottomPlayer.movesFor(
                                    board.board, collectPiecesOf(
                                            board.board, BoardPiece.Side.BOTTOM)
                            ).size() != 0;
                        } else {
                            movesLeft = host.state.topPlayer.movesFor(
                                    board.board, collectPiecesOf(
                                            board.board, BoardPiece.Side.TOP)
                            ).size() != 0;
                        }
                    }catch (Exception exc){}
                    boolean blocked1 = false, blocked2 = false;

                    if(!movesLeft){
                        if(!host.state.boardFlipped){
                            blocked2 = true;
                        }else{
                            blocked1 = true;
                        }
                    }

                    // Same end checks as the capture path, again requiring a count of exactly 16.
                    if(host.state.onlineGame.redCapturedCount == 16 || blocked1){
                        new GameOverDialog(host,
                                true, host.state.onlineGame.player1.name,
                                host.state.onlineGame.player2.name,
                                host.state.topSmiley,
                                host.state.bottomSmiley).
                                show(host.stage);
                    }
                    if(host.state.onlineGame.greenCapturedCount == 16 || blocked2){
                        new GameOverDialog(host,
                                false, host.state.onlineGame.player1.name,
                                host.state.onlineGame.player2.name,
                                host.state.topSmiley,
                                host.state.bottomSmiley).
                                show(host.stage);
                    }

                    if(!host.state.cpuStuckHandled)
                        host.state.cpuHintCount = 0;

                    if(animating){
                        host.state.praisePending = true;
                    }
                    animating = false;
                }
            }
        };
        // Same action order as playMove: slide, update the board, snap back, then run the turn
        // logic.
        fromCell.addAction(Actions.sequence(Actions.moveTo(toCell.getX(),
                toCell.getY(),animationTime), Actions.run(moveToBoard),
                Actions.moveTo(fromX, fromY, 0.01f), Actions.run(nextTurn)));
    }

    /**
     * Returns the first index that holds the smallest value. For [3.0, 1.5, 1.5], smallest becomes
     * 1.5 and the second loop returns 1. An empty list returns 0.
     */
    public final int indexOfMinimum(ArrayList<Double> array){
        double smallest = Double.POSITIVE_INFINITY;
        for (int i = 0; i < array.size(); i++) {
            Double check = array.get(i);
            // NaN never compares below anything, so NaN entries are skipped, and a list of only
            // NaN falls through to return 0. A null entry throws NullPointerException when it is
            // unboxed.
            if (check < smallest){
                smallest = check;
            }
        }
        // The second pass unboxes each Double and compares it by value against the stored minimum.
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == smallest){
                return i;
            }
        }
        return 0;
    }
    /**
     * Scans the grid row by row and returns the pieces of one side in that order, or an empty
     * list. It works the same on this scene's grid or on a clone.
     */
    public ArrayList<BoardPiece> collectPiecesOf(BoardCell[][] grid,
                                                 BoardPiece.Side side){
        ArrayList<BoardPiece> collection = new ArrayList<>();
        for(int i=0; i < grid.length; i++){
            for(int j=0; j < grid[0].length; j++){
                final BoardCell cell = grid[i][j];
                final BoardPiece piece = cell.getPiece();
                // Only a piece's getSide decides whether it is included; the cell's occupied flag
                // is not checked.
                if(piece != null && piece.getSide() == side){
                    collection.add(piece);
                }
            }
        }
        return collection;
    }

    /**
     * Online, the indicator goes to y=241 when host.getPlayerId() matches the player whose turn it
     * is, and to 1161 otherwise. && binds tighter than ||, so the test reads (player1 and
     * player1's turn) or (player2 and not player1's turn). A null rawGame or player leaves it
     * where it is. Offline, a top turn uses 1161 and a bottom turn uses 241.
     */
    public void updateTurnIndicator(RawGame rawGame){
        if(host.state.online){
            if(rawGame != null && rawGame.player1 != null
                    && rawGame.player2 != null){
                // This throws if getPlayerId returns null, since equals is called on it.
                if((host.getPlayerId().equals(rawGame.player1.id))
                        && rawGame.isPlayer1Turn
                        || (host.getPlayerId().equals(rawGame.player2.id))
                        && !rawGame.isPlayer1Turn){
                    host.state.countdownGauge.setPosition(0,241);
                }else{
                    host.state.countdownGauge.setPosition(0,1161);
                }
            }
        }else{
            // The offline mapping uses playerOneTurn, not a player id, and ignores the rawGame
            // argument.
            if(host.state.playerOneTurn){
                host.state.countdownGauge.setPosition(0,1161);
            }else{
                host.state.countdownGauge.setPosition(0,241);
            }
        }
    }

}
