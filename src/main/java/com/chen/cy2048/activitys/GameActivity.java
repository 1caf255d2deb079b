/*
 * Runs one 2048 game inside a MainView added to the layout, in normal or speed mode as chosen by
 * the model intent extra. In normal mode the board, the undo board and the score fields of
 * mainView.game are written to preferences on pause and when instance state is saved, then read
 * back on resume, so a game survives leaving the screen. Speed mode saves nothing and shows the
 * timer text. Resume also starts looping background music when AppHelper.bgmEnabled is set, and
 * pause pauses it. Arrow keys call game.move, the back key needs two presses to finish, and the
 * menu key is swallowed.
 */
package com.chen.cy2048.activitys;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chen.cy2048.R;
import com.chen.cy2048.base.BaseActivity;
import com.chen.cy2048.game.Board;
import com.chen.cy2048.game.MainView;
import com.chen.cy2048.game.Tile;
import com.chen.cy2048.util.ActivityTracker;
import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.PreferenceStore;
import com.chen.cy2048.util.PreferenceStore.KeyValue;

public class GameActivity extends BaseActivity {

    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_SCORE = "score";

    /**
     * These keys and the ones used with them below go through the setting PreferenceStore.
     * KEY_WIDTH, KEY_HEIGHT and the cell values go to the default shared preferences instead.
     */
    public static final String KEY_HIGH_SCORE_TEMP = "high score temp";
    public static final String KEY_MIN_TIME_TEMP = "min time temp";

    public static final String KEY_UNDO_SCORE = "undo score";
    public static final String KEY_CAN_UNDO = "can undo";
    public static final String KEY_CAN_MUSIC = "can music";
    public static final String KEY_UNDO = "undo";
    public static final String KEY_BANNER_PIC = "game BannerPic";
    public static final String KEY_UNDO_BANNER_PIC = "undo game BannerPic";

    /**
     * Time of the last back press in epoch milliseconds. A start value of 0 makes the first press
     * always show the toast.
     */
    private long lastBackPressTime = 0;

    private MediaPlayer musicPlayer;

    private static final int MODEL_NORMAL = 0;

    private static final int MODEL_SPEED = 1;

    public static final String KEY_MAX_VALUE = "maxvalue";

    private int gameModel = MODEL_NORMAL;

    /**
     * Passed to MainView in setupData.
     */
    Handler handler = new TimerHandler(this);

    @BindView(R.id.content_main_view)
    RelativeLayout mRelativeLayout;

    @BindView(R.id.timerdata)
    TextView mTextView;

    MainView mainView;

    // Finishes only when pressed twice within two seconds
    private void exitOnDoubleBack() {
        // Example: presses at 10000 and 11500 differ by 1500, so the second one finishes. A press
        // at 12500 after one at 10000 differs by 2500, so it shows the toast again and starts a
        // new window. A gap of exactly 2000 finishes.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private void playMusic() {
        if(!AppHelper.bgmEnabled) return;

        // The player paused in onPause is released before a new one starts.
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        // The track resource comes from the bgm entry of the setting store.
        PreferenceStore store = new PreferenceStore(this, "setting");
        int musicPath = store.getBgmRes("bgm");
        musicPlayer = MediaPlayer.create(this, musicPath);

        // MediaPlayer.create returns null when the resource cannot be prepared. Playback is then
        // skipped and musicPlayer stays null.
        if (musicPlayer == null) {
            return;
        }
        musicPlayer.setLooping(true);
        musicPlayer.start();
        musicPlayer.setVolume(0.5f, 0.5f);

    }

    private void loadState() {

        // Clears pending animations first so none plays on tiles replaced below.
        mainView.game.animations.clear();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        for (int xx = 0; xx < mainView.game.grid.field.length; xx++) {
            for (int yy = 0; yy < mainView.game.grid.field[0].length; yy++) {
                // A value of -1 means the key was never saved and leaves the cell as the game
                // built it. 0 means saveState wrote an empty cell, and a positive value is a tile
                // value. Example: key "1 2" holding 8 becomes Tile(1, 2, 8).
                int value = settings.getInt(xx + " " + yy, -1);
                if (value > 0) {
                    mainView.game.grid.field[xx][yy] = new Tile(xx, yy, value);
                } else if (value == 0) {
                    mainView.game.grid.field[xx][yy] = null;
                }
                int undoValue = settings.getInt("undo" + xx + " " + yy, -1);
                if (undoValue > 0) {
                    mainView.game.grid.undoField[xx][yy] = new Tile(xx, yy, undoValue);
                } else if (undoValue == 0) {
                    mainView.game.grid.undoField[xx][yy] = null;
                }
            }
        }

        PreferenceStore store = new PreferenceStore(this, "setting");

        mainView.game.score = store.getLong(KEY_SCORE);
        mainView.game.highScore = store.getLong(KEY_HIGH_SCORE_TEMP);
        mainView.game.undoScore = store.getLong(KEY_UNDO_SCORE);
        // Only canUndo passes a default, its current value, for a missing key.
        mainView.game.canUndo = store.getBoolean(KEY_CAN_UNDO, mainView.game.canUndo);
        mainView.game.gameBannerPic = store.getInt(KEY_BANNER_PIC);
        mainView.game.undoGameBannerPic = store.getInt(KEY_UNDO_BANNER_PIC);
        mainView.game.maxValue = store.getInt(KEY_MAX_VALUE);
        mainView.game.minTime = store.getLong(KEY_MIN_TIME_TEMP);

    }

    /**
     * Every cell is written, with 0 for an empty one, so loadState can tell a saved empty cell
     * from a key that was never written.
     */
    private void saveState() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        Board board = mainView.game.grid;
        Tile[][] field = board.field;
        Tile[][] undoField = board.undoField;
        editor.putInt(KEY_WIDTH, field.length);
        editor.putInt(KEY_HEIGHT, field.length);
        for (int xx = 0; xx < field.length; xx++) {
            for (int yy = 0; yy < field[0].length; yy++) {
                if (field[xx][yy] != null) {
                    editor.putInt(xx + " " + yy, field[xx][yy].getValue());
                } else {
                    editor.putInt(xx + " " + yy, 0);
                }
                if (undoField[xx][yy] != null) {
                    editor.putInt("undo" + xx + " " + yy, undoField[xx][yy].getValue());
                } else {
                    editor.putInt("undo" + xx + " " + yy, 0);
                }
            }
        }
        // commit writes synchronously, so the board is stored before the score fields below are
        // written.
        editor.commit();

        PreferenceStore store = new PreferenceStore(this, "setting");

        // Keeps the larger of the stored and in-game high score, so a smaller in-game value never
        // lowers the saved one. Example: stored 5000 and game 3000 saves 5000.
        long storedHighScore = store.getLong(KEY_HIGH_SCORE_TEMP);
        Long maxScore = storedHighScore > mainView.game.highScore ?
                storedHighScore : mainView.game.highScore;

             store.putAll(
        		new KeyValue(KEY_SCORE, mainView.game.score),
                new KeyValue(KEY_HIGH_SCORE_TEMP, maxScore),
                new KeyValue(KEY_UNDO_SCORE, mainView.game.undoScore),
                new KeyValue(KEY_CAN_UNDO, mainView.game.canUndo),
                new KeyValue(KEY_BANNER_PIC, mainView.game.gameBannerPic),
                new KeyValue(KEY_UNDO_BANNER_PIC, mainView.game.undoGameBannerPic),
                new KeyValue(KEY_MAX_VALUE, mainView.game.maxValue),
                new KeyValue(KEY_MIN_TIME_TEMP, mainView.game.minTime)
        );

    }

    @Override
    protected void setupData() {
        PreferenceStore store = new PreferenceStore(GameActivity.this, "setting");
        // Any value other than normal or speed leaves gameModel at MODEL_NORMAL.
        String modelValue = getIntent().getStringExtra("model");
        if (modelValue.equals("normal")) {
            gameModel = MODEL_NORMAL;
        } else if (modelValue.equals("speed")) {
            gameModel = MODEL_SPEED;

        }
        int theme = store.getInt("theme");
        // MainView gets the handler, the mode, the decor view and the theme read from the setting
        // store.
        mainView = new MainView(GameActivity.this,handler,gameModel,getWindow().getDecorView(),theme);

        mRelativeLayout.addView(mainView, new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The save_state setting is false when it has not been stored.
        mainView.saveStateEnabled = store.getBoolean("save_state", false);

        if (gameModel == MODEL_SPEED) {
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the default menu handling does not run.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnDoubleBack();
            return true;
        }
        // Direction codes passed to move: 0 up, 1 right, 2 down, 3 left.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            mainView.game.move(2);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            mainView.game.move(0);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            mainView.game.move(3);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            mainView.game.move(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Speed mode writes nothing here.
        if (gameModel == MODEL_NORMAL) {
            saveState();
        }
        if (musicPlayer != null) {
            // If background music is off at the next resume, playMusic returns early and this
            // player stays paused until onDestroy releases it.
            musicPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameModel == MODEL_NORMAL) {
            // loadState reads through mainView, so setupData must have created it before the first
            // resume.
            loadState();
        }
        playMusic();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // super.onSaveInstanceState is not called, so from this override the bundle carries only
        // the hasState flag.
        savedInstanceState.putBoolean("hasState", true);
        if (gameModel == MODEL_NORMAL) {
            saveState();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game;
    }

}
