/*
 * Row and column pair; the no-argument constructor gives (-1, -1).
 */
package com.renreto.shologuti.util;

public class RawPosition {
	public int row;
	public int col;
	
	public RawPosition() {
		row = -1;
		col = -1;
	}
	
	public RawPosition(int r, int c) {
		row = r;
		col = c;
	}
}
