/*
 * Shows the about screen: on creation it registers with ActivityTracker, fills the version text
 * from AppHelper and wires the close image to AboutCloseListener, and onDestroy unregisters it.
 */
package com.chen.cy2048.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.util.ActivityTracker;
import com.chen.cy2048.util.AppHelper;

/**
 * About screen: a few words on the game and its version; the close control (关闭) closes it.
 */
public class AboutActivity extends Activity {
    private ImageView close;
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Paired with removeActivity in onDestroy, so the tracker holds this activity only while
        // it lives.
        ActivityTracker.addActivity(this);
        versionText = (TextView) findViewById(R.id.tv_version);
        // Prefixes the version name with the label 版本.
        versionText.setText("版本 " + AppHelper.getVersionName(this));
        close = (ImageView) findViewById(R.id.iv_exit);
        close.setOnClickListener(new AboutCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
    }
}
