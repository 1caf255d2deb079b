/*
 * Runs the background-music and merge-sound screens in turn with the same steps. Each screen is
 * built, the MusicService it requested is started by hand, and the third track is tapped. The test
 * checks playback, the saved setting and the current position, then destroys the screen and checks
 * that playback stopped. A GameActivity built afterwards must use the chosen background track for
 * its player and the chosen effect when two tiles merge. The static MusicService.player and
 * isPlaying are the state the screens and the test share.
 */
package com.chen.cy2048.music;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.chen.cy2048.R;
import com.chen.cy2048.TestServer;
import com.chen.cy2048.activitys.GameActivity;
import com.chen.cy2048.game.MainView;
import com.chen.cy2048.game.Tile;
import com.chen.cy2048.music.model.MusicLibrary;
import com.chen.cy2048.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Both music screens: a tapped track plays through MusicService and is saved as the setting;
 * leaving the screen pauses it, and the game then uses both choices.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicChoiceTest {

    @Before
    public void setUp() {
        TestServer.start();
        // Every media source reports a 60000 ms duration and no preparation delay, so players can
        // prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void tappedTrackPlaysThroughServiceAndIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        Class<?>[] screens = {MusicBgActivity.class, MusicCombineActivity.class};
        String[] keys = {"bgm", "combine"};
        // Index 2 in each library matches the adapter position tapped below; screens, keys and ids
        // line up by the index s.
        int[] musicIds = {MusicLibrary.bgmItems.get(2).getMusicId(), MusicLibrary.effectItems.get(2).getMusicId()};
        for (int s = 0; s < 2; s++) {
            ActivityController<? extends AppCompatActivity> screen =
                    Robolectric.buildActivity(screens[s].asSubclass(AppCompatActivity.class)).setup();
            // Robolectric only records the start request, so the service is built from that
            // intent, created and given one start command.
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(MusicService.class.getName(), start.getComponent().getClassName());
            ServiceController<MusicService> service = Robolectric.buildService(MusicService.class, start).create().startCommand(0, 1);

            RecyclerView tracks = (RecyclerView) screen.get().findViewById(R.id.tracks);
            tracks.findViewHolderForAdapterPosition(2).itemView.performClick();
            // Playback is posted to the main looper and only runs after idling.
            shadowOf(getMainLooper()).idle();
            assertTrue(MusicService.isPlaying());
            assertEquals(musicIds[s], shadowOf(MusicService.player).getSourceResId());
            assertEquals(musicIds[s], new PreferenceStore(app, "setting").getInt(keys[s]));
            assertEquals(2, (int) ReflectionHelpers.getField(screen.get(), "currentPosition"));

            // Destroying the screen must leave the service paused; the service is then destroyed,
            // so the second screen starts with a new one.
            screen.destroy();
            shadowOf(getMainLooper()).idle();
            assertFalse(MusicService.isPlaying());
            service.destroy();
        }

        // The game then plays the chosen background music and merge sound.
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("model", "normal")).setup().get();
        MediaPlayer music = ReflectionHelpers.getField(game, "musicPlayer");
        assertEquals(musicIds[0], shadowOf(music).getSourceResId());
        MainView board = ReflectionHelpers.getField(game, "mainView");
        // The grid is emptied and two 2s go in the first two cells of the top row, so move 3
        // merges them and plays the effect sound.
        for (Tile[] column : board.game.grid.field) {
            Arrays.fill(column, null);
        }
        board.game.grid.field[0][0] = new Tile(0, 0, 2);
        board.game.grid.field[1][0] = new Tile(1, 0, 2);
        board.game.move(3);
        SoundPool sounds = ReflectionHelpers.getField(ReflectionHelpers.getField(board.game, "listener"), "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(musicIds[1]));
    }
}
