/*
 * Checks the rules of MainGame.move on a fresh classic game, built in setUp for every test. A tile
 * merges at most once per move in each direction, and a move that changes nothing spawns no tile
 * and stores no undo step. A full board with a merge left is not lost.
 */
package com.chen.cy2048.game;

import com.chen.cy2048.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The merge rules of MainGame.move on the board GameActivity shows. */
@RunWith(RobolectricTestRunner.class)
public class MoveRulesTest {

    private MainGame game;

    @Before
    public void setUp() {
        TestServer.start();
        game = Boards.view(Boards.start("normal").get()).game;
    }

    @Test
    public void eachTileMergesAtMostOncePerMoveInAllDirections() {
        // The cases show what each direction does: 3 packs toward the first cell of each row, 1
        // toward the last, 0 toward the top row and 2 toward the bottom. In the direction 3 case,
        // 2 2 2 2 gives 4 4, not 8, and 4 4 8 gives 8 8, not 16. The row 2 0 2 4 gives 4 4, so the
        // points are 8 + 8 + 4 = 20; every case is laid out to score 20.
        String[][] cases = {
                // direction, board before, board after (without the new tile)
                {"3", "2 2 2 2/4 4 8 0/0 0 0 0/2 0 2 4", "4 4 0 0/8 8 0 0/0 0 0 0/4 4 0 0"},
                {"1", "2 2 2 2/0 8 4 4/0 0 0 0/4 2 0 2", "0 0 4 4/0 0 8 8/0 0 0 0/0 0 4 4"},
                {"0", "2 4 0 2/2 4 0 0/2 8 0 2/2 0 0 4", "4 8 0 4/4 8 0 4/0 0 0 0/0 0 0 0"},
                {"2", "2 0 0 4/2 8 0 2/2 4 0 0/2 4 0 2", "0 0 0 0/0 0 0 0/4 8 0 4/4 8 0 4"},
        };
        for (String[] c : cases) {
            Boards.set(game, c[1]);
            // Reset so each case's score is counted on its own.
            game.score = 0;
            game.move(Integer.parseInt(c[0]));
            Boards.assertMoved(c[2], game);
            assertEquals("direction " + c[0], 20, game.score);
        }
    }

    @Test
    public void moveThatChangesNothingAddsNoTile() {
        String board = "2 4 8 16/4 2 0 0/8 0 0 0/0 0 0 0";
        Boards.set(game, board);
        // Nothing can slide or merge either way: each row is packed to the left and each column to
        // the top, with no equal neighbours.
        game.move(3);
        game.move(0);
        assertEquals(board, Boards.read(game));
        assertEquals(0, game.score);
        assertFalse(game.canUndo);
    }

    @Test
    public void fullBoardWithAMergeLeftIsNotLost() {
        // After the two 2s merge the board is full, but the two 256s still can
        Boards.set(game, "16 2 2 64/8 16 32 16/32 64 128 256/64 128 512 256");
        game.move(3);
        assertEquals(16, Boards.tiles(game));
        assertFalse(Boards.playedLostSound(game));
    }
}
