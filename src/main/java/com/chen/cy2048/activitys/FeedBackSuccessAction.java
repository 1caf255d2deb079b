/*
 * Success callback for the feedback submission: it logs the returned content and code, hides the
 * loading dialog, shows a confirmation toast and then finishes FeedBackActivity.
 */
package com.chen.cy2048.activitys;

import android.util.Log;

import com.chen.cy2048.myspace.State;

import rx.functions.Action1;

class FeedBackSuccessAction implements Action1<State> {


    final FeedBackActivity activity;

    FeedBackSuccessAction(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(State stateFeedback) {
        Log.d("FeedBackActivity", stateFeedback.getContent() + "  " + stateFeedback.getCode());

        activity.dismissLoading();
        activity.showToast("提交成功");
        activity.finish();
    }
}
