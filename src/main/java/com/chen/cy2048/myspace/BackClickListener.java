/*
 * Closes the profile screen when its exit button is tapped by finishing the activity.
 */
package com.chen.cy2048.myspace;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    
    final MySpaceActivity activity;
    
    BackClickListener(MySpaceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
