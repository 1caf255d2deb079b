/*
 * Plays one animation on the haotian view of a host view. start posts a SingleAnimRunner with no
 * delay to the holder's Handler, and the runner attaches a VisibilityListener before starting the
 * animation.
 */
package com.chen.cy2048.anim.single;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

public class SingleAnimHolder{
    View appFrame;
    Context mContext;
    /**
     * Built in the field initializer on the constructing thread's looper, so creating the holder
     * on a thread without a Looper throws.
     */
    Handler vHandler = new Handler();

    public SingleAnimHolder(View appFrame, Context c) {
        this.appFrame = appFrame;
        this.mContext = c;
    }

    public void start() {
        // Even with zero delay, the run waits until the looper reaches the message, after the
        // current callback returns.
        vHandler.postDelayed(new SingleAnimRunner(this), 0);
    }

    // Shows the view while its animation runs and hides it afterwards
    public class VisibilityListener implements Animation.AnimationListener{

        private View view;

        public VisibilityListener(View v) {
            this.view = v;
        }

        public void setView(View v){
            // Changes the view that later animation events act on.
            this.view = v;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(view != null)
                view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if(view != null)
                view.setVisibility(View.VISIBLE);
        }

    }

}
