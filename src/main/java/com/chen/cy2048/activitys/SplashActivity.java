/*
 * Splash screen that loads the splash image with Glide, plays a one-second scale pulse on it and,
 * after two seconds, hands off to the login screen through SplashNavigateRunnable.
 */
package com.chen.cy2048.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chen.cy2048.R;
import com.chen.cy2048.util.ActivityTracker;

public class SplashActivity extends Activity {
    private ObjectAnimator scaleX;
    private ObjectAnimator scaleY;
    private ImageView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActivityTracker.addActivity(this);
        view =(ImageView)findViewById(R.id.view);
        Glide.with(this).load(R.drawable.splash).into(view);
        // The Handler is created in onCreate on the UI thread, so navigation runs there 2000 ms
        // later, after the 1000 ms animation has ended.
        new Handler().postDelayed(new SplashNavigateRunnable(this), 2000);

        // Each axis goes from 0.7 to 1.3 and settles at 1, so the image ends at its normal size.
        scaleX= ObjectAnimator.ofFloat(view,"scaleX",0.7f,1.3f,1f);
        scaleY=ObjectAnimator.ofFloat(view,"scaleY",0.7f,1.3f,1f);
        AnimatorSet animatorSet= new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events that reach this activity are consumed, so the splash cannot be
        // left this way before the handoff.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
