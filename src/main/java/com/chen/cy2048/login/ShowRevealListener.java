/*
 * Animator listener for showWithReveal. It makes the registration card visible when the reveal
 * starts, so the growing circle has content to show. The end callback adds nothing to the
 * adapter's default.
 */
package com.chen.cy2048.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowRevealListener extends AnimatorListenerAdapter {
    final RegisterActivity activity;

    ShowRevealListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.cardView.setVisibility(View.VISIBLE);
        super.onAnimationStart(animator);
    }
}
