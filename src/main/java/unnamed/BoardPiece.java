/*
 * Models one game piece as a libGDX sprite that also works out its own legal moves. getMoves and
 * getJumpMoves walk the neighbour links of game.state.boardCopy, and test each target against the
 * occupancy of the cells array the caller passes, using isEmptyPoint and canJumpTo. setSelected
 * and setMarked run endless scale tweens on game.actions. draw places the marker and the piece on
 * the cell at [row][col] of game.state.boardScene, so row and col must be kept current through
 * setRow and setCol whenever the piece moves.
 */
package unnamed;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A piece sprite on the board, with a marker sprite that can be shown under it.
 */
public class BoardPiece extends Sprite {

    /**
     * The cast throws if Gdx.app.getApplicationListener() is not a GameScreen. The field is set
     * before any constructor body runs, so initSprites can use it.
     */
    public final GameScreen game = (GameScreen) Gdx.app.getApplicationListener();

    /**
     * Handles of the running scale tweens; each is killed before a new one replaces it, so a
     * sprite never has two tweens fighting over its scale.
     */
    public Tween pieceAnim, markerAnim;
    public Sprite marker;
    /**
     * Read by initSprites as well as draw, so a mark set before the marker exists is replayed once
     * the marker is built.
     */
    public boolean showMarker;

    public PieceColor color;
    public Side side;
    /**
     * Grid position used both to find this piece's cell in boardCopy and boardScene and as the
     * source of every PieceMove it builds.
     */
    public int row , col;


    /**
     * This constructor skips setSize and initSprites. marker stays null, so setMarked does
     * nothing and draw draws no marker.
     */
    public BoardPiece(PieceColor color, Side side,int col,int row) {
        this.color = color;
        this.side = side;
        this.col=col;
        this.row=row;
    }

    public BoardPiece(PieceColor color, Side side, Sprite sprite, int col, int row) {
        super(sprite);
        this.color = color;
        this.side = side;
        this.col=col;
        this.row=row;
        // The 48 by 48 size is what draw centres on the cell, using getWidth and getHeight.
        setSize(48, 48);
        initSprites();
    }

    /**
     * Reads only the argument, never this piece: the result carries the other piece's colour,
     * side, column and row, built through the constructor that takes no Sprite.
     */
    public BoardPiece copy(BoardPiece other) {
        return new BoardPiece(other.getPieceColor(), other.getSide(),other.getCol(),other.getRow());
    }

    public int getCol() {
        return col;
    }

    public int getRow() {
        return row;
    }

    /**
     * True only when (x2,y2) lies in rows 0..8 and columns 0..4, is unoccupied, and (x1,y1) holds
     * a piece of the other side. x1 and y1 are not range-checked, so the caller must pass valid
     * indexes.
     */
    public final boolean canJumpTo(BoardCell[][] board, BoardPiece piece, int x1, int y1, int x2, int y2) {
        boolean retval=false;

        // The first index is bounded by 0..8 and the second by 0..4; since callers pass a cell's
        // row first, rows run 0..8 and columns 0..4.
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
     * The range test runs first and && short-circuits, so an out-of-range point such as (9,0)
     * returns false without indexing cells.
     */
    public final boolean isEmptyPoint(BoardCell[][] cells, int x, int y) {
        return ((x>=0 && x<=8) && (y>=0 && y<=4)) && !cells[x][y].isOccupied() ;
    }

    /**
     * Jump moves come first, then single steps in the order up, down, left, right, upLeft,
     * upRight, downLeft, downRight. Neighbours come from game.state.boardCopy, while
     * occupancy is read from cells, so both must use the same coordinates. With no moveBoard the
     * list is empty.
     */
    public ArrayList<PieceMove> getMoves(BoardCell[][] cells, BoardPiece piece) {
        ArrayList<PieceMove> moveList = new ArrayList<>();

        // Jumps are gathered by a separate pass so they sit at the front of the list.
        moveList.addAll(getJumpMoves(cells, piece));

        if (game.state != null && game.state.boardCopy != null && game.state.boardCopy.board != null) {
            // The cell is looked up by the passed piece's row and col, not this piece's.
            BoardCell boardCell = game.state.boardCopy.board[piece.row][piece.col];
            BoardCell neighbor;

            // Each direction adds a single step only when the linked cell exists and isEmptyPoint
            // finds it free and in range.
            neighbor=boardCell.up;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.row,neighbor.col)) {
                moveList.add(new PieceMove(piece.row, piece.col, neighbor.row, neighbor.col));
            }

            neighbor=boardCell.down;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.row,neighbor.col)) {
                moveList.add(new PieceMove(piece.row, piece.col, neighbor.row, neighbor.col));
            }

            neighbor=boardCell.left;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.row,neighbor.col)) {
                moveList.add(new PieceMove(piece.row, piece.col, neighbor.row, neighbor.col));
            }

            neighbor=boardCell.right;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.row,neighbor.col)) {
                moveList.add(new PieceMove(piece.row, piece.col, neighbor.row, neighbor.col));
            }

            neighbor=boardCell.upLeft;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.row,neighbor.col)) {
                moveList.add(new PieceMove(piece.row, piece.col, neighbor.row, neighbor.col));
            }

            neighbor=boardCell.upRight;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.row,neighbor.col)) {
                moveList.add(new PieceMove(piece.row, piece.col, neighbor.row, neighbor.col));
            }

            neighbor=boardCell.downLeft;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.row,neighbor.col)) {
                moveList.add(new PieceMove(piece.row, piece.col, neighbor.row, neighbor.col));
            }

            neighbor=boardCell.downRight;
            if (neighbor!=null && isEmptyPoint(cells,neighbor.row,neighbor.col)) {
                moveList.add(new PieceMove(piece.row, piece.col, neighbor.row, neighbor.col));
            }
        }

        return moveList;
    }

    /**
     * For each of the eight directions a jump needs two linked cells in a row: the nearer must
     * hold an opposite-side piece and the farther must be empty. For example, if a piece at (4,2)
     * has up neighbour (3,2) holding an opposite-side piece and that cell's up is an empty (2,2),
     * the move (4,2) to (2,2) is added.
     */
    public ArrayList<PieceMove> getJumpMoves(BoardCell[][] cells, BoardPiece piece) {
        ArrayList<PieceMove> moveList = new ArrayList<>();


        // Without a boardCopy board no links can be followed, so the list comes back empty.
        if (game!=null && game.state!=null && game.state.boardCopy!=null && game.state.boardCopy.board!=null) {
            BoardCell boardCell = game.state.boardCopy.board[piece.row][piece.col];
            BoardCell neighbor,depth;

            neighbor = boardCell.up;
            if (neighbor != null) {
                depth = neighbor.up;
                if (depth!=null && canJumpTo(cells, piece, neighbor.row, neighbor.col, depth.row, depth.col)) {
                    // The target reached through the up.up chain is the same cell already tested
                    // as depth.
                    moveList.add(new PieceMove(piece.row, piece.col, game.state.boardCopy.board[piece.row][piece.col].up.up.row, game.state.boardCopy.board[piece.row][piece.col].up.up.col));
                }
            }

            neighbor = boardCell.down;
            if (neighbor != null) {
                depth = neighbor.down;
                if (depth!=null &&  canJumpTo(cells, piece, neighbor.row, neighbor.col, depth.row, depth.col)) {
                    moveList.add(new PieceMove(piece.row, piece.col, game.state.boardCopy.board[piece.row][piece.col].down.down.row, game.state.boardCopy.board[piece.row][piece.col].down.down.col));
                }
            }

            neighbor = boardCell.left;
            if (neighbor != null) {
                depth = neighbor.left;
                if (depth!=null && canJumpTo(cells, piece, neighbor.row, neighbor.col, depth.row, depth.col)) {
                    moveList.add(new PieceMove(piece.row, piece.col, game.state.boardCopy.board[piece.row][piece.col].left.left.row, game.state.boardCopy.board[piece.row][piece.col].left.left.col));
                }
            }

            neighbor = boardCell.right;
            if (neighbor != null) {
                depth = neighbor.right;
                if (depth!=null && canJumpTo(cells, piece, neighbor.row, neighbor.col, depth.row, depth.col)) {
                    moveList.add(new PieceMove(piece.row, piece.col, game.state.boardCopy.board[piece.row][piece.col].right.right.row, game.state.boardCopy.board[piece.row][piece.col].right.right.col));
                }
            }

            neighbor = boardCell.upLeft;
            if (neighbor != null) {
                depth = neighbor.upLeft;
                if (depth!=null &&  canJumpTo(cells, piece, neighbor.row, neighbor.col, depth.row, depth.col)) {
                    moveList.add(new PieceMove(piece.row, piece.col, game.state.boardCopy.board[piece.row][piece.col].upLeft.upLeft.row, game.state.boardCopy.board[piece.row][piece.col].upLeft.upLeft.col));
                }
            }

            neighbor = boardCell.upRight;
            if (neighbor != null) {
                depth = neighbor.upRight;
                if (depth!=null &&  canJumpTo(cells, piece, neighbor.row, neighbor.col, depth.row, depth.col)) {
                    moveList.add(new PieceMove(piece.row, piece.col, game.state.boardCopy.board[piece.row][piece.col].upRight.upRight.row, game.state.boardCopy.board[piece.row][piece.col].upRight.upRight.col));
                }
            }

            neighbor = boardCell.downLeft;
            if (neighbor != null) {
                depth = neighbor.downLeft;
                if (depth!=null &&  canJumpTo(cells, piece, neighbor.row, neighbor.col, depth.row, depth.col)) {
                    moveList.add(new PieceMove(piece.row, piece.col, game.state.boardCopy.board[piece.row][piece.col].downLeft.downLeft.row, game.state.boardCopy.board[piece.row][piece.col].downLeft.downLeft.col));
                }
            }

            neighbor = boardCell.downRight;
            if (neighbor != null) {
                depth = neighbor.downRight;
                if (depth!=null &&  canJumpTo(cells, piece, neighbor.row, neighbor.col, depth.row, depth.col)) {
                    moveList.add(new PieceMove(piece.row, piece.col, game.state.boardCopy.board[piece.row][piece.col].downRight.downRight.row, game.state.boardCopy.board[piece.row][piece.col].downRight.downRight.col));
                }
            }

        }

        return moveList;
    }


    public Side getSide() {
        return side;
    }

    public PieceColor getPieceColor() {
        return color;
    }

    /**
     * Must run after game is set and after the Sprite has its texture; it loads two new textures
     * on every call, whatever the colour.
     */
    public void initSprites() {

        // The theme string is spliced into the file name, so each theme needs its own pair of
        // circle images.
        Texture greenTexture=new Texture(Gdx.files.internal("green-circle"+ game.getTheme()+".png"));
        greenTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Linear filtering keeps the circles smooth while their tween scales them above 1.
        Texture redTexture=new Texture(Gdx.files.internal("red-circle"+game.getTheme()+".png"));
        redTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        // Pieces are made and skinned only while a scene is built, whose next build disposes these.
        Collections.addAll(game.state.sceneTextures, greenTexture, redTexture);

        // With no skin the marker stays null, and setMarked and draw then skip it.
        if (game != null && game.skin!=null ) {
            if (color == PieceColor.WHITE) {
                this.marker=new Sprite(greenTexture);

            } else {
                this.marker=new Sprite(redTexture);
            }
        }


        // Restarts the marker tween if the piece was marked before the marker existed.
        if (showMarker) setMarked(true);
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setRow(int row) {
        this.row = row;
    }


    /**
     * Scale is reset to 1 first so a killed tween cannot leave the piece half-enlarged.
     */
    public void setSelected(boolean isSelected) {
        setScale(1, 1);
        if (pieceAnim != null) pieceAnim.kill();
        if (isSelected) {
            // Pulses between scale 1 and 1.2 over 0.5 seconds per half-cycle; a repeat count of -1
            // keeps it going until it is killed.
            pieceAnim = Tween.to(this, BoardAccessor.SCALE, 0.5f).target(1.2f, 1.2f).repeatYoyo(-1, 0);
            pieceAnim.start(game.actions);
        } else {
            pieceAnim = null;
        }
    }

    public void setMarked(boolean isMarked) {
        // With no marker, showMarker is left unchanged.
        if (marker == null) return;
        marker.setScale(1, 1);
        showMarker = isMarked;
        if (markerAnim != null) markerAnim.kill();
        if (showMarker) {
            // Same endless yoyo as selection, but only up to 1.1 times the marker's size.
            markerAnim = Tween.to(marker, BoardAccessor.SCALE, 0.5f).target(1.1f, 1.1f).repeatYoyo(-1, 0);
            markerAnim.start(game.actions);
        } else {
            markerAnim = null;
        }
    }

    @Override
    public void draw(Batch batch) {

        // The marker is drawn before super.draw so the piece covers it.
        if (marker != null && showMarker) {


            // The marker is recentred on the displayed cell each draw, moved by -143 in y while
            // boardFlipped.
            BoardScene boardScene=game.state.boardScene;

            if (boardScene!=null) {
                BoardCell boardCell = boardScene.board[row][this.col];
                marker.setPosition(boardCell.centerX - marker.getWidth() / 2f,
                        boardCell.centerY - marker.getHeight() / 2f+(game.state.boardFlipped?-143:0));

                // started gates only drawing; the position is still updated.
                if (game.state.started) {
                    marker.draw(batch);

                }
            }
        }

        // The piece is drawn at its current position; the position set below only takes effect on
        // the next draw.
        super.draw(batch);

        // Centres this sprite on the cell actor at [row][col]; skipped when the board, its array
        // or that cell is null.
        if (game.state.boardScene!=null  && game.state.boardScene.board!=null && game.state.boardScene.board[row][col] != null) {
            Actor actor = game.state.boardScene.board[row][col];
            setPosition(actor.getX() + actor.getWidth() / 2f - getWidth() / 2f,
                    actor.getY() + actor.getHeight() / 2f - getHeight() / 2f);
        }

    }

    /**
     * WHITE pieces get the green marker and every other colour the red one.
     */
    public enum PieceColor {BLACK, WHITE}
    /**
     * The side decides which pieces a piece may jump in canJumpTo.
     */
    public enum Side {
        TOP, BOTTOM
    }

}
