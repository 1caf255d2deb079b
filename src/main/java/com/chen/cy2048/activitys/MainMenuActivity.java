/*
 * Main menu that opens the game in normal or speed mode and opens the ranking, gallery, settings
 * and about screens; it also shows a banner carousel loaded from the server. onCreate sets the
 * layout, registers with ActivityTracker and initializes ApiManager with the application context.
 * It then finds the views, wires the six menu entries to onClick and calls loadBanners.
 * loadBanners runs the request on the io scheduler and hands the result to BannerLoadAction or
 * BannerErrorAction on the main thread. BannerViewHolder builds each banner page.
 */
package com.chen.cy2048.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chen.cy2048.R;
import com.chen.cy2048.network.ApiManager;
import com.chen.cy2048.gallery.GalleryActivity;
import com.chen.cy2048.model.BannerPic;
import com.chen.cy2048.util.ActivityTracker;
import com.umeng.analytics.MobclickAgent;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainMenuActivity extends Activity implements View.OnClickListener {

    private RelativeLayout scoreLayout;
    private RelativeLayout speedLayout;
    private RelativeLayout rankLayout;
    private RelativeLayout galleryLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout aboutLayout;
    private ImageView bgImage;

    /**
     * Builds banner pages: createView creates the item view, and onBind loads the banner image
     * from its URL into it.
     */
    public class BannerViewHolder implements MZViewHolder<BannerPic.Banner> {

        /**
         * Set in createView and used by onBind, so createView must run on a holder before onBind
         * does.
         */
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the layout attributes on banner_item's root are not
            // applied against any container.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            bannerImage = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerPic.Banner data) {
            // Glide is tied to the activity's lifecycle rather than to the context passed in.
            Glide.with(MainMenuActivity.this)
                    .load(data.getUrl())
                    .into(bannerImage);
        }

    }

    MZBannerView banner;

    private void initViews() {
        scoreLayout = (RelativeLayout) findViewById(R.id.ll_score);
        speedLayout = (RelativeLayout) findViewById(R.id.ll_speed);
        rankLayout = (RelativeLayout) findViewById(R.id.ll_rank);
        galleryLayout = (RelativeLayout) findViewById(R.id.ll_gallery);
        settingLayout = (RelativeLayout) findViewById(R.id.ll_setting);
        aboutLayout = (RelativeLayout) findViewById(R.id.ll_aboutus);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        banner = (MZBannerView) findViewById(R.id.iv_banner);
        // Loads the background drawable into bgImage asynchronously through Glide.
        Glide.with(this).load(R.drawable.backgroud).into(bgImage);
    }

    private void setListeners() {
        scoreLayout.setOnClickListener(this);
        speedLayout.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.ll_score:
                // GameActivity.setupData reads the model extra, and normal and speed select its
                // two modes.
                i = new Intent(this, GameActivity.class);
                i.putExtra("model","normal");
                startActivity(i);
                break;
            case R.id.ll_speed:
                i = new Intent(this, GameActivity.class);
                i.putExtra("model","speed");
                startActivity(i);
                break;
            case R.id.ll_rank:
                i = new Intent(this, ARankActivity.class);
                startActivity(i);
                break;
            case R.id.ll_gallery:
                i = new Intent(this, GalleryActivity.class);
                startActivity(i);
                break;
            case R.id.ll_setting:
                i = new Intent(this, SettingActivity.class);
                startActivity(i);
                break;
            case R.id.ll_aboutus:
                i = new Intent(this, AboutActivity.class);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ActivityTracker.addActivity(this);
        // Must come before loadBanners, which uses the ApiManager service.
        ApiManager.getInstance().init(getApplicationContext());
        initViews();
        setListeners();
        loadBanners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the Umeng analytics agent.
        MobclickAgent.onResume(this);
    }

    /**
     * The network call runs on the io scheduler and both actions run on the main thread, where
     * they can update the views. Each call makes a new subscription.
     */
    public void loadBanners() {
        ApiManager.getInstance().getApiService().getBanners()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new BannerLoadAction(this),
                new BannerErrorAction(this)
        );
    }


}
