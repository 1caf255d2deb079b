/*
 * RxJava error action for UserInfoActivity that only logs the throwable's message under tag
 * userinfo; String.valueOf keeps a null message from failing.
 */
package com.chen.cy2048.activitys;

import android.util.Log;

import rx.functions.Action1;

class UserInfoErrorCallback implements Action1<Throwable> {
    final UserInfoActivity activity;

    UserInfoErrorCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        Log.d("userinfo", String.valueOf(throwable.getMessage()));
    }
}
