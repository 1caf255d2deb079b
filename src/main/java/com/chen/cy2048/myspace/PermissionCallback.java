/*
 * Receives the storage permission result requested by MySpaceActivity. When granted it opens the
 * avatar source dialog; when denied it shows a long toast saying the avatar cannot be uploaded.
 */
package com.chen.cy2048.myspace;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;

class PermissionCallback implements PermissionListener {
    final MySpaceActivity activity;
    
     PermissionCallback(MySpaceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void permissionDenied(@NonNull String[] permissions) {
        Toast.makeText(activity, "存储权限不可以，无法上传头像", Toast.LENGTH_LONG).show();
    }
    
    @Override
    public void permissionGranted(@NonNull String[] permissions) {
        activity.showAvatarDialog();
    }
}
