/*
 * Starts three view animations at once on a host view. start posts a GroupAnimRunner with no delay
 * to the holder's Handler. The runner finds the rocket, cloud and launcher views in appFrame and
 * animates each one with its own GroupVisibilityListener.
 */
package com.chen.cy2048.anim.group;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

public class GroupAnimHolder {
    View appFrame;
    Context mContext;
    /**
     * Built in the field initializer on the constructing thread's looper, so the holder must be
     * created on a thread that has a Looper, such as the UI thread.
     */
    Handler vHandler = new Handler();

    public GroupAnimHolder(View appFrame, Context c) {
        this.appFrame = appFrame;
        this.mContext = c;
    }

    public void start() {
        // Even with zero delay, the run waits until the looper reaches the message, after the
        // current callback returns.
        vHandler.postDelayed(new GroupAnimRunner(this), 0);
    }

    // Shows the view while its animation runs and hides it afterwards
    public class GroupVisibilityListener implements Animation.AnimationListener{

        private View view;

        public GroupVisibilityListener(View v) {
            this.view = v;
        }

        /**
         * Changes the view that later animation events act on.
         */
        public void setView(View v){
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
