package com.chen.cy2048.activitys;

/**
 * Supplies a new BannerViewHolder for each banner page.
 */
class BannerHolderCreator implements com.zhouwei.mzbanner.a.a_2<MainMenuActivity.BannerViewHolder> {



    final BannerLoadAction parent;

    BannerHolderCreator(BannerLoadAction loadAction){

        this.parent=loadAction;
    }

    @Override
    public MainMenuActivity.BannerViewHolder a() {
        // Inner-class creation needs the outer MainMenuActivity instance.
        return parent.activity.new BannerViewHolder();
    }
}
