/*
 * Test helpers for the game tests: start builds GameActivity with the model extra, and view takes
 * the MainView out of the content frame. set, read, tiles and assertMoved map between the game's
 * grid and a row string. Token i of that string lands in field[i % 4][i / 4], so the first index
 * is the column and the second the row. touch feeds a two-event gesture to the view, and
 * playedLostSound inspects the listener's sound pool.
 */
package com.chen.cy2048.game;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.chen.cy2048.R;
import com.chen.cy2048.activitys.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the game screen and reads or writes its board as rows like "2 0 0 4/0 0 0 0/...". */
final class Boards {

    static ActivityController<GameActivity> start(String model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        return Robolectric.buildActivity(GameActivity.class, intent.putExtra("model", model)).setup();
    }

    static MainView view(Activity activity) {
        return (MainView) ((ViewGroup) activity.findViewById(R.id.content_main_view)).getChildAt(0);
    }

    static void set(MainGame game, String rows) {
        // Slashes become spaces so the 16 tokens read in row order; token 5, for example, goes to
        // field[1][1]. Fewer than 16 tokens throws ArrayIndexOutOfBoundsException and a non-number
        // throws NumberFormatException.
        String[] values = rows.replace('/', ' ').split(" ");
        for (int i = 0; i < 16; i++) {
            int value = Integer.parseInt(values[i]);
            // A 0 becomes null, the empty cell; all 16 cells are written, so nothing from the
            // previous board survives.
            game.grid.field[i % 4][i / 4] = value == 0 ? null : new Tile(i % 4, i / 4, value);
        }
    }

    static String read(MainGame game) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            Tile tile = game.grid.field[i % 4][i / 4];
            // Cell 0 gets no separator, cells 4, 8 and 12 start a new row with a slash, and the
            // rest get a space; empty cells print 0, so read output can be passed straight back to
            // set.
            rows.append(i == 0 ? "" : i % 4 == 0 ? "/" : " ").append(tile == null ? 0 : tile.getValue());
        }
        return rows.toString();
    }

    static int tiles(MainGame game) {
        int count = 0;
        for (int i = 0; i < 16; i++) {
            count += game.grid.field[i % 4][i / 4] == null ? 0 : 1;
        }
        return count;
    }

    /** The board is expected plus one new 2 or 4 in a cell expected empty. */
    static void assertMoved(String expected, MainGame game) {
        // Every differing cell must be an expected 0 that now holds 2 or 4, and there must be
        // exactly one. A move that spawned no tile, or put a tile in the wrong place, fails with
        // the current board as the message.
        String[] want = expected.replace('/', ' ').split(" ");
        String[] got = read(game).replace('/', ' ').split(" ");
        int added = 0;
        for (int i = 0; i < 16; i++) {
            if (!want[i].equals(got[i])) {
                assertTrue(read(game), want[i].equals("0") && got[i].matches("[24]"));
                added++;
            }
        }
        assertEquals(read(game), 1, added);
    }

    static void touch(MainView view, float x0, float y0, float x1, float y1) {
        // A down at time 0 and an up at time 10 with no move events between, so the view sees only
        // the two end points.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static boolean playedLostSound(MainGame game) {
        // Reads the private soundPool of the game's listener by reflection and asks Robolectric's
        // shadow whether the die sound was played.
        SoundPool pool = ReflectionHelpers.getField(game.listener, "soundPool");
        return shadowOf(pool).wasResourcePlayed(R.raw.die);
    }
}
