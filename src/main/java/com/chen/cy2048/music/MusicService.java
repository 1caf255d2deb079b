package com.chen.cy2048.music;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.chen.cy2048.music.model.MusicItem;
import com.chen.cy2048.music.util.ThreadPool;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Plays the tracks of the screen that started it, on the broadcasts that screen sends, and reports
 * state and progress back through the screen's Messenger.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * Static so that isPlaying() can answer without an instance. It is null before the first
     * play() and after onDestroy().
     */
    static MediaPlayer player;
    Messenger messenger;
    Message message;
    private List<MusicItem> musicList;
    private MusicReceiver receiver = new MusicReceiver(this);
    private ScheduledFuture<?> progressFuture;

    public static boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MusicActions.ACTION_LIST_ITEM);
        filter.addAction(MusicActions.ACTION_PAUSE);
        // The broadcasts come from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each music screen starts the service with its own list and Messenger.
        if (intent != null) {
            musicList = intent.getParcelableArrayListExtra("music_list");
            messenger = intent.getParcelableExtra("messenger");
        }
        // If the process is killed, the service is not restarted until a screen starts it again
        // with its list and Messenger.
        return START_NOT_STICKY;
    }

    /**
     * Plays the list item at position from its start.
     */
    final void play(int position) {
        // The old player is released only after the new one is in place, as ServiceProgressTask
        // may be reading it on another thread.
        MediaPlayer last = player;
        player = MediaPlayer.create(this, musicList.get(position).getMusicId());
        if (last != null) {
            last.release();
        }
        // With looping off, onCompletion runs at the track's end and MSG_FINISH reaches the
        // screen.
        player.setLooping(false);
        player.setOnCompletionListener(this);
        player.start();
        // ServiceProgressTask reads the player, so it is scheduled once there is one.
        if (progressFuture == null) {
            // Runs first at once, then every second. One task serves the service's whole life
            // across tracks, until onDestroy cancels it.
            progressFuture = ThreadPool.getScheduledExecutor()
                    .scheduleAtFixedRate(new ServiceProgressTask(this), 0, 1, TimeUnit.SECONDS);
        }
        // arg1 carries the position and obj true marks the state as playing.
        sendMessage(MusicActions.MSG_STATE, position, true);
    }

    final void pause() {
        if (isPlaying()) {
            player.pause();
        }
        // Sent even when nothing was playing, so the screen's state follows every pause request.
        sendMessage(MusicActions.MSG_PLAYING, 0, false);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        sendMessage(MusicActions.MSG_FINISH, 0, false);
    }

    /**
     * Before a start intent brings a Messenger, the message is dropped. A RemoteException, such as
     * when the screen's process is gone, is only logged.
     */
    private void sendMessage(int what, int arg1, Boolean playing) {
        if (messenger == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = playing;
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        if (progressFuture != null) {
            // With false, a progress tick that is already running is not interrupted.
            progressFuture.cancel(false);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
