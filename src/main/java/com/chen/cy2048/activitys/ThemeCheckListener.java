/*
 * Persists the radio group's selection: the first theme button stores 0 and the second stores 1
 * under theme, through ThemeActivity.saveTheme.
 */
package com.chen.cy2048.activitys;

import android.widget.RadioGroup;

import com.chen.cy2048.R;

class ThemeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ThemeActivity activity;

    ThemeCheckListener(ThemeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Reads the group's current checked id; the passed checkedId is not used.
        switch (radioGroup.getCheckedRadioButtonId()) {
            // Any other id, such as -1 when nothing is checked, matches no case and saves nothing.
            case R.id.rd_chaoyue:
                activity.saveTheme("theme", 0);
                break;
            case R.id.rd_hahanongfu:
                activity.saveTheme("theme", 1);
                break;
        }
    }
}
