/*
 * Same flow as the background-music screen, but over MusicLibrary.effectItems, with taps saved
 * under "combine". It lists the tracks, starts MusicService with the list and a Messenger to
 * CombineActivityHandler, and on destroy saves the position and broadcasts pause.
 */
package com.chen.cy2048.music;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.chen.cy2048.R;
import com.chen.cy2048.util.ActivityTracker;
import com.chen.cy2048.util.PreferenceStore;
import com.chen.cy2048.music.adapter.RecyclerViewAdapter;
import com.chen.cy2048.music.model.MusicItem;
import com.chen.cy2048.music.model.MusicLibrary;
import com.chen.cy2048.music.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicCombineActivity extends AppCompatActivity {
    private static final String TAG = "MusicCombineActivity";

    /**
     * Alias of MusicLibrary.effectItems, read by CombineItemClickListener by adapter position.
     */
    List<MusicItem> musicList;
    boolean playing = false;
    private RecyclerViewAdapter adapter;
    int currentPosition;
    private ImageButton backButton;
    /**
     * Created with the activity so initViews can wrap it in a Messenger; replies are handled on
     * the thread that built the activity.
     */
    private Handler handler = new CombineActivityHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the background-music layout, which must contain btn_back and tracks.
        setContentView(R.layout.activity_bgm);
        //跟踪当前Activity
        ActivityTracker.addActivity(this);

        initViews();
    }


    @Override
    protected void onDestroy() {
        // Writes the same "music_current_position" key as MusicBgActivity, so the two screens
        // share one saved position.
        super.onDestroy();
        //保存当前音乐位置
        SharedPrefsUtil.putInt(getApplicationContext(), "music_current_position", currentPosition);
        //发送暂停音乐播放的广播（指令）
        sendActionBroadcast(MusicActions.ACTION_PAUSE);
    }

    private void startMusicService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(getApplicationContext(), MusicService.class);
        // The cast throws unless effectItems is an ArrayList at runtime.
        serviceIntent.putParcelableArrayListExtra("music_list", (ArrayList) musicList);

        Messenger messenger = new Messenger(handler);
        serviceIntent.putExtra("messenger", messenger);

        // Starts the service, or delivers a new start command to it, on each onCreate; the
        // Messenger extra is how replies reach this screen.
        startService(serviceIntent);
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        //获取音效音乐列表
        musicList = MusicLibrary.effectItems;

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.tracks);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerViewAdapter(musicList);
        adapter.setOnItemClickListener(new CombineItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // The saved position below is read after the service starts and defaults to 0; handler
        // updates may overwrite it later.
        startMusicService();

        //获取当前音乐位置
        currentPosition = SharedPrefsUtil.getInt(getApplicationContext(), "music_current_position", 0);
        //获取音乐播放状态，正在播放为true否则为false
        playing = MusicService.isPlaying();

        backButton.setOnClickListener(new CombineBackClickListener(this));
    }

    final void broadcastPosition(String action, int position) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.putExtra("position", position);
        broadcastIntent.setAction(action);
        sendBroadcast(broadcastIntent);
    }

    final void saveSetting(String tag, int value){
        // A new store on "setting" per call holds one key/value pair, the key being "combine" from
        // the item listener.
        PreferenceStore store = new PreferenceStore(this, "setting");
        store.putAll(new PreferenceStore.KeyValue(tag,value));
    }

    private void sendActionBroadcast(String action) {
        // Action only, no extras; onDestroy uses it for pause.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        sendBroadcast(broadcastIntent);
    }

}
