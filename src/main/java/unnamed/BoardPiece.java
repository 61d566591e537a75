package unnamed;

import java.util.ArrayList;

/**
 * A piece sprite on the board, with a marker sprite that can be shown under it.
 */
public class BoardPiece extends p60 {

    /**
     * The cast throws if a30.a.A() is not a GameScreen. The field is set before any constructor
     * body runs, so initSprites can use it.
     */
    public final GameScreen game = (GameScreen) a30.a.A();

    public un pieceAnim, markerAnim;
    public p60 marker;
    public boolean showMarker;

    public PieceColor color;
    public Side side;
    public int row , col;


    /**
     * This constructor skips R and initSprites. marker stays null, so setMarked does nothing and r
     * draws no marker.
     */
    public BoardPiece(PieceColor color, Side side,int col,int row) {
        this.color = color;
        this.side = side;
        this.col=col;
        this.row=row;
    }

    public BoardPiece(PieceColor color, Side side, p60 sprite, int col, int row) {
        super(sprite);
        this.color = color;
        this.side = side;
        this.col=col;
        this.row=row;
        R(48, 48);
        initSprites();
    }

    /**
     * Builds from other, not this, with the sprite-less constructor. The copy has no marker, and
     * showMarker is false.
     */
    public BoardPiece copy(BoardPiece other) {
        return new BoardPiece(other.getColor(), other.getSide(),other.getCol(),other.getRow());
    }

    public int getCol() {
        return col;
    }

    public int getRow() {
        return row;
    }

    /**
     * True only when (x2,y2) lies in columns 0..8 and rows 0..4, is unoccupied, and (x1,y1) holds
     * a piece of the other side. x1 and y1 are not range-checked, so the caller must pass valid
     * indexes.
     */
    public final boolean canJumpTo(BoardCell[][] board, BoardPiece piece, int x1, int y1, int x2, int y2) {
        boolean retval=false;

        if ((x2>=0 && x2<=8) && (y2>=0 && y2<=4)) {
            if (board[x2][y2].isOccupied()) {
                retval = false;
            } else if (piece.getSide() == Side.BOTTOM) {
                if (board[x1][y1].isOccupied()) {
                    if (board[x1][y1].getPiece() != null) {
                        BoardPiece p1 = board[x1][y1].getPiece();
                        if (p1 != null && p1.getSide() == Side.TOP) {
                            retval = true;
                        }
                    }
                }
            } else {
                if (board[x1][y1].isOccupied()) {
                    if (board[x1][y1].getPiece() != null) {
                        BoardPiece p1 = board[x1][y1].getPiece();
                        if (p1 != null && p1.getSide() == Side.BOTTOM) {
                            retval = true;
                        }
                    }
                }

            }

        }
        return retval;
    }

    /**
     * Out-of-range coordinates give false instead of throwing. The board must be at least 9 by 5.
     */
    public final boolean isEmptyPoint(BoardCell[][] cells, int x, int y) {
        return ((x>=0 && x<=8) && (y>=0 && y<=4)) && !cells[x][y].isOccupied() ;
    }

    /**
     * Jump moves come first, then single steps in the order up, down, left, right, upLeft,
     * upRight, downLeft, downRight. Neighbours come from game.transition.moveBoard, while
     * occupancy is read from cells, so both must use the same coordinates. With no moveBoard the
     * list is empty.
     */
    public ArrayList<PieceMove> getAllMoves(BoardCell[][] cells, BoardPiece piece) {
        ArrayList<PieceMove> moveList = new ArrayList<>();

        moveList.addAll(getJumpMoves(cells, piece));

        if (game.transition != null && game.transition.moveBoard != null && game.transition.moveBoard.board != null) {
            // The cell is looked up by the passed piece's col and row, not this piece's.
            BoardCell boardCell = game.transition.moveBoard.board[piece.col][piece.row];
            BoardCell neighbor;

            neighbor=boardCell.up;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.col,neighbor.row)) {
                moveList.add(new PieceMove(piece.col, piece.row, neighbor.col, neighbor.row));
            }

            neighbor=boardCell.down;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.col,neighbor.row)) {
                moveList.add(new PieceMove(piece.col, piece.row, neighbor.col, neighbor.row));
            }

            neighbor=boardCell.left;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.col,neighbor.row)) {
                moveList.add(new PieceMove(piece.col, piece.row, neighbor.col, neighbor.row));
            }

            neighbor=boardCell.right;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.col,neighbor.row)) {
                moveList.add(new PieceMove(piece.col, piece.row, neighbor.col, neighbor.row));
            }

            neighbor=boardCell.upLeft;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.col,neighbor.row)) {
                moveList.add(new PieceMove(piece.col, piece.row, neighbor.col, neighbor.row));
            }

            neighbor=boardCell.upRight;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.col,neighbor.row)) {
                moveList.add(new PieceMove(piece.col, piece.row, neighbor.col, neighbor.row));
            }

            neighbor=boardCell.downLeft;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.col,neighbor.row)) {
                moveList.add(new PieceMove(piece.col, piece.row, neighbor.col, neighbor.row));
            }

            neighbor=boardCell.downRight;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.col,neighbor.row)) {
                moveList.add(new PieceMove(piece.col, piece.row, neighbor.col, neighbor.row));
            }
        }

        return moveList;
    }

    public ArrayList<PieceMove> getJumpMoves(BoardCell[][] cells, BoardPiece piece) {
        ArrayList<PieceMove> moveList = new ArrayList<>();


        // The result is empty when game or any link down to the board array is null.
        if (game!=null && game.transition!=null && game.transition.moveBoard!=null && game.transition.moveBoard.board!=null) {
            BoardCell boardCell = game.transition.moveBoard.board[piece.col][piece.row];
            BoardCell neighbor,depth;

            neighbor = boardCell.up;
            if (neighbor != null) {
                depth = neighbor.up;
                if (depth!=null && canJumpTo(cells, piece, neighbor.col, neighbor.row, depth.col, depth.row)) {
                    // up.up here is the same cell as depth.
                    moveList.add(new PieceMove(piece.col, piece.row, game.transition.moveBoard.board[piece.col][piece.row].up.up.col, game.transition.moveBoard.board[piece.col][piece.row].up.up.row));
                }
            }

            neighbor = boardCell.down;
            if (neighbor != null) {
                depth = neighbor.down;
                if (depth!=null &&  canJumpTo(cells, piece, neighbor.col, neighbor.row, depth.col, depth.row)) {
                    moveList.add(new PieceMove(piece.col, piece.row, game.transition.moveBoard.board[piece.col][piece.row].down.down.col, game.transition.moveBoard.board[piece.col][piece.row].down.down.row));
                }
            }

            neighbor = boardCell.left;
            if (neighbor != null) {
                depth = neighbor.left;
                if (depth!=null && canJumpTo(cells, piece, neighbor.col, neighbor.row, depth.col, depth.row)) {
                    moveList.add(new PieceMove(piece.col, piece.row, game.transition.moveBoard.board[piece.col][piece.row].left.left.col, game.transition.moveBoard.board[piece.col][piece.row].left.left.row));
                }
            }

            neighbor = boardCell.right;
            if (neighbor != null) {
                depth = neighbor.right;
                if (depth!=null && canJumpTo(cells, piece, neighbor.col, neighbor.row, depth.col, depth.row)) {
                    moveList.add(new PieceMove(piece.col, piece.row, game.transition.moveBoard.board[piece.col][piece.row].right.right.col, game.transition.moveBoard.board[piece.col][piece.row].right.right.row));
                }
            }

            neighbor = boardCell.upLeft;
            if (neighbor != null) {
                depth = neighbor.upLeft;
                if (depth!=null &&  canJumpTo(cells, piece, neighbor.col, neighbor.row, depth.col, depth.row)) {
                    moveList.add(new PieceMove(piece.col, piece.row, game.transition.moveBoard.board[piece.col][piece.row].upLeft.upLeft.col, game.transition.moveBoard.board[piece.col][piece.row].upLeft.upLeft.row));
                }
            }

            neighbor = boardCell.upRight;
            if (neighbor != null) {
                depth = neighbor.upRight;
                if (depth!=null &&  canJumpTo(cells, piece, neighbor.col, neighbor.row, depth.col, depth.row)) {
                    moveList.add(new PieceMove(piece.col, piece.row, game.transition.moveBoard.board[piece.col][piece.row].upRight.upRight.col, game.transition.moveBoard.board[piece.col][piece.row].upRight.upRight.row));
                }
            }

            neighbor = boardCell.downLeft;
            if (neighbor != null) {
                depth = neighbor.downLeft;
                if (depth!=null &&  canJumpTo(cells, piece, neighbor.col, neighbor.row, depth.col, depth.row)) {
                    moveList.add(new PieceMove(piece.col, piece.row, game.transition.moveBoard.board[piece.col][piece.row].downLeft.downLeft.col, game.transition.moveBoard.board[piece.col][piece.row].downLeft.downLeft.row));
                }
            }

            neighbor = boardCell.downRight;
            if (neighbor != null) {
                depth = neighbor.downRight;
                if (depth!=null &&  canJumpTo(cells, piece, neighbor.col, neighbor.row, depth.col, depth.row)) {
                    moveList.add(new PieceMove(piece.col, piece.row, game.transition.moveBoard.board[piece.col][piece.row].downRight.downRight.col, game.transition.moveBoard.board[piece.col][piece.row].downRight.downRight.row));
                }
            }

        }

        return moveList;
    }


    public Side getSide() {
        return side;
    }

    public PieceColor getColor() {
        return color;
    }

    public void initSprites() {

        // Both textures are loaded before the game null check. The name is colour plus theme plus
        // ".png", e.g. theme "2" gives "green-circle2.png".
        z50 greenTexture=new z50(a30.e.a("green-circle"+ game.getTheme()+".png"));
        greenTexture.H(z50.b.Linear,z50.b.Linear);

        z50 redTexture=new z50(a30.e.a("red-circle"+game.getTheme()+".png"));
        redTexture.H(z50.b.Linear,z50.b.Linear);

        if (game != null && game.skin!=null ) {
            // WHITE gets the green marker; every other colour gets the red one.
            if (color == PieceColor.WHITE) {
                this.marker=new p60(greenTexture);

            } else {
                this.marker=new p60(redTexture);
            }
        }


        // Reapplies a marker state set before the marker existed.
        if (showMarker) setMarked(true);
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setRow(int row) {
        this.row = row;
    }


    /**
     * Scale is reset and any running animation stopped on every call. False leaves no animation.
     */
    public void setSelected(boolean isSelected) {
        Q(1, 1);
        if (pieceAnim != null) pieceAnim.q();
        if (isSelected) {
            pieceAnim = un.N(this, 3, 0.5f).L(1.2f, 1.2f).t(-1, 0);
            pieceAnim.y(game.actions);
        } else {
            pieceAnim = null;
        }
    }

    /**
     * With no marker this returns before showMarker is written, so the old value stays.
     */
    public void setMarked(boolean isMarked) {
        if (marker == null) return;
        marker.Q(1, 1);
        showMarker = isMarked;
        if (markerAnim != null) markerAnim.q();
        if (showMarker) {
            markerAnim = un.N(marker, 3, 0.5f).L(1.1f, 1.1f).t(-1, 0);
            markerAnim.y(game.actions);
        } else {
            markerAnim = null;
        }
    }

    @Override
    public void r(g60 batch) {

        if (marker != null && showMarker) {


            // The marker is recentred on the displayed cell each draw, moved by -143 in y while
            // isShifted.
            BoardScene nGame=game.transition.displayedBoard;

            if (nGame!=null) {
                BoardCell boardCell = nGame.board[this.col][row];
                marker.O(boardCell.centerX - marker.B() / 2f,
                        boardCell.centerY - marker.u() / 2f+(game.transition.isShifted?-143:0));

                // markersVisible gates only drawing; the position is still updated.
                if (game.transition.markersVisible) {
                    marker.r(batch);

                }
            }
        }

        super.r(batch);

        // Centres this sprite on the cell actor at [col][row]; skipped when the board, its array
        // or that cell is null.
        if (game.transition.displayedBoard!=null  && game.transition.displayedBoard.board!=null && game.transition.displayedBoard.board[col][row] != null) {
            v90 actor = game.transition.displayedBoard.board[col][row];
            O(actor.L() + actor.K() / 2f - B() / 2f,
                    actor.N() + actor.x() / 2f - u() / 2f);
        }

    }

    public enum PieceColor {BLACK, WHITE}
    public enum Side {
        TOP, BOTTOM
    }

}
