package com.jalvovo.models;

/**
 * A cell of the grid, built column first, as Grid and WorldGridLayer do.
 */
public class GridPosition {
	public int col;
	public int row;

	public GridPosition(int col, int row) {
		this.col = col;
		this.row = row;
	}
}
