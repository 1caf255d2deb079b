/*
 * Routes two broadcast actions to MusicService: a list-item broadcast plays the track at its
 * "position" extra, a pause broadcast pauses, and any other action is ignored.
 */
package com.chen.cy2048.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the music screens' broadcasts (list item, pause) to the service.
 */
class MusicReceiver extends BroadcastReceiver {
    final MusicService service;

    MusicReceiver(MusicService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MusicActions.ACTION_LIST_ITEM.equals(intent.getAction())) {
            // A missing position extra falls back to 0, the list's first track.
            service.play(intent.getIntExtra("position", 0));
        } else if (MusicActions.ACTION_PAUSE.equals(intent.getAction())) {
            service.pause();
        }
    }
}
