/*
 * Plays the classic mode through GameActivity, driving moves by key, by swipe and by direct
 * MainGame.move calls, with Boards setting and checking the grid. The tests cover scoring and the
 * high score, and the single-step undo and new-game buttons, hit through the view's rectangles.
 * They also cover keeping the board and undo state across activity instances, along with releasing
 * the music player. The last two cover the two-press back exit and a lost game whose new best
 * reaches TestServer and is confirmed by toast.
 */
package com.chen.cy2048.game;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.chen.cy2048.TestServer;
import com.chen.cy2048.activitys.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classic game (model normal) as GameActivity runs it. */
@RunWith(RobolectricTestRunner.class)
public class ClassicGameTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static void key(GameActivity activity, int code) {
        // Calls onKeyDown directly rather than dispatching the event, so only the activity's own
        // key handling runs.
        activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void movesByKeyAndSwipeThenUndoOnceAndNewGame() {
        GameActivity activity = Boards.start("normal").get();
        MainView view = Boards.view(activity);
        MainGame game = view.game;
        assertEquals(2, Boards.tiles(game));

        Boards.set(game, "2 2 0 0/0 0 0 0/0 0 0 0/0 0 0 0");
        // The two 2s merge into a 4 at the right end of the row; score 0 + 4 = 4.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Boards.assertMoved("0 0 0 4/0 0 0 0/0 0 0 0/0 0 0 0", game);
        assertEquals(4, game.score);

        Boards.set(game, "0 0 0 4/0 0 0 0/0 0 0 0/0 0 0 4");
        String beforeSwipe = Boards.read(game);
        // Mostly downwards: the larger axis wins
        Boards.touch(view, 100, 100, 130, 200);
        // dx is 30 and dy 100, so this is a down move: the two 4s in the last column merge into an
        // 8 in the bottom row, and score 4 + 8 = 12 also becomes the high score.
        Boards.assertMoved("0 0 0 0/0 0 0 0/0 0 0 0/0 0 0 8", game);
        assertEquals(12, game.score);
        assertEquals(12, game.highScore);

        float undoX = view.undoRect.exactCenterX();
        float undoY = view.undoRect.exactCenterY();
        // A tap is a down and an up on the same point, here the centre of the undo button.
        Boards.touch(view, undoX, undoY, undoX, undoY);
        // Undo restores both the board and the score from before the swipe and uses up the one
        // stored step, so the second tap changes nothing.
        assertEquals(beforeSwipe, Boards.read(game));
        assertEquals(4, game.score);
        assertFalse(game.canUndo);
        Boards.touch(view, undoX, undoY, undoX, undoY);
        assertEquals(beforeSwipe, Boards.read(game));
        assertEquals(4, game.score);

        // New game leaves two fresh tiles and a zero score but keeps the high score of 12.
        Boards.touch(view, view.newGameRect.exactCenterX(), view.newGameRect.exactCenterY(),
                view.newGameRect.exactCenterX(), view.newGameRect.exactCenterY());
        assertEquals(2, Boards.tiles(game));
        assertEquals(0, game.score);
        assertEquals(12, game.highScore);
    }

    @Test
    public void boardAndUndoOutliveTheActivity() {
        // Every media source reports a 60000 ms duration and no preparation delay, so the
        // activity's music player can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<GameActivity> first = Boards.start("normal");
        MainGame game = Boards.view(first.get()).game;
        Boards.set(game, "2 2 0 0/0 16 0 0/0 0 0 0/0 0 0 0");
        // Direction 3 packs toward the first cell of each row: the 2s merge into a 4 and the 16
        // moves to the front, plus one spawned tile, for a score of 4.
        game.move(3);
        String board = Boards.read(game);
        // Held so the test can check that pause released this instance; after resume the field
        // holds a new player.
        MediaPlayer music = ReflectionHelpers.getField(first.get(), "musicPlayer");
        first.pause().resume();
        assertEquals(board, Boards.read(game));
        // The paused player is released and a new one plays; destroy releases that one too
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        music = ReflectionHelpers.getField(first.get(), "musicPlayer");
        assertTrue(music.isPlaying());
        first.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        // A second activity, built after the first was destroyed, must come back with the same
        // board and the score of 4. Its undo must still work and return the board from before the
        // move.
        GameActivity second = Boards.start("normal").get();
        MainGame restored = Boards.view(second).game;
        assertEquals(board, Boards.read(restored));
        assertEquals(4, restored.score);
        assertTrue(restored.canUndo);
        restored.undo();
        assertEquals("2 2 0 0/0 16 0 0/0 0 0 0/0 0 0 0", Boards.read(restored));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        GameActivity activity = Boards.start("normal").get();
        // The second press comes with no clock advanced, so it falls inside the two-second window
        // and finishes the activity.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lostGameWithNewBestUploadsIt() throws Exception {
        GameActivity activity = Boards.start("normal").get();
        // The upload is later checked against the best score TestServer records under the name
        // logged in here.
        TestServer.login(activity, "classic", "secret");
        MainGame game = Boards.view(activity).game;
        // Only the two 2s can merge; after them the last free cell gets a 2 or 4 that merges with nothing
        Boards.set(game, "16 2 2 64/8 16 32 16/32 64 128 256/64 128 256 512");
        // The merge adds 4, giving the new high score 5004. The spawned tile fills the only free
        // cell and nothing can merge, so the lost sound plays.
        game.score = 5000;
        game.move(3);
        assertEquals(5004, game.highScore);
        assertTrue(Boards.playedLostSound(game));
        // The upload and its toast happen off the main thread, so both are awaited rather than
        // asserted at once.
        TestServer.await(() -> Long.valueOf(5004).equals(TestServer.server.bestScore("classic")));
        TestServer.await(() -> "成功上传最高分！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
