/*
 * Hides FeedBackActivity's loading dialog when run, and does nothing if the dialog was never
 * created.
 */
package com.chen.cy2048.activitys;

class HideProgressRunnable implements Runnable {



    final FeedBackActivity activity;

    HideProgressRunnable(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null)
            activity.loadingDialog.hide();
    }
}
