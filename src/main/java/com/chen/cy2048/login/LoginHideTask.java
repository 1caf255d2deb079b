/*
 * Hides, not dismisses, the login activity's loading dialog when one exists, so it can be shown
 * again.
 */
package com.chen.cy2048.login;

class LoginHideTask implements Runnable {
    final LoginActivity activity;

    LoginHideTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.hide();
        }
    }
}
