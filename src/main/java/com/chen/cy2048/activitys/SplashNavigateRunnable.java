/*
 * Runs after the splash delay: it starts LoginActivity and finishes the splash, so pressing back
 * does not return to it.
 */
package com.chen.cy2048.activitys;

import android.content.Intent;

import com.chen.cy2048.login.LoginActivity;

class SplashNavigateRunnable implements Runnable {
    final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        Intent mainIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
