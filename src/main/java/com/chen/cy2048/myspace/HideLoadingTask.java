/*
 * Hides the activity's loading dialog if one was created; hideLoading posts it to the UI thread.
 */
package com.chen.cy2048.myspace;

class HideLoadingTask implements Runnable {
    final MySpaceActivity activity;
    
    HideLoadingTask(MySpaceActivity activity) {this.activity = activity;}
    
    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.hide();
        }
    }
}
