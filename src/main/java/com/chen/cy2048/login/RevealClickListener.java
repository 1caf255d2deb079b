/*
 * Click listener for the registration floating button that plays the activity's shrinking reveal
 * through hideWithReveal.
 */
package com.chen.cy2048.login;

import android.view.View;

class RevealClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RevealClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideWithReveal();
    }
}
