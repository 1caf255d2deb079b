/*
 * Tests SettingActivity against the test server after logging in as "tuner". The switches must
 * write preferences and AppHelper flags, the update dot must follow the server's version code, the
 * entries must start their screens, the theme choice must reach the settings text and the game's
 * cells, and logout must clear the token and close screens. tearDown resets the server version and
 * both flags, which are static and would otherwise carry over to the next test.
 */
package com.chen.cy2048.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.TestServer;
import com.chen.cy2048.music.MusicBgActivity;
import com.chen.cy2048.music.MusicCombineActivity;
import com.chen.cy2048.myspace.MySpaceActivity;
import com.chen.cy2048.network.ApiManager;
import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login(RuntimeEnvironment.getApplication(), "tuner", "secret4");
        ApiManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Restores 4, the server version code under which the red dot shows.
        TestServer.server.apkVersionCode = 4;
        AppHelper.sfxEnabled = true;
        AppHelper.bgmEnabled = true;
    }

    private static SettingActivity open() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Pumps the looper until updateInfo is non-null, so each test starts from a screen whose
        // asynchronous load has filled that field.
        TestServer.await(() -> activity.updateInfo != null);
        return activity;
    }

    @Test
    public void switchesAreKeptAndVersionShown() throws Exception {
        SettingActivity activity = open();
        assertEquals("版本V1.3", ((TextView) activity.findViewById(R.id.tv_versionname)).getText().toString());
        activity.findViewById(R.id.toggleButton).performClick();
        activity.findViewById(R.id.toggleButton2).performClick();
        PreferenceStore store = new PreferenceStore(activity, "setting");
        assertFalse(store.getBoolean("openMusic", true));
        assertFalse(store.getBoolean("openBgm", true));
        assertFalse(AppHelper.sfxEnabled);
        assertFalse(AppHelper.bgmEnabled);

        // The flag is forced back to true before a new screen opens; its being false again shows
        // the screen reloads it from the saved preference.
        AppHelper.sfxEnabled = true;
        open();
        assertFalse(AppHelper.sfxEnabled);
    }

    @Test
    public void redDotOnlyForANewerVersion() throws Exception {
        assertEquals(View.VISIBLE, open().findViewById(R.id.iv_ishaveupdate).getVisibility());
        // At 3 the dot hides, yet the check-update entry still opens UpdateApkActivity with the
        // "update" extra.
        TestServer.server.apkVersionCode = 3;
        SettingActivity current = open();
        assertEquals(View.GONE, current.findViewById(R.id.iv_ishaveupdate).getVisibility());
        assertNotNull(open(current, R.id.rl_checkupdate, UpdateApkActivity.class).getSerializableExtra("update"));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        SettingActivity activity = open();
        open(activity, R.id.rl_choosebgm, MusicBgActivity.class);
        open(activity, R.id.rl_choosespecialbgm, MusicCombineActivity.class);
        open(activity, R.id.rl_choosetheme, ThemeActivity.class);
        open(activity, R.id.rl_suggest, FeedBackActivity.class);
        open(activity, R.id.rl_myspace, MySpaceActivity.class);
    }

    @Test
    public void themeIsSavedAndShown() throws Exception {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("超越之路", ((TextView) settings.get().findViewById(R.id.tv_themename)).getText().toString());
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ((RadioButton) theme.findViewById(R.id.rd_hahanongfu)).setChecked(true);
        theme.findViewById(R.id.iv_exit).performClick();
        assertTrue(theme.isFinishing());
        assertEquals(1, new PreferenceStore(theme, "setting").getInt("theme"));

        // Pausing and resuming the same settings screen must show the new name, so the name is
        // read again on resume and not only at creation.
        settings.pause().resume();
        assertEquals("哈哈农夫", ((TextView) settings.get().findViewById(R.id.tv_themename)).getText().toString());
        ThemeActivity again = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rd_hahanongfu)).isChecked());
        // A normal game built afterwards must use the theme's cells; its view's cellPictures field
        // is read by reflection, with the cell for 2 at index 0.
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                new Intent(theme, GameActivity.class).putExtra("model", "normal")).setup().get();
        int[] cells = ReflectionHelpers.getField(game.mainView, "cellPictures");
        assertEquals(R.drawable.cell_nongfu_2, cells[0]);
    }

    @Test
    public void logoutClearsSettingsAndRelaunches() throws Exception {
        // The menu is built first so the test can check that logout also finishes screens other
        // than settings.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        SettingActivity activity = open();
        activity.findViewById(R.id.rl_logout).performClick();
        assertEquals("", new PreferenceStore(activity, "setting").getString("id_token"));
        assertTrue(menu.isFinishing());
        assertTrue(activity.isFinishing());
        // Logout restarts from SplashActivity rather than opening login directly.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the entry and checks the started screen; because getNextStartedActivity consumes the
     * intent, repeated calls on one screen each see the intent from their own click.
     */
    private static Intent open(Activity from, int entry, Class<? extends Activity> screen) {
        from.findViewById(entry).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
