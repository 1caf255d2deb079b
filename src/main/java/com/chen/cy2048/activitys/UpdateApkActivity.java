/*
 * Update screen fed by the StateApk that SettingActivity passes as the update extra. When that
 * info reports a version code above the installed one, the screen hides the no-update text and
 * shows the download panel with the link and access code; otherwise the layout stays as inflated.
 * Its two click methods are wired up by UpdateApkActivity_ViewBinding.
 */
package com.chen.cy2048.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chen.cy2048.R;
import com.chen.cy2048.base.BaseActivity;
import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.myspace.StateApk;

public class UpdateApkActivity extends BaseActivity {
    @BindView(R.id.tv_nocheck)
    TextView nocheck;
    @BindView(R.id.tv_baiduurl)
    EditText baiduUrl;
    @BindView(R.id.tv_baidpws)
    EditText baiduPws;
    @BindView(R.id.update_button)
    Button updateBtn;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    /**
     * Null when the activity is started without the extra, or when the check had not returned.
     */
    private StateApk apkState;

    @OnClick(R.id.iv_exit)
    void exit() {
        finish();
    }

    @OnClick(R.id.update_button)
    void update() {
        // Throws if opened without an "update" extra, since apkState is then null; with an empty
        // url only a toast is shown, otherwise the url is opened.
        if (apkState.getContent().getUrl().equals(""))
            Toast.makeText(this, "apk没上传，请用网盘下载", Toast.LENGTH_SHORT).show();
        else
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkState.getContent().getUrl())));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_apk;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound views are used right after super.onCreate, so they must already be bound by
        // then.
        apkState = (StateApk) this.getIntent().getSerializableExtra("update");


        // The comparison is strict: a remote 5 against an installed 5 keeps the panel hidden,
        // while 6 shows it. The null check comes first, so a missing extra skips the block.
        if (apkState != null && apkState.getContent().getVersionCode() > AppHelper.getVersionCode(this)) {

            nocheck.setVisibility(View.GONE);
            llCheck.setVisibility(View.VISIBLE);
            baiduUrl.setText(apkState.getContent().getBaiduUrl());
            baiduPws.setText("密码 " + apkState.getContent().getBaiduCode());
        }


    }


}
