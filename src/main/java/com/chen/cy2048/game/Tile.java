package com.chen.cy2048.game;

/**
 * One numbered tile; a moved or merged tile is replaced by a new one, so a tile never changes.
 */
public class Tile {
    /** 所在的列 */
    final int x;
    /** 所在的行 */
    final int y;
    /**
     * Only 2 or 4 from MainGame, or doubled by a merge, so always a power of two.
     */
    private final int value;

    public Tile(int x, int y, int value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
