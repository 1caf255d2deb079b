/*
 * Loads the haotian animation, attaches a VisibilityListener from the owning holder for the
 * haotian view in appFrame, and starts the animation on that view.
 */
package com.chen.cy2048.anim.single;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.chen.cy2048.R;

class SingleAnimRunner implements Runnable {
    final SingleAnimHolder owner;

    SingleAnimRunner(SingleAnimHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The frame must contain this id, since a null view would make startAnimation throw.
        View v = this.owner.appFrame.findViewById(R.id.haotian);
        Animation haotianAnimation = AnimationUtils.loadAnimation(this.owner.mContext, R.anim.haotian);

        SingleAnimHolder.VisibilityListener vl =this.owner.new VisibilityListener(v);
        haotianAnimation.setAnimationListener(vl);
        v.startAnimation(haotianAnimation);
    }
}
