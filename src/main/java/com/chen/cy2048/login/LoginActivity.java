/*
 * Login screen that keeps credentials and checkbox choices in the "setting" preference store.
 * onCreate binds views, attaches listeners and then restores saved state, which may fill the
 * fields and start a login at once when auto-login is on. After input checks, a login runs
 * LoginThread in the background. That thread reports back through showToast and hideLoadingDialog,
 * which post work to the UI thread, and calls saveLoginState on success. The floating button opens
 * RegisterActivity with a shared-element transition.
 */
package com.chen.cy2048.login;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.chen.cy2048.R;
import com.chen.cy2048.util.ActivityTracker;
import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.CryptoUtil;
import com.chen.cy2048.util.PreferenceStore;
import com.chen.cy2048.util.PreferenceStore.KeyValue;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText usernameInput;
    private EditText passwordInput;
    private Button loginButton;
    private CardView cardView;
    private FloatingActionButton fab;
    LoadingDialog loadingDialog;
    private CheckBox rememberPasswordBox;
    private CheckBox autoLoginBox;
    private ImageView showPasswordIcon;

    /**
     * 是否是自动登录
     *
     * @return 是或者否
     */
    private boolean isAutoLogin() {
        PreferenceStore preferenceUtils = new PreferenceStore(this, "setting");
        return preferenceUtils.getBoolean("autoLogin",false);
    }

    /**
     * 是否是初次启动应用
     *
     * @return 是或者否
     */
    private boolean initFirstLaunch() {
        PreferenceStore preferenceUtils = new PreferenceStore(this, "setting");
        // The first flag defaults to true, so the defaults below are written only once and later
        // calls return false. These key strings must match the ones read by isRememberPassword,
        // isAutoLogin and saveCheckboxState.
        if (preferenceUtils.getBoolean("first", true)) {
            preferenceUtils.putAll(
                    new KeyValue("first", false),
                    new KeyValue("remenberPassword", false),
                    new KeyValue("autoLogin", false),
                    new KeyValue("name", ""),
                    new KeyValue("password", "")
            );
            return true;
        }
        return false;
    }
    /**
     * 初始化的UI恢复
     */
    private void restoreLoginState() {

        // initFirstLaunch runs first so every flag read below exists. Because the listeners are
        // already bound, each setChecked call here also runs onCheckedChanged.
        if (initFirstLaunch()) {//初次登录 不能默认填充
            rememberPasswordBox.setChecked(false);
            autoLoginBox.setChecked(false);
        }
        if (isRememberPassword()) {
            rememberPasswordBox.setChecked(true);
            fillCredentials();
        } else {
            fillUsername();
        }
        if (isAutoLogin()) {
            autoLoginBox.setChecked(true);
            // Auto-login starts a login during onCreate, before the user touches anything.
            attemptLogin();
        }
    }

    private void bindViews() {
        this.usernameInput = (EditText) findViewById(R.id.et_username);
        this.passwordInput = (EditText) findViewById(R.id.et_password);
        this.loginButton = (Button) findViewById(R.id.bt_go);
        this.cardView = (CardView) findViewById(R.id.cv);
        this.fab = (FloatingActionButton) findViewById(R.id.fab);
        this.rememberPasswordBox = (CheckBox) findViewById(R.id.checkBox_password);
        this.autoLoginBox = (CheckBox) findViewById(R.id.checkBox_login);
        this.showPasswordIcon = (ImageView) findViewById(R.id.iv_see_password);
    }

    /**
     * 存储UI状态
     */
    final void saveLoginState() {
        // Called from LoginThread after a successful login.
        saveCheckboxState(this.rememberPasswordBox, this.autoLoginBox);
    }

    /**
     * 请求登录
     */
    private void attemptLogin() {
        // Checks stop at the first failure, in this order: empty account, empty password, no
        // network. showToast runs at once here, since this is the UI thread.
        if (getUsername().isEmpty()) {
            showToast("你输入的账号为空！");
            return;
        }
        if (getPassword().isEmpty()) {
            showToast("你输入的密码为空！");
            return;
        }
        if (!AppHelper.isNetworkAvailable(this)) {
            showToast("无法连接服务器，请打开网络！");
            return;
        }
        // The dialog is shown before the thread starts so it covers the whole request.
        showLoadingDialog();
        new LoginThread(this).start();
    }
    final boolean isRememberPassword() {

        PreferenceStore preferenceUtils = new PreferenceStore(this, "setting");
        return preferenceUtils.getBoolean("remenberPassword", false);
    }

    /*显示隐藏密码*/
    private void togglePasswordVisibility() {
        // The icon's selected state doubles as the visibility flag: selected means the password is
        // shown.
        boolean seen = showPasswordIcon.isSelected();
        if (seen) {
            showPasswordIcon.setSelected(false);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            showPasswordIcon.setSelected(true);
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }
    private void bindListeners() {
        rememberPasswordBox.setOnCheckedChangeListener(this);
        autoLoginBox.setOnCheckedChangeListener(this);
        showPasswordIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        fab.setOnClickListener(this);
    }

    public String getPassword() {
        // Trimmed, so a password of only spaces counts as empty in attemptLogin.
        return passwordInput.getText().toString().trim();
    }

    /*隐藏弹窗*/
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // Posted because LoginThread calls this from its own thread. The task hides rather
            // than dismisses, so showLoadingDialog can show the same instance again.
            runOnUiThread(new LoginHideTask(this));
        }
    }

    public void saveUsername() {
        // Skips an empty field and the literal hint text so neither overwrites the saved name.
        if (!getUsername().equals("") && !getUsername().equals("请输入登录账号")) {
            PreferenceStore preferenceUtils = new PreferenceStore(this, "setting");
            preferenceUtils.putAll(
                    new KeyValue("name", this.getUsername())
            );
        }
    }

    public void fillUsername() {
        usernameInput.setText("" + getSavedUsername());
    }

    public void fillCredentials() {
        usernameInput.setText("" + getSavedUsername());
        passwordInput.setText("" + getSavedPassword());
    }

    /*显示提示框*/
    public void showLoadingDialog() {
        // Created lazily once and reused on later logins.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading), false);
        }
        loadingDialog.show();
    }

    @Override
    public void onBackPressed() {
        // A showing loading dialog is cancelled instead of finishing; otherwise the activity
        // finishes.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) loadingDialog.cancel();
            else finish();
        } else {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Keeps auto-login implying remember-password. Unchecking remember also unchecks
        // auto-login, and checking auto-login also checks remember. The nested setChecked calls
        // re-enter this method but change nothing further.
        if (button == rememberPasswordBox) {
            if (!isChecked) this.autoLoginBox.setChecked(false);
        } else {
            if ((button == autoLoginBox) && (isChecked)) {
                rememberPasswordBox.setChecked(isChecked);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_go:
                // The typed name is saved before the login checks, so it is kept even when login
                // fails.
                saveUsername();
                attemptLogin();
                break;
            case R.id.iv_see_password:
                togglePasswordVisibility();
                break;
            case R.id.fab:
                // Window enter and exit transitions are cleared so only the shared fab, matched by
                // its transition name, animates into RegisterActivity.
                getWindow().setExitTransition(null);
                getWindow().setEnterTransition(null);

                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation(this, fab, fab.getTransitionName());

                startActivity(new Intent(this, RegisterActivity.class), options.toBundle());
                break;
            default:
                return;
        }

    }

    /**
     * 初始化activity
     *
     * @param savedInstanceState 活动状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_one);
        ActivityTracker.addActivity(this);
        bindViews();
        bindListeners();
        // Must follow bindViews and bindListeners, since restoring reads and sets the checkboxes
        // and may call attemptLogin.
        restoreLoginState();
    }

    @Override
    protected void onDestroy() {
        // Cancelled and dropped so a later hideLoadingDialog from LoginThread finds null and does
        // nothing.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        ActivityTracker.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 检验返回码
     * 检验返回的code是否合法
     * @param response 返回的实体
     * @param type 类型
     * @return 是或者否
     */
    private boolean checkResponseCode(String response, int type) {
        // Returns true only for a JSON object with an integer code of 0 when type is not 1. Null,
        // empty, unparsable or code-less replies give false.
        if (response == null || response.length() == 0) {
            return false;
        }
        try {
            JSONObject responseJSON = (JSONObject) new JSONTokener(response).nextValue();
            int code;
            if (!responseJSON.has("code")) {
                return false;
            }
            if (responseJSON.has("code")) {
                responseJSON.getInt("code");
            }
            if (type == 1) {
                return false;
            }
            code = responseJSON.getInt("code");
            if (code == 0) {
                return true;
            }
            return false;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getSavedUsername() {
        PreferenceStore preferenceUtils = new PreferenceStore(this, "setting");
        return preferenceUtils.getString("name");
    }

    public String getSavedPassword() {
        PreferenceStore preferenceUtils = new PreferenceStore(this, "setting");
        String password = preferenceUtils.getString("password");
        try {
            return CryptoUtil.decrypt(password, "YOUR_AES_KEY_16B");
        } catch (Exception e) {
            // A password kept in plain text before it was stored encrypted
            return password;
        }
    }

    public String getUsername() {
        return usernameInput.getText().toString().trim();
    }


    public void saveCheckboxState(CheckBox passwordBox, CheckBox loginBox) {
        PreferenceStore preferenceUtils = new PreferenceStore(this, "setting");
        String password;
        try {
            password = CryptoUtil.encrypt(getPassword());
        } catch (Exception e) {
            // A failed encryption stores an empty password rather than plain text.
            password = "";
        }

        // With auto-login checked, both flags and the encrypted password are stored. With neither
        // box checked, the flags and the password are cleared. With remember alone, the password
        // is kept without auto-login.
        if (loginBox.isChecked()) {
            preferenceUtils.putAll(
                    new KeyValue("remenberPassword", true),
                    new KeyValue("autoLogin", true),
                    new KeyValue("password", password)
            );
        } else if (!passwordBox.isChecked()) {
            preferenceUtils.putAll(
                    new KeyValue("remenberPassword", false),
                    new KeyValue("autoLogin", false),
                    new KeyValue("password", "")
            );
        } else if (passwordBox.isChecked()) {
            preferenceUtils.putAll(
                    new KeyValue("remenberPassword", true),
                    new KeyValue("autoLogin", false),
                    new KeyValue("password", password)
            );
        }
    }

    public void showToast(String msg) {
        runOnUiThread(new LoginToastTask(this, msg));
    }
}
