/*
 * Click listener that finishes the UserInfoActivity it was built with, closing that screen on any
 * click.
 */
package com.chen.cy2048.activitys;

import android.view.View;

/**
 * Closes the user info screen.
 */
class UserInfoCloseListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoCloseListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
