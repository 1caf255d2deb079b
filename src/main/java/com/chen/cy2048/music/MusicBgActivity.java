/*
 * Lists the background tracks, starts MusicService with that list and a Messenger back to this
 * screen, and handles taps through BgItemClickListener. Service replies land in BgActivityHandler,
 * which updates the package-visible position and playing fields. On destroy the position is saved
 * and a pause broadcast is sent.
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

public class MusicBgActivity extends AppCompatActivity {
    private static final String TAG = "MusicBgActivity";
    /**
     * Same list object as MusicLibrary.bgmItems; the item listener looks tracks up in it by
     * adapter position.
     */
    List<MusicItem> musicList;
    boolean playing = false;
    private RecyclerViewAdapter adapter;
    int currentPosition;
    private ImageButton backButton;
    /**
     * Built at construction, so it exists before initViews wraps it in a Messenger; a no-argument
     * Handler binds to the looper of the constructing thread.
     */
    private Handler handler = new BgActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgm);
        //跟踪当前Activity
        ActivityTracker.addActivity(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // The key "music_current_position" is also written by MusicCombineActivity, so both
        // screens share one saved position.
        super.onDestroy();
        //保存当前音乐位置
        SharedPrefsUtil.putInt(getApplicationContext(), "music_current_position", currentPosition);
        //发送暂停音乐播放的广播（指令）
        sendActionBroadcast(MusicActions.ACTION_PAUSE);
    }
    //启动音乐服务
    private void startMusicService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(getApplicationContext(), MusicService.class);
        // Requires bgmItems to be an ArrayList at runtime, or the cast throws; the list is sent
        // under "music_list".
        serviceIntent.putParcelableArrayListExtra("music_list", (ArrayList) musicList);

        Messenger messenger = new Messenger(handler);
        serviceIntent.putExtra("messenger", messenger);

        // Runs on every onCreate; the messenger extra lets the service send replies to this
        // activity's handler.
        startService(serviceIntent);
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        //获取背景音乐文件
        musicList = MusicLibrary.bgmItems;
        //初始化RecyclerViewer，用于展示备选的背景音乐
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.tracks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerViewAdapter(musicList);
        recyclerView.setAdapter(adapter);
        // Taps go to BgItemClickListener. The saved position is read only after the service has
        // started and defaults to 0; handler updates may overwrite it later.
        adapter.setOnItemClickListener(new BgItemClickListener(this));

        //启动音乐服务
        startMusicService();
        //获取当前音乐位置
        currentPosition = SharedPrefsUtil.getInt(getApplicationContext(), "music_current_position", 0);
        //获取音乐播放状态，正在播放为true否则为false
        playing = MusicService.isPlaying();
        backButton.setOnClickListener(new BgBackClickListener(this));
    }
    //发送带播放位置的广播
    final void broadcastPosition(String action, int position) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.putExtra("position", position);
        broadcastIntent.setAction(action);
        sendBroadcast(broadcastIntent);
    }
    //保存设置项
    final void saveSetting(String tag, int value){
        // Each call opens the "setting" store anew and writes a single key/value pair.
        new PreferenceStore(this, "setting").putAll(new PreferenceStore.KeyValue(tag, value));
    }

    /**
     * Sends the bare action with no extras; onDestroy uses it for the pause command.
     */
    private void sendActionBroadcast(String action) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        sendBroadcast(broadcastIntent);
    }

}
