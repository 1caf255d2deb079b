/*
 * Error callback for the feedback submission: it logs the failure message and dismisses the
 * loading dialog, and the feedback screen stays open.
 */
package com.chen.cy2048.activitys;

import android.util.Log;

import rx.functions.Action1;

class FeedBackErrorAction implements Action1<Throwable> {

    final FeedBackActivity activity;

    FeedBackErrorAction(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        Log.d("FeedBackActivity", String.valueOf(throwable.getMessage()));

        activity.dismissLoading();


    }
}
