package com.chen.cy2048.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.util.ActivityTracker;
import com.chen.cy2048.util.PreferenceStore;

/**
 * Shows the tile pictures of the current theme ("theme" in "setting"), each with its value.
 */
public class GalleryActivity extends Activity implements View.OnClickListener {
    // Pictures of the values 2, 4, ... 2048, one set per theme.
    private static final int[] RECTANGLE_CELLS = {R.drawable.cell_rectangle_2, R.drawable.cell_rectangle_4,
            R.drawable.cell_rectangle_8, R.drawable.cell_rectangle_16, R.drawable.cell_rectangle_32,
            R.drawable.cell_rectangle_64, R.drawable.cell_rectangle_128, R.drawable.cell_rectangle_256,
            R.drawable.cell_rectangle_512, R.drawable.cell_rectangle_1024, R.drawable.cell_rectangle_2048};
    private static final int[] NONGFU_CELLS = {R.drawable.cell_nongfu_2, R.drawable.cell_nongfu_4,
            R.drawable.cell_nongfu_8, R.drawable.cell_nongfu_16, R.drawable.cell_nongfu_32,
            R.drawable.cell_nongfu_64, R.drawable.cell_nongfu_128, R.drawable.cell_nongfu_256,
            R.drawable.cell_nongfu_512, R.drawable.cell_nongfu_1024, R.drawable.cell_nongfu_2048};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ActivityTracker.addActivity(this);
        // 0 or an unset value is the first theme, as in ThemeActivity.
        int[] cells = new PreferenceStore(this, "setting").getInt("theme") == 0 ? RECTANGLE_CELLS : NONGFU_CELLS;
        LinearLayout cellList = (LinearLayout) findViewById(R.id.ll_cells);
        for (int i = 0; i < cells.length; i++) {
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
