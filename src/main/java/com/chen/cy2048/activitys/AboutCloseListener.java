/*
 * Closes the about screen by finishing the held AboutActivity when its close control is tapped.
 */
package com.chen.cy2048.activitys;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();

    }
}
