/*
 * Reads the static MusicService player and, only while it is playing, sends its position and
 * duration to the screen through the service's messenger as a progress message.
 */
package com.chen.cy2048.music;

import android.os.Message;
import android.os.RemoteException;

class ServiceProgressTask implements Runnable {
    final MusicService service;

    ServiceProgressTask(MusicService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            //音乐播放中
            if (MusicService.player.isPlaying()) {
                //取得当前播放时间
                int currentPosition = MusicService.player.getCurrentPosition();
                //取得总共时长
                int duration = MusicService.player.getDuration();
                //通过Messenger将进度发送给界面
                service.message = Message.obtain();
                service.message.what = MusicActions.MSG_PROGRESS;
                service.message.arg1 = currentPosition;
                service.message.arg2 = duration;
                service.messenger.send(service.message);
            }
        } catch (RemoteException e) {
            // Send failures, as when the receiving handler is gone, are only printed.
            e.printStackTrace();
        }

    }
}
