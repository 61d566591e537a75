/*
 * One board piece with an id and a square; the full constructor marks it active.
 */
package com.renreto.shologuti.util;

public class RawPiece {
	public String id;
	public int row;
	public int col;
	public boolean isActive;
	
	public RawPiece() { }
	
	public RawPiece(String id, int row, int col) {
		this.id = id;
		this.row = row;
		this.col = col;
		this.isActive = true;
	}
}
