/*
 * Runnable that shows a short toast with the given message. LoginActivity.showToast posts it so
 * background threads can raise toasts.
 */
package com.chen.cy2048.login;

import android.widget.Toast;

class LoginToastTask implements Runnable {
    final LoginActivity activity;
    final String message;

    LoginToastTask(LoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
