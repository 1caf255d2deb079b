/*
 * Success callback for the banner request: it logs the received content, hands the picture list
 * and a holder creator to MainMenuActivity's banner, then starts the banner.
 */
package com.chen.cy2048.activitys;

import android.util.Log;

import com.chen.cy2048.model.BannerPic;

import rx.functions.Action1;

class BannerLoadAction implements Action1<BannerPic> {


    final MainMenuActivity activity;

    BannerLoadAction(MainMenuActivity activity){
        this.activity=activity;
    }


    @Override
    public void call(BannerPic bannerPic) {

        Log.d("banner",bannerPic.getContent().toString());

        // Data must be set before start() is called on the banner.
        activity.banner.setPages(bannerPic.getContent(), new BannerHolderCreator(this));
        activity.banner.start();

    }
}
