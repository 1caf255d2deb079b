/*
 * Handler that turns the game's timer messages into an h:m:s label on GameActivity's text view; it
 * ignores other message types.
 */
package com.chen.cy2048.activitys;

import android.os.Handler;
import android.os.Message;

import com.chen.cy2048.game.MainGame;

class TimerHandler extends Handler{

    final GameActivity activity;

    TimerHandler(GameActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MainGame.MSG_TIMER) {
            long time = msg.getData().getLong("tenSecs");
            // Example: a tenSecs value of 372500 becomes 3725, which is shown as 1:2:5; the fields
            // are not zero-padded.
            time = time / 100;
            String s = String.format("%d:%d:%d", time / 60 / 60, time / 60 % 60, time % 60);
            activity.mTextView.setText(s);
        }
    }
}
