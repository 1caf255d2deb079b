/*
 * Error callback for SettingActivity's update check. It does nothing, so updateInfo stays as it
 * was, and supplying it keeps RxJava from raising OnErrorNotImplementedException.
 */
package com.chen.cy2048.activitys;

import rx.functions.Action1;

class UpdateErrorAction implements Action1<Throwable> {
    final SettingActivity activity;

    UpdateErrorAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {

    }
}
