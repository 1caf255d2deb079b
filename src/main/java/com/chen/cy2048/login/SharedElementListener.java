/*
 * Hides RegisterActivity's card through its cardView field when a transition starts, and calls the
 * activity's showWithReveal when it ends. Cancel, pause and resume do nothing, so a cancelled
 * transition leaves the card invisible.
 */
package com.chen.cy2048.login;

import android.transition.Transition;
import android.view.View;

/**
 * Keeps the register card hidden while the FAB's shared-element transition runs, then reveals it.
 */
class SharedElementListener implements Transition.TransitionListener {
    final RegisterActivity activity;

    SharedElementListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        activity.cardView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        activity.showWithReveal();
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
