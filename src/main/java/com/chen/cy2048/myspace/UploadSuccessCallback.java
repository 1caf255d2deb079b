/*
 * Handles the upload response. The code is logged, and only code "1" shows a success toast and
 * loads the local file into the avatar view. The loading dialog is hidden whatever the code.
 */
package com.chen.cy2048.myspace;

import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;

import rx.functions.Action1;

class UploadSuccessCallback implements Action1<State> {
    final MySpaceActivity activity;
    final File file;
    
    UploadSuccessCallback(MySpaceActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
    
    @Override
    public void call(State state) {
        Log.d("userinfo", state.getCode());
        if (state.getCode().equals("1")) {
            Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
            Glide.with(activity).load(file.getAbsoluteFile().toString()).into(activity.userHead);
        }
        activity.hideLoading();
    }
}
