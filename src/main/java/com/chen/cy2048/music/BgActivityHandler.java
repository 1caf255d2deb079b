/*
 * Applies replies from the music service, received through the Messenger that MusicBgActivity
 * wraps around this handler, to that activity's position and playing fields.
 */
package com.chen.cy2048.music;

import android.os.Handler;
import android.os.Message;

class BgActivityHandler extends Handler {

    final MusicBgActivity activity;

    BgActivityHandler(MusicBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == MusicActions.MSG_STATE) {
            activity.currentPosition = message.arg1;
            activity.playing = (Boolean) message.obj;
        }

        if (message.what == MusicActions.MSG_PLAYING) {
            activity.playing = (Boolean) message.obj;
        }

        // Progress messages match no branch and are ignored; a finish message clears the playing
        // flag and closes the activity.
        if (message.what == MusicActions.MSG_FINISH) {
            activity.playing = false;
            activity.finish();
        }

    }
}
