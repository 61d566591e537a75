/*
 * Plain holder for one move: the source and target grid cells by row and column, and whether the
 * move captures; nothing here checks the values.
 */
package com.renreto.shologuti.util;

public class RawMove {
	public int fromRow;
	public int fromCol;
	public int toRow;
	public int toCol;
	public boolean isCapture;
	
	public RawMove() { }
	
	public RawMove(int fromRow, int fromCol, int toRow, int toCol, boolean isCapture) {
		this.fromRow = fromRow;
		this.fromCol = fromCol;
		this.toRow = toRow;
		this.toCol = toCol;
		this.isCapture = isCapture;
	}
}
