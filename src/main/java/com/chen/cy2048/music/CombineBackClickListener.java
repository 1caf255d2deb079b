/*
 * Closes the combine activity on click; its onDestroy then stores the position and broadcasts
 * pause.
 */
package com.chen.cy2048.music;

import android.view.View;

class CombineBackClickListener implements View.OnClickListener {

    final MusicCombineActivity activity;

    CombineBackClickListener(MusicCombineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
