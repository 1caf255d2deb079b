/*
 * Background login request. It posts the typed username, the encrypted password and the remember
 * flag as JSON, then reads the reply as empty, a bare status number or a JSON body. A JSON reply
 * with code 1 stores the token, score and time, saves the checkbox state and opens
 * MainMenuActivity; other outcomes show a toast. UI work goes through the activity's showToast and
 * hideLoadingDialog, which post to the UI thread.
 */
package com.chen.cy2048.login;

import android.content.Intent;
import android.util.Log;

import com.chen.cy2048.activitys.MainMenuActivity;
import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.CryptoUtil;
import com.chen.cy2048.util.HttpClient;
import com.chen.cy2048.util.PreferenceStore;
import com.chen.cy2048.util.PreferenceStore.KeyValue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录线程
 */
class LoginThread extends Thread {
    final LoginActivity activity;

    LoginThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            super.run();
            JSONObject requestJSON = new JSONObject();
            requestJSON.put("username", this.activity.getUsername());
            requestJSON.put("password", CryptoUtil.encrypt(this.activity.getPassword()));
            requestJSON.put("rememberMe", activity.isRememberPassword());
            String response = HttpClient.postJson(AppHelper.getBaseUrl() + "/api/authenticate", requestJSON);
            JSONObject content;
            if ((response == null) || (response.length() == 0)) {
                this.activity.showToast("登陆失败");
                this.activity.hideLoadingDialog();
                return;
            }
            // A reply not starting with { is parsed as a status number: 401 means wrong
            // credentials, any other value from 400 to 499 a request error, and anything else
            // server busy. For example, 503 shows server busy, while text that is not a number
            // throws and ends in the outer catch.
            if (!response.startsWith("{")) {
                int resultCode = Integer.parseInt(response);
                if ((resultCode < 400) || (resultCode >= 500)) {
                    this.activity.showToast("服务器繁忙");
                    this.activity.hideLoadingDialog();
                    return;
                }
                if (resultCode == 401) {
                    this.activity.showToast("帐号或密码错误，请正确输入");
                    this.activity.hideLoadingDialog();
                    return;
                }
                this.activity.showToast("请求异常，请重试");
                this.activity.hideLoadingDialog();
                return;
            }
            try {
                JSONObject resultJSON = new JSONObject(response);
                Log.e("LoginActivity---", resultJSON.toString());

                // Only code 1 counts as success. A missing content or id_token field makes get
                // throw JSONException, which ends in the inner catch.
                if ((Integer) resultJSON.get("code") == 1) {
                    content = (JSONObject) resultJSON.get("content");

                    // Both early stops here hide the dialog without any toast.
                    if (content == null) {
                        this.activity.hideLoadingDialog();
                        return;
                    }
                    String token = (String) content.get("id_token");
                    if ((token == null) || (token.length() < 1)) {
                        this.activity.hideLoadingDialog();
                        return;
                    }

                    // score and time default to 0 when the reply omits them.
                    long score = 0;
                    if (content.has("score")) score = content.getLong("score");

                    long time = 0;
                    if (content.has("time")) time = content.getLong("time");

                    PreferenceStore preferenceUtils = new PreferenceStore(this.activity, "setting");
                    preferenceUtils.putAll(
                            new KeyValue("id_token", token),
                            new KeyValue("high score temp", score),
                            new KeyValue("min time temp", time)
                    );
                    activity.showToast("登录成功");
                    // Runs on this thread and saves the checkboxes together with the encrypted
                    // password for the next launch.
                    activity.saveLoginState();

                    this.activity.startActivity(new Intent(this.activity, MainMenuActivity.class));
                    this.activity.finish();
                    this.activity.hideLoadingDialog();
                } else {
                    this.activity.showToast("输入的登录账号或密码不正确");
                    this.activity.hideLoadingDialog();
                }
            } catch (JSONException e) {
                this.activity.showToast("登陆异常");
                this.activity.hideLoadingDialog();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
            this.activity.showToast("登陆失败");
            this.activity.hideLoadingDialog();
        }
    }
}
