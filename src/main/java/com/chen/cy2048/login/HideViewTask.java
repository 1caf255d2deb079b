/*
 * Runnable that, when run, hides the loading dialog held by the given register activity.
 */
package com.chen.cy2048.login;

class HideViewTask implements Runnable {

    final RegisterActivity activity;

    HideViewTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.hide();
    }
}
