/*
 * Handles a successful update check for SettingActivity: it logs the returned fields, shows the
 * update dot when the server version code exceeds the installed one, and stores the result for the
 * update screen.
 */
package com.chen.cy2048.activitys;

import android.util.Log;
import android.view.View;

import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.myspace.StateApk;

import rx.functions.Action1;

class UpdateCheckAction implements Action1<StateApk> {
    final SettingActivity activity;

    UpdateCheckAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(StateApk stateApk) {
        Log.d("updateinfo", "baidu url" + stateApk.getContent().getBaiduUrl());
        Log.d("updateinfo", "versioncode " + stateApk.getContent().getVersionCode());
        Log.d("updateinfo", "url " + stateApk.getContent().getUrl());
        if (stateApk.getContent().getVersionCode() > AppHelper.getVersionCode(activity)) {
            Log.d("updateinfo", "new verison");
            activity.iv_updatedot.setVisibility(View.VISIBLE);
        }
        // Stored even when the version is not newer, so the update screen still receives the info.
        activity.updateInfo = stateApk;
    }
}
