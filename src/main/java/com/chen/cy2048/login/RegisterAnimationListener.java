/*
 * Holds the register activity so that, when an animation finishes, the callback can update that
 * activity's views and then close it.
 */
package com.chen.cy2048.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.chen.cy2048.R;

/**
 * Animator callback that hides the register card and returns to login once the animation ends.
 */
class RegisterAnimationListener extends AnimatorListenerAdapter {

    final RegisterActivity activity;

    RegisterAnimationListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.cardView.setVisibility(View.INVISIBLE);
        super.onAnimationEnd(animator);
        // Puts the plus icon back on the floating button; finish is called only after both view
        // changes.
        activity.fab.setImageResource(R.drawable.plus);
        activity.finish();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
