/*
 * On click, asks the activity for storage permission, the first step before the avatar source
 * dialog appears.
 */
package com.chen.cy2048.myspace;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final MySpaceActivity activity;
    
    AvatarClickListener(MySpaceActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onClick(View v) {
        activity.requestStoragePermission();
    }
}
