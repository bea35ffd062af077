/*
 * Builds the letter grid for a word search from the shared list WorldGridLayer.words and tests
 * player selections against it. fill() blanks every cell and tries each word from a random start
 * cell, moving on cell by cell, while addWord() tries the directions at one cell. Words that never
 * fit are removed from the list, which is also cut to a size cap. Blanks then get random letters.
 * Placed words keep their endpoints, which checkSelection() compares with two selected letters.
 */
package com.jalvovo.models;

import com.jalvovo.WordSearch;
import com.jalvovo.world.WorldGridLayer;
import com.moribitotech.mtx.settings.AppSettings;

public class Grid {
    public int size;
    public float startX;
    public float startY;
    public int width;
    public int height;
    private int rows;
    private int cols;
    static final String LETTERS="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Indexed grid[row][col] and null until clear() or fill() has run.
     */
    private char[][] grid;


    public Grid(int rows, int cols,int size){
        this.rows=rows;
        this.cols=cols;
        this.size=size;
        this.width=cols*this.size;
        this.height=rows*this.size;

    }

    public Character getLetter(int x, int y) {
        return grid[x][y];
    }


    public void clear() {
        grid = new char[rows][cols];
        for (int x = 0; x < rows; x++) {
            for (int y = 0; y < cols; y++) {
                grid[x][y] = ' ';
            }
        }
    }

    /**
     * Returns how many words were placed; afterwards the shared list holds only those words, in
     * their original order.
     */
    public int fill() {
        clear();
        int placed = 0;
        WordActor w;
        for (int j = 0; j < WorldGridLayer.words.size(); j++) {
            w = WorldGridLayer.words.get(j);
            boolean worked = false;
            int xTemp, yTemp;
            // The scan visits each cell once, row by row, wrapping from the last cell to (0,0),
            // and gives up when it returns to this start.
            int xt = (int) (Math.random() * rows);
            int yt = (int) (Math.random() * cols);
            xTemp = xt;
            yTemp = yt;

            // words longer than the grid can never fit
            if (w.grid.length() <= Math.max(rows, cols)) {
                while (true) {
                    worked = addWord(w, xTemp, yTemp);
                    if (!worked) {
                        yTemp++;
                        if (yTemp > cols - 1) {
                            xTemp++;
                            if (xTemp > rows - 1) {
                                xTemp = 0;
                            }
                            yTemp = 0;
                        }
                    }
                    if (worked) {
                        break;
                    }
                    if (xTemp == xt && yTemp == yt) {
                        break;
                    }
                }
            }
            if (!worked) {
                System.out.println("Word '" + w.list + "' dropped, too long or no suitable space left.");
                // Removal shifts later words down, so j steps back to test the word now at this
                // index.
                WorldGridLayer.words.remove(j);
                j--;
            } else {
                placed++;
                int wsize = 18;
                // Cap is 18 words, or 9 on screens under 400 high or in online mode.
                if (AppSettings.SCREEN_H < 400 || WordSearch.MODE == WordSearch.GAME_MODE.ONLINE) wsize = 9;
                if (placed >= wsize) {
                    // Example: 25 words with a cap of 18; once 18 are placed at indexes 0-17,
                    // indexes 24 down to 18 are removed.
                    for (int k = WorldGridLayer.words.size() - 1; k >= placed; k--) {
                        WorldGridLayer.words.remove(k);
                    }
                    break;
                }
            }
        }

        for (int x = 0; x < rows; x++) {
            for (int y = 0; y < cols; y++) {
                if (grid[x][y] == ' ') {
                    grid[x][y] = LETTERS.charAt((int) (Math.random() * LETTERS.length()));
                }
            }
        }
        
        return placed;
    }

    private boolean addWord(WordActor word, int x, int y) {
        // cx and cy each start at -1, 0 or 1; the pair (0,0) is rejected below since it has no
        // direction.
        int cx = (int) (Math.random() * 3) - 1;
        int cy = (int) (Math.random() * 3) - 1;
        int xSpot, ySpot;
        int tries = 0;
        boolean fit;
        while (true) {
            // Cell of the last letter. A fit needs that cell inside the grid, and each cell on the
            // line must be blank or already hold the same letter, so words may cross.
            xSpot = x + ((word.grid.length() - 1) * cx);
            ySpot = y + ((word.grid.length() - 1) * cy);
            if ((cx == 0 && cy == 0) || xSpot < 0 || xSpot >= rows || ySpot < 0 || ySpot >= cols) {
                fit = false;
            } else {
                fit = true;
                for (int slot = 0; slot < word.grid.length(); slot++) {
                    char test = grid[x + (cx * slot)][y + (cy * slot)];
                    if (test != ' ' && test != word.grid.charAt(slot))
                        fit = false;
                }
            }
            // Steps through the nine (cx, cy) pairs, with cy changing fastest and wrapping; nine
            // tries from any start cover each pair once, so all eight directions get tested.
            if (!fit) {
                cy++;
                if (cy > 1) {

                    cx++;
                    if (cx > 1) {
                        cx = -1;
                    }
                    cy = -1;
                }
            }
            tries++;
            if (fit || tries > 8)
                break;
        }

        if (fit) {
            for (int slot = 0; slot < word.grid.length(); slot++) {
                grid[x + (cx * slot)][y + (cy * slot)] = word.grid.charAt(slot);
            }
            // Endpoints are built with the column index y first, so letter positions must use the
            // same order for checkSelection() to match.
            word.endpt1 = new GridPosition(y, x);
            word.endpt2 = new GridPosition(ySpot, xSpot);
        }
        return fit;
    }


    /**
     * Finds an unfound word whose endpoints equal the two letters' positions in either order,
     * marks it found so it counts only once, and returns it; null otherwise.
     */
    public WordActor checkSelection(Letter lt1, Letter lt2) {
        GridPosition pos1, pos2;
        pos1 = lt1.pos;
        pos2 = lt2.pos;
        for (int i = 0; i < WorldGridLayer.words.size(); i++) {
            WordActor w = WorldGridLayer.words.get(i);
            if (((w.endpt1.row == pos1.row && w.endpt1.col == pos1.col && w.endpt2.row == pos2.row && w.endpt2.col == pos2.col)
                    || (w.endpt2.row == pos1.row && w.endpt2.col == pos1.col && w.endpt1.row == pos2.row && w.endpt1.col == pos2.col)) && !w.found) {
                w.found = true;
                return w;
            }
        }
        return null;
    }  
    
    /**
     * Same test against the given word only.
     */
    public WordActor checkSelection(Letter lt1, Letter lt2, WordActor w) {
        GridPosition pos1, pos2;
        pos1 = lt1.pos;
        pos2 = lt2.pos;
        if (((w.endpt1.row == pos1.row && w.endpt1.col == pos1.col && w.endpt2.row == pos2.row && w.endpt2.col == pos2.col)
                || (w.endpt2.row == pos1.row && w.endpt2.col == pos1.col && w.endpt1.row == pos2.row && w.endpt1.col == pos2.col)) && !w.found) {
            w.found = true;
            return w;
        }
        return null;
    }

}
