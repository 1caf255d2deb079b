/*
 * Runs MainMenuActivity under Robolectric against the test server. The banner must reach three
 * children from the server's reply, and each menu entry must start its screen, with the two game
 * entries passing "model" extras "normal" and "speed".
 */
package com.chen.cy2048.activitys;

import android.app.Activity;
import android.content.Intent;

import com.chen.cy2048.R;
import com.chen.cy2048.TestServer;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void bannerFillsFromTheServer() throws Exception {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        MZBannerView banner = (MZBannerView) menu.findViewById(R.id.iv_banner);
        // await fails after about ten seconds if the count never reaches 3, so no assert is needed
        // here.
        TestServer.await(() -> banner.getChildCount() == 3);
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals("normal", open(menu, R.id.ll_score, GameActivity.class).getStringExtra("model"));
        assertEquals("speed", open(menu, R.id.ll_speed, GameActivity.class).getStringExtra("model"));
        open(menu, R.id.ll_rank, ARankActivity.class);
        open(menu, R.id.ll_setting, SettingActivity.class);
    }

    private static Intent open(Activity from, int entry, Class<? extends Activity> screen) {
        from.findViewById(entry).performClick();
        // getNextStartedActivity consumes the recorded intent, so each open call sees the intent
        // its own click started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
