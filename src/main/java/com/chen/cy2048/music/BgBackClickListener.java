/*
 * Finishes the background-music activity on click, which leads to its onDestroy saving the
 * position and sending pause.
 */
package com.chen.cy2048.music;

import android.view.View;

class BgBackClickListener implements View.OnClickListener {

    final MusicBgActivity activity;

    BgBackClickListener(MusicBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
