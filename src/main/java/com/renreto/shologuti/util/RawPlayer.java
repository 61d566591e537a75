/*
 * One side of a match. The three-argument constructor lays out the side's sixteen starting pieces:
 * red in rows 0 to 3 and green in rows 5 to 8, leaving row 4 empty between them.
 */
package com.renreto.shologuti.util;

import java.util.ArrayList;

public class RawPlayer {
	public String name;
	public String id;
	public boolean isRedPlayer;
	public ArrayList<RawPiece> pieces;
	public boolean wantPlayAgain;
	public boolean rejectPlayAgain;
	
	/**
	 * Leaves pieces null and every flag false.
	 */
	public RawPlayer() { }
	public RawPlayer(String aName, String aId, boolean aIsRedPlayer) {
		name = aName;
		id = aId;
		isRedPlayer = aIsRedPlayer;		
		pieces = new ArrayList<>();
		wantPlayAgain = false;
		rejectPlayAgain = false;
		
		// Each side gets two full rows of five, a row of three in columns 1 to 3, and columns 0, 2
		// and 4 of its outermost row: 5 + 5 + 3 + 3 = 16 pieces, numbered r1 to r16 or g1 to g16.
		if(isRedPlayer) {
			pieces.add(new RawPiece("r1", 3, 0));
			pieces.add(new RawPiece("r2", 3, 1));
			pieces.add(new RawPiece("r3", 3, 2));
			pieces.add(new RawPiece("r4", 3, 3));
			pieces.add(new RawPiece("r5", 3, 4));
			pieces.add(new RawPiece("r6", 2, 0));
			pieces.add(new RawPiece("r7", 2, 1));
			pieces.add(new RawPiece("r8", 2, 2));
			pieces.add(new RawPiece("r9", 2, 3));
			pieces.add(new RawPiece("r10", 2, 4));
			pieces.add(new RawPiece("r11", 1, 1));
			pieces.add(new RawPiece("r12", 1, 2));
			pieces.add(new RawPiece("r13", 1, 3));
			pieces.add(new RawPiece("r14", 0, 0));
			pieces.add(new RawPiece("r15", 0, 2));
			pieces.add(new RawPiece("r16", 0, 4));
		}
		else {
			pieces.add(new RawPiece("g1", 5, 0));
			pieces.add(new RawPiece("g2", 5, 1));
			pieces.add(new RawPiece("g3", 5, 2));
			pieces.add(new RawPiece("g4", 5, 3));
			pieces.add(new RawPiece("g5", 5, 4));
			pieces.add(new RawPiece("g6", 6, 0));
			pieces.add(new RawPiece("g7", 6, 1));
			pieces.add(new RawPiece("g8", 6, 2));
			pieces.add(new RawPiece("g9", 6, 3));
			pieces.add(new RawPiece("g10", 6, 4));
			pieces.add(new RawPiece("g11", 7, 1));
			pieces.add(new RawPiece("g12", 7, 2));
			pieces.add(new RawPiece("g13", 7, 3));
			pieces.add(new RawPiece("g14", 8, 0));
			pieces.add(new RawPiece("g15", 8, 2));
			pieces.add(new RawPiece("g16", 8, 4));
		}
	}		
}
