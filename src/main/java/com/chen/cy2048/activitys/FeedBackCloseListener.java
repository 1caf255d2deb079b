/*
 * Finishes the held FeedBackActivity when its close view is tapped.
 */
package com.chen.cy2048.activitys;

import android.view.View;

class FeedBackCloseListener implements View.OnClickListener{

    final FeedBackActivity activity;

    FeedBackCloseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();

    }
}
