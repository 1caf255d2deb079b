/*
 * Runs the three animations for GroupAnimHolder. For each of the rocket, cloud and launcher views
 * in the holder's appFrame, it loads the matching animation resource, attaches a new
 * GroupVisibilityListener for that view and starts the animation. All three start in the same
 * pass.
 */
package com.chen.cy2048.anim.group;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.chen.cy2048.R;

class GroupAnimRunner implements Runnable{
    final GroupAnimHolder owner;

    GroupAnimRunner(GroupAnimHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // findViewById returns null when appFrame lacks the id, and startAnimation would then
        // throw, so the frame must contain all three views.
        View v1 = this.owner.appFrame.findViewById(R.id.rocket);
        Animation flyinAnimation = AnimationUtils.loadAnimation(this.owner.mContext, R.anim.rocket);
        // owner.new binds the listener to this holder, because GroupVisibilityListener is a
        // non-static inner class.
        GroupAnimHolder.GroupVisibilityListener vl1 =this.owner.new GroupVisibilityListener(v1);
        flyinAnimation.setAnimationListener(vl1);
        v1.startAnimation(flyinAnimation);

        View v2 = this.owner.appFrame.findViewById(R.id.cloud);
        Animation flyAnimation = AnimationUtils.loadAnimation(this.owner.mContext, R.anim.cloud);
        GroupAnimHolder.GroupVisibilityListener vl2 =this.owner.new GroupVisibilityListener(v2);
        flyAnimation.setAnimationListener(vl2);
        v2.startAnimation(flyAnimation);

        View v3 = this.owner.appFrame.findViewById(R.id.launcher);
        Animation launcherAnimation = AnimationUtils.loadAnimation(this.owner.mContext, R.anim.launcher);
        GroupAnimHolder.GroupVisibilityListener vl3 =this.owner.new GroupVisibilityListener(v3);
        launcherAnimation.setAnimationListener(vl3);
        v3.startAnimation(launcherAnimation);
    }
}
