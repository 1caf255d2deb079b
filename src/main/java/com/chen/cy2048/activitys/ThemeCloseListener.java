/*
 * Finishes the held ThemeActivity when its close icon is tapped.
 */
package com.chen.cy2048.activitys;

import android.view.View;

class ThemeCloseListener implements View.OnClickListener{
    final ThemeActivity activity;

    ThemeCloseListener(ThemeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();

    }
}
