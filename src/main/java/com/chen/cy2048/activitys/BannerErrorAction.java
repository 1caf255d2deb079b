/*
 * Error callback for the banner request in MainMenuActivity; it only logs the failure message
 * under the banner tag.
 */
package com.chen.cy2048.activitys;

import android.util.Log;

import rx.functions.Action1;

class BannerErrorAction implements Action1<Throwable> {
    final MainMenuActivity activity;

    BannerErrorAction(MainMenuActivity activity){
        this.activity=activity;
    }
    @Override
    public void call(Throwable throwable) {

        // String.valueOf lets a throwable with no message still be logged, as the text null.
        Log.d("banner",String.valueOf(throwable.getMessage()));

    }
}
