/*
 * Mutable state of one match: both players and their pieces, whose turn it is, the move history,
 * status, selection and capture counters.
 */
package com.renreto.shologuti.util;

import java.util.ArrayList;

public class RawGame {
	public RawPlayer player1;
	public RawPlayer player2;
	public boolean isPlayer1Turn = true;
	public ArrayList<RawMove> movePath = new ArrayList<>();
	public RawGameStatus status;
	/**
	 * Starts at (-1, -1), outside the rows and columns any piece occupies.
	 */
	public RawPosition selectedPiecePosition = new RawPosition(-1, -1);
	public boolean isPrivate;
	public String updatedBy;
	public String updatedTime;
	public boolean isGameReset = false;

    public int greenCapturedCount = 0; //overall number of green pieces captured by red
	public int redCapturedCount  = 0; //overall number of red pieces captured by green

	public int smileyType = 0;

	
	/**
	 * Searches player1's pieces, then player2's, and returns the first one on the given square, or
	 * null; isActive is not checked, so an inactive piece on that square is still returned.
	 */
	public RawPiece getRawPiece(int row, int col) {		
		if(player1 != null) {
			for(int i = 0; i < player1.pieces.size(); i++) {
				RawPiece piece = player1.pieces.get(i);
				if(piece.row == row && piece.col == col) {
					return piece;
				}
			}
		}
		if(player2 != null) {
			for(int i = 0; i < player2.pieces.size(); i++) {
				RawPiece piece = player2.pieces.get(i);
				if(piece.row == row && piece.col == col) {
					return piece;
				}
			}
		}
		return null;
	}
	
	@Override
	public String toString() {
		return "status: " + status + 
				"isPrivate: " + isPrivate;
	}
}
