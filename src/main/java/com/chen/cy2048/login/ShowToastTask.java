/*
 * Shows the stored message as a short toast, using the register activity as the context, whenever
 * the task is run.
 */
package com.chen.cy2048.login;

import android.widget.Toast;

class ShowToastTask implements Runnable {

    final RegisterActivity activity;

    final String message;

    ShowToastTask(RegisterActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
