/*
 * Theme picker that checks the saved theme's radio button and stores a new choice as an int under
 * theme in the setting file: ThemeCheckListener maps the two buttons to 0 and 1 and calls
 * saveTheme.
 */
package com.chen.cy2048.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chen.cy2048.R;
import com.chen.cy2048.util.ActivityTracker;
import com.chen.cy2048.util.PreferenceStore;

public class ThemeActivity extends Activity {
    private RadioGroup rd_g = null;
    private RadioButton rd_chaoyue;
    private RadioButton rd_hahanongfu;
    /**
     * Created along with the instance, so it exists before onCreate attaches it.
     */
    private RadioGroup.OnCheckedChangeListener listener = new ThemeCheckListener(this);
    private ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ActivityTracker.addActivity(this);
        PreferenceStore cache = new PreferenceStore(this, "setting");
        rd_g = (RadioGroup) findViewById(R.id.radioGroup_theme_id);
        rd_chaoyue = (RadioButton) findViewById(R.id.rd_chaoyue);
        rd_hahanongfu = (RadioButton) findViewById(R.id.rd_hahanongfu);
        // Attached before the initial check below, so restoring the saved selection also runs the
        // listener and writes the same value back.
        rd_g.setOnCheckedChangeListener(listener);
        //点击叉号跳转到设置界面
        close = (ImageView) findViewById(R.id.iv_exit);
        int theme = cache.getInt("theme");
        // 0 selects the first theme; any other stored value selects the second.
        if (theme == 0)
            rd_chaoyue.setChecked(true);
        else
            rd_hahanongfu.setChecked(true);

        close.setOnClickListener(new ThemeCloseListener(this));
    }

    /**
     * Opens its own store on each call; SettingActivity reads the same key in onResume, so its
     * label updates once this screen closes.
     */
    final void saveTheme(String key, int value) {
        PreferenceStore cache = new PreferenceStore(this, "setting");
        cache.putAll(new PreferenceStore.KeyValue(key, value));

    }

}
