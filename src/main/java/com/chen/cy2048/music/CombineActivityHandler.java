/*
 * Mirrors replies from the music service into MusicCombineActivity's position and playing fields;
 * the activity passes this handler to the service inside a Messenger.
 */
package com.chen.cy2048.music;

import android.os.Handler;
import android.os.Message;

class CombineActivityHandler extends Handler {

    final MusicCombineActivity activity;

    CombineActivityHandler(MusicCombineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // A state message carries the position in arg1 and a Boolean in obj; progress messages are
        // not handled here.
        if (message.what == MusicActions.MSG_STATE) {
            activity.currentPosition = message.arg1;
            activity.playing = (Boolean) message.obj;
        }

        if (message.what == MusicActions.MSG_PLAYING) {
            activity.playing = (Boolean) message.obj;
        }

        if (message.what == MusicActions.MSG_FINISH) {
            activity.playing = false;
            activity.finish();
        }

    }
}
