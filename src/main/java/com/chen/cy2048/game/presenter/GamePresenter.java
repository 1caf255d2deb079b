/*
 * Turns game callbacks into sound, animation and timer display. The constructor wraps the given
 * view in three animation helpers and opens the "setting" preference store. It then loads nine
 * samples into a SoundPool under keys 1 to 9, which playSound and onScoreReached play. setTimeView
 * must be called before showElapsedTime writes to that TextView.
 */
package com.chen.cy2048.game.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.animation.boom.BoomLauncher;
import com.chen.cy2048.anim.group.GroupAnimHolder;
import com.chen.cy2048.anim.single.SingleAnimHolder;
import com.chen.cy2048.game.callback.GameListener;
import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.PreferenceStore;

import java.util.HashMap;

public class GamePresenter implements GameListener {
    private Context context;
    private int gameMode;
    private BoomLauncher boomAnimation;
    private PreferenceStore prefs;
    private SingleAnimHolder winAnimation;
    private SoundPool soundPool;
    private GroupAnimHolder tileAnimator;
    private TextView timeView;
    private HashMap<Integer, Integer> soundIds;


    public GamePresenter(Context context, View view, int gameMode) {
        this.context = context;
        tileAnimator = new GroupAnimHolder(view, context);
        boomAnimation = new BoomLauncher(view, context);
        winAnimation = new SingleAnimHolder(view, context);
        this.gameMode = gameMode;
        // Created before loadSounds, which reads two sample resource ids from it.
        prefs = new PreferenceStore(context, "setting");
        this.loadSounds();
    }

    public void setTimeView(TextView timeView) {
        this.timeView = timeView;
    }

    @Override
    public void playSound(int soundId) {
        playSoundAt(soundId, 0);
    }

    @Override
    public void onScoreReached(int score) {
        Log.d("score", score+"");
        // Only 2048 in mode 0 triggers the win animation with sample 9. Any other score, or 2048
        // in another mode, runs the group animation with sample 7.
        if (score == 2048 && this.gameMode == 0) {
            this.winAnimation.start();
            this.playSound(9);
        } else {
            this.tileAnimator.start();
            this.playSound(7);
        }
    }

    public void playSoundAt(int soundId, int loop) {
        // No system audio query happens while effects are off.
        if (!AppHelper.sfxEnabled) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 返回当前AudioManager对象的最大音乐音量
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 返回当前AudioManager对象的音乐音量
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Follows the music stream level: current 6 of max 15 gives 0.4 per channel.
        float volumeRatio = currentVolume / maxVolume;

        // soundId must be a key from loadSounds. A loop of 0 plays once, at priority 0 and normal
        // rate.
        this.soundPool.play(soundIds.get(soundId), volumeRatio, volumeRatio, 0, loop, 1);
    }

    @Override
    public void playAnimation(int row, int col) {
        this.boomAnimation.launch(row, col);
    }

    @Override
    public void showElapsedTime(Long time) {
        // time is in hundredths of a second: 372512 gives 3725 s, so hours 1, minutes 62 % 60 = 2,
        // seconds 5 and fraction 12, shown as 1:2:5.12.
        String formattedTime = String.format("当前用时：%d:%d:%d.%d"
                , (time / 100) / 60/60
                , (time / 100) / 60%60
                , (time / 100)%60
                , time % 100);
        timeView.setText(formattedTime);
    }


    /**
     * 加载音频资源
     */
    private void loadSounds() {
        soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<>();

        // Keys map to the sample ids returned by load. Loading is asynchronous, so a key played
        // right after construction may stay silent.
        soundIds.put(1, soundPool.load(context,
                prefs.getDefaultRes("combine"), 1));
        soundIds.put(2, soundPool.load(context, R.raw.sfx_point, 1));
        soundIds.put(3, soundPool.load(context, R.raw.sfx_swooshing, 1));
        soundIds.put(4, soundPool.load(context, R.raw.die, 1));
        soundIds.put(5, soundPool.load(context, R.raw.win, 1));
        soundIds.put(6, soundPool.load(context, R.raw.gamestart, 1));
        soundIds.put(7, soundPool.load(context, R.raw.rocket, 1));
        soundIds.put(8, soundPool.load(context,
                prefs.getBgmRes("bgm"), 1));
        soundIds.put(9, soundPool.load(context, R.raw.haotian, 1));
    }


}
