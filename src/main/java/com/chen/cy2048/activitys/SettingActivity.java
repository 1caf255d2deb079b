/*
 * Settings screen that keeps two sound switches, a theme label and an update check in step with a
 * preference file named setting. On start it reads the saved switch states into AppHelper's static
 * flags, then pushes them back through the apply methods, which redraw each toggle and write the
 * value again. Each row opens another screen, and the update row forwards the result of a
 * background version check made at creation. The logout row clears the setting store, finishes all
 * tracked activities, relaunches the app and kills the current process.
 */
package com.chen.cy2048.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chen.cy2048.R;
import com.chen.cy2048.util.ActivityTracker;
import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.PreferenceStore;
import com.chen.cy2048.music.MusicBgActivity;
import com.chen.cy2048.music.MusicCombineActivity;
import com.chen.cy2048.myspace.MySpaceActivity;
import com.chen.cy2048.myspace.StateApk;
import com.chen.cy2048.network.ApiManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ToggleButton tgbtnOpenMusic;
    private ToggleButton tgbtnOpenBgm;
    private ImageView imgbtnExit;
    private RelativeLayout rl_chooseBgm, rl_chooseSpecialBgm, rl_chooseTheme, rl_suggest, rl_checkUpdate, rl_logout, rl_myspace;
    private TextView tv_themename;

    /**
     * saveSetting matches incoming keys against these exact field references.
     */
    private String openBgm = "openBgm";//是否开启背景音乐
    private String openMusic = "openMusic";//是否开启特效
    /**
     * Opened in initfile and read again in onResume for the theme; saveSetting writes through its
     * own new store instead.
     */
    PreferenceStore cache;
    private TextView tv_vesionnaame;
    private int theme;
    /**
     * Made visible by UpdateCheckAction when the server reports a higher version code.
     */
    ImageView iv_updatedot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_new);
        ActivityTracker.addActivity(this);
        // Listeners are attached before the saved states are applied, so the setChecked calls
        // inside the apply methods go through onCheckedChanged whenever a toggle's state changes.
        initView();//加载控件
        initlistener();//初始化监听器
        initfile();//初始化文件
        // These read the flags initfile just set, so initfile must run first; the apply calls
        // write to preferences even when nothing changed.
        applyMusicSettings(AppHelper.sfxEnabled);
        applyBgmSettings(AppHelper.bgmEnabled);

        // Started after initView, so iv_updatedot already exists when the result arrives.
        loadUpdateInfo();

    }
    private void initView() {
        imgbtnExit = (ImageView) findViewById(R.id.iv_exit);
        rl_chooseBgm = (RelativeLayout) findViewById(R.id.rl_choosebgm);
        rl_chooseSpecialBgm = (RelativeLayout) findViewById(R.id.rl_choosespecialbgm);
        rl_chooseTheme = (RelativeLayout) findViewById(R.id.rl_choosetheme);
        rl_suggest = (RelativeLayout) findViewById(R.id.rl_suggest);
        rl_checkUpdate = (RelativeLayout) findViewById(R.id.rl_checkupdate);
        rl_myspace = (RelativeLayout) findViewById(R.id.rl_myspace);
        rl_logout = (RelativeLayout) findViewById(R.id.rl_logout);
        tv_themename = (TextView) findViewById(R.id.tv_themename);
        tgbtnOpenMusic = (ToggleButton) findViewById(R.id.toggleButton);
        tgbtnOpenBgm = (ToggleButton) findViewById(R.id.toggleButton2);
        tv_vesionnaame=(TextView)findViewById(R.id.tv_versionname);
        iv_updatedot=(ImageView)findViewById(R.id.iv_ishaveupdate);
        tv_vesionnaame.setText("版本V"+ AppHelper.getVersionName(this));

    }

    private void initlistener() {
        imgbtnExit.setOnClickListener(this);
        rl_logout.setOnClickListener(this);
        tgbtnOpenMusic.setOnCheckedChangeListener(this);
        tgbtnOpenBgm.setOnCheckedChangeListener(this);
        rl_chooseBgm.setOnClickListener(this);
        rl_chooseSpecialBgm.setOnClickListener(this);
        rl_chooseTheme.setOnClickListener(this);
        rl_suggest.setOnClickListener(this);
        rl_checkUpdate.setOnClickListener(this);
        rl_myspace.setOnClickListener(this);
    }

    /**
     * Fills AppHelper's static flags from the setting file, passing true as the fallback for both
     * switch keys.
     */
    private void initfile() {
        cache = new PreferenceStore(this, "setting");
       AppHelper.bgmEnabled = cache.getBoolean(openBgm, true);
       AppHelper.sfxEnabled = cache.getBoolean(openMusic, true);
    }

    /**
     * Routes toggle changes by view id. The apply method then calls setChecked with the same
     * state, which does not notify again, so no loop forms.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.toggleButton:
                applyMusicSettings(b);
                break;
            case R.id.toggleButton2:
                applyBgmSettings(b);
                break;
        }
    }
    /**
     * Picks the on or off drawable, persists the state and syncs the toggle; setBackgroundDrawable
     * replaces the toggle's whole background with that icon.
     */
    private void applyBgmSettings(boolean b) {
        Drawable drawable;
        if (b) {
            drawable = getDrawable(R.drawable.ic_trunon);
            saveSetting(openBgm, true);
        } else {
            drawable = getDrawable(R.drawable.ic_close);
            saveSetting(openBgm, false);
        }
        tgbtnOpenBgm.setChecked(b);
        tgbtnOpenBgm.setBackgroundDrawable(drawable);
    }



    /**
     * Same steps as applyBgmSettings, for the sound-effect toggle and the openMusic key.
     */
    private void applyMusicSettings(boolean b) {
        Drawable drawable;
        if (b) {
            drawable = getDrawable(R.drawable.ic_trunon);
            saveSetting(openMusic, true);
        } else {
            drawable = getDrawable(R.drawable.ic_close);
            saveSetting(openMusic, false);
        }
        tgbtnOpenMusic.setChecked(b);
        tgbtnOpenMusic.setBackgroundDrawable(drawable);
    }

    /**
     * Writes one boolean to the setting file and mirrors it into the matching AppHelper flag. Keys
     * are compared with ==, which matches because callers pass the openBgm or openMusic field
     * itself; any other key is only stored.
     */
    private void saveSetting(String key, boolean b) {
        new PreferenceStore(this, "setting").putAll(new PreferenceStore.KeyValue(key, b));
       if (key == openBgm)
         AppHelper.bgmEnabled = b;
        if (key == openMusic)
           AppHelper.sfxEnabled = b;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.rl_choosebgm:
                startActivity(new Intent(this, MusicBgActivity.class));
                break;
            case R.id.rl_choosespecialbgm:
                startActivity(new Intent(this, MusicCombineActivity.class));
                break;
            case R.id.rl_choosetheme:
                startActivity(new Intent(this, ThemeActivity.class));
                break;
            case R.id.rl_suggest:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.rl_checkupdate:
                // updateInfo stays null until the background check succeeds; UpdateApkActivity
                // then keeps its update panel hidden.
                Intent intent = new Intent(this, UpdateApkActivity.class);
                intent.putExtra("update",updateInfo);
                startActivity(intent);
                break;
            case R.id.rl_myspace:
                startActivity(new Intent(this, MySpaceActivity.class));
                break;
            case R.id.rl_logout:
                // The settings are cleared first, so the relaunched app reads its fallback values.
                new PreferenceStore(this, "setting").clear();
                ActivityTracker.finishAll();
                Intent intent1 = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The relaunch request is sent before killProcess ends this process, so the app
                // comes back in a fresh process where AppHelper's static flags start over.
                startActivity(intent1);
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
    }


    //得到当前主题
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so a theme picked in ThemeActivity shows here on return: 0 shows
        // the first name, and any other value shows the second.
        theme = cache.getInt("theme");
        if (theme == 0)
            tv_themename.setText("超越之路");
        else
            tv_themename.setText("哈哈农夫");
    }

    /**
     * Filled by UpdateCheckAction on the main thread and read when the update row is tapped.
     */
    StateApk updateInfo;
    public void loadUpdateInfo() {

        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // may touch views; a failure goes to UpdateErrorAction and leaves updateInfo unchanged.
        ApiManager.getInstance().getApiService().checkUpdate()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateCheckAction(this), new UpdateErrorAction(this));
    }
}
