/*
 * Shared keys between the music screens and MusicService: the action strings name broadcast
 * commands, and the MSG codes fill Message.what in the replies read by the activity handlers.
 */
package com.chen.cy2048.music;

//音乐播放控制广播所发送指令
public class MusicActions {
    //列表项目（指定音乐）
    public static final String ACTION_LIST_ITEM = "com.example.musicplayer.listitem";
    //暂停
    public static final String ACTION_PAUSE = "com.example.musicplayer.pause";
    //播放
    public static final String ACTION_PLAY = "com.example.musicplayer.play";
    //下一首
    public static final String ACTION_NEXT = "com.example.musicplayer.next";
    //前一首
    public static final String ACTION_PREV = "com.example.musicplayer.prv";
    //关闭音乐播放
    public static final String ACTION_CLOSE = "com.example.musicplayer.close";

    public static final int MAX_COUNT = 100;

    /**
     * Progress replies carry the current position in arg1 and the duration in arg2.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_STATE = 2;

    public static final int MSG_PLAYING = 3;
    public static final int MSG_FINISH = 4;

}
