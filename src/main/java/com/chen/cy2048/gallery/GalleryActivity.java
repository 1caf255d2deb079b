/*
 * Lists every tile picture of the theme stored under theme in the setting preferences, one
 * inflated gallery_item row per picture with its tile value. It closes on the exit image and
 * registers with ActivityTracker for its lifetime.
 */
package com.chen.cy2048.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.game.MainView;
import com.chen.cy2048.util.ActivityTracker;
import com.chen.cy2048.util.PreferenceStore;

/**
 * Shows the tile pictures of the current theme ("theme" in "setting"), each with its value.
 */
public class GalleryActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ActivityTracker.addActivity(this);
        int[] cells = MainView.tilePictures(new PreferenceStore(this, "setting").getInt("theme"));
        LinearLayout cellList = (LinearLayout) findViewById(R.id.ll_cells);
        for (int i = 0; i < cells.length; i++) {
            // attachToRoot is false so the row gets the list's layout params but is only added by
            // the addView call below.
            View item = LayoutInflater.from(this).inflate(R.layout.gallery_item, cellList, false);
            ((ImageView) item.findViewById(R.id.iv_cell)).setImageResource(cells[i]);
            ((TextView) item.findViewById(R.id.tv_value)).setText((2 << i) + "");
            cellList.addView(item);
        }
        findViewById(R.id.iv_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
    }
}
