/*
 * Profile screen that reads a username from its launch extras, wires up the exit icon and requests
 * that user's info from the server. The reply goes to UserInfoSuccessCallback or
 * UserInfoErrorCallback.
 */
package com.chen.cy2048.activitys;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chen.cy2048.R;
import com.chen.cy2048.base.BaseActivity;
import com.chen.cy2048.model.Ask;
import com.chen.cy2048.network.ApiManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_name)
    TextView userName;
    private ImageView imgbtnExit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myspace;
    }

    private void initViews() {
        imgbtnExit = (ImageView) findViewById(R.id.iv_exit);
        imgbtnExit.setOnClickListener( new UserInfoCloseListener(this));

    }


    /**
     * The request runs on the io scheduler, while both callbacks run on the main thread.
     */
    public void loadUserInfo(String username) {


        Ask ask = new Ask();
        ask.setUsername(username);
        ApiManager.getInstance().getApiService()
                .getUserInfo(ask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoSuccessCallback(this), new UserInfoErrorCallback(this));
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity must be started with extras; without any, getExtras returns null and this
        // line throws.
        String username=getIntent().getExtras().getString("username");

        initViews();

        loadUserInfo(username);


    }
}
