/*
 * Runs the speed mode with a logged-in player, advancing the main looper's fake clock to step the
 * timer. A single merge then makes 2048. The test checks that the recorded time matches the
 * elapsed clock, that the timer text stops changing, and that TestServer receives the time as the
 * player's best.
 */
package com.chen.cy2048.game;

import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.TestServer;
import com.chen.cy2048.activitys.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speed game (model speed): the running timer, and 2048 ending it with an uploaded time. */
@RunWith(RobolectricTestRunner.class)
public class SpeedGameTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void reaching2048StopsTheTimerAndUploadsTheTime() throws Exception {
        GameActivity activity = Boards.start("speed").get();
        TestServer.login(activity, "speedy", "secret");
        TextView timer = activity.findViewById(R.id.timerdata);
        MainGame game = Boards.view(activity).game;

        // 1050 ms shows one whole second; 2000 ms more makes 3050 ms in total and shows 0:0:3.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1050));
        assertEquals("0:0:1", timer.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("0:0:3", timer.getText().toString());

        Boards.set(game, "1024 1024 0 0/0 0 0 0/0 0 0 0/0 0 0 0");
        game.move(3);
        // After the clock has advanced 3050 ms, minTime must lie from 300 to 309.
        final long time = game.minTime;
        assertTrue("time " + time, time >= 300 && time < 310);
        String shown = timer.getText().toString();
        assertTrue(shown, shown.startsWith("当前用时：0:0:3."));
        // Two more seconds pass and the text must stay the same, showing the timer stopped at
        // 2048.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(shown, timer.getText().toString());
        TestServer.await(() -> Long.valueOf(time).equals(TestServer.server.bestTime("speedy")));
    }
}
