/*
 * Gives the banner a fresh view holder for each page, built as an inner instance of the
 * MainMenuActivity that the load action holds.
 */
package com.chen.cy2048.activitys;

import com.zhouwei.mzbanner.holder.MZHolderCreator;

class BannerHolderCreator implements MZHolderCreator<MainMenuActivity.BannerViewHolder> {



    final BannerLoadAction parent;

    BannerHolderCreator(BannerLoadAction loadAction){

        this.parent=loadAction;
    }

    @Override
    public MainMenuActivity.BannerViewHolder createViewHolder() {
        return parent.activity.new BannerViewHolder();
    }
}
