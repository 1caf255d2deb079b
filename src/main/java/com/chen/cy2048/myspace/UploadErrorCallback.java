/*
 * Handles a failed avatar upload on the main thread. It hides the loading dialog, shows a short
 * failure toast and logs the message under "userinfo"; String.valueOf turns a null message into
 * "null".
 */
package com.chen.cy2048.myspace;

import android.util.Log;
import android.widget.Toast;

import rx.functions.Action1;

class UploadErrorCallback implements Action1<Throwable> {
    final MySpaceActivity activity;
    
    UploadErrorCallback(MySpaceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void call(Throwable throwable) {
        activity.hideLoading();
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
        Log.d("userinfo", String.valueOf(throwable.getMessage()));
    }
}
