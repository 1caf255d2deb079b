/*
 * Shows a short toast with the given message in FeedBackActivity's context; as a Runnable, it can
 * be posted to run on another thread's queue.
 */
package com.chen.cy2048.activitys;

import android.widget.Toast;

class FeedBackToastRunnable implements Runnable {


    final String message;
    final FeedBackActivity activity;
    FeedBackToastRunnable(FeedBackActivity activity,  String message) {

        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
