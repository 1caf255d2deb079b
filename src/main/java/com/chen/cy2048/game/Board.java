package com.chen.cy2048.game;

import java.util.ArrayList;
import java.util.List;

/**
 * The 4x4 board and the copy of it taken before the last move; cells are indexed [x][y], x being
 * the column and y the row, and an empty cell is null.
 */
public class Board {
    public static final int SIZE = 4;

    public final Tile[][] field = new Tile[SIZE][SIZE];
    /**
     * The board before the last move that changed it; MainGame.move writes it and undo reads it
     * back.
     */
    public final Tile[][] undoField = new Tile[SIZE][SIZE];

    /**
     * Copies every cell of from into to; tiles never change, so they can be shared.
     */
    static void copy(Tile[][] from, Tile[][] to) {
        for (int xx = 0; xx < SIZE; xx++) {
            // Copies tile references column by column; the column arrays stay separate, so later
            // writes to one grid never touch the other.
            System.arraycopy(from[xx], 0, to[xx], 0, SIZE);
        }
    }

    /** Empties both the board and its undo copy. */
    void clear() {
        for (int xx = 0; xx < SIZE; xx++) {
            for (int yy = 0; yy < SIZE; yy++) {
                field[xx][yy] = null;
                // The undo copy is emptied too, so nothing from an earlier game can be restored.
                undoField[xx][yy] = null;
            }
        }
    }

    /** 空格子，每个是 {x, y} */
    List<int[]> emptyCells() {
        List<int[]> cells = new ArrayList<>();
        for (int xx = 0; xx < SIZE; xx++) {
            for (int yy = 0; yy < SIZE; yy++) {
                if (field[xx][yy] == null) {
                    // Ordered by column, then row; an empty list when the board is full.
                    cells.add(new int[]{xx, yy});
                }
            }
        }
        return cells;
    }

    /**
     * Whether a move is still possible: an empty cell, or two equal tiles side by side.
     */
    boolean movesAvailable() {
        for (int xx = 0; xx < SIZE; xx++) {
            for (int yy = 0; yy < SIZE; yy++) {
                Tile tile = field[xx][yy];
                if (tile == null) {
                    // A single empty cell is enough for a move.
                    return true;
                }
                // Only the right and lower neighbours are compared; the left and upper pairs are
                // reached from the other cell, so each pair is checked once.
                if (xx + 1 < SIZE && field[xx + 1][yy] != null
                        && field[xx + 1][yy].getValue() == tile.getValue()) {
                    return true;
                }
                if (yy + 1 < SIZE && field[xx][yy + 1] != null
                        && field[xx][yy + 1].getValue() == tile.getValue()) {
                    return true;
                }
            }
        }
        return false;
    }
}
