/*
 * Registers an account off the main thread by posting a JSON body with the account and the
 * encrypted password to the register endpoint under the app's base URL. A reply starting with "{"
 * is read as a JSON result code, and other non-empty text is read as an HTTP status number.
 */
package com.chen.cy2048.login;

import android.util.Log;

import com.chen.cy2048.util.CryptoUtil;
import com.chen.cy2048.util.HttpClient;
import com.chen.cy2048.util.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterThread extends Thread {

    final RegisterActivity activity;

    RegisterThread(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            super.run();
            JSONObject request = new JSONObject();
            request.put("login", activity.getAccount());
            request.put("password", CryptoUtil.encrypt(activity.getPassword()));
            String response = HttpClient.postJson(AppHelper.getBaseUrl() + "/api/register", request);
            // A null or empty reply falls through to the generic failure toast below.
            if (response != null && response.length() != 0) {
                if (response.startsWith("{")) {
                    try {
                        JSONObject result = new JSONObject(response);
                        Log.e("RegisterActivity---", result.toString());
                        // The cast throws ClassCastException if "code" is not an integer; that is
                        // caught by the outer handler, which reports the failure and hides the
                        // loading dialog.
                        int code = (Integer) result.get("code");
                        // Code 1 finishes the activity; 3000, 3001, 3003 and 3004 each show a
                        // toast; any other code shows nothing. The dialog is hidden afterwards
                        // either way.
                        if (code == 1) {
                            activity.finish();
                        } else if (code == 3000) {
                            activity.showToast("密码必须最少4位，并且不大于100位");
                        } else if (code == 3001) {
                            activity.showToast("用户名已注册");
                        } else if (code == 3003) {
                            activity.showToast("用户名违规");
                        } else if (code == 3004) {
                            activity.showToast("用户名长度违规");
                        }
                    } catch (JSONException e) {
                        activity.hideLoadingDialog();
                        return;
                    }

                    activity.hideLoadingDialog();
                } else {
                    // a non-JSON response carries the HTTP status code
                    int statusCode = Integer.parseInt(response);
                    // For example, 404 gives the request-error toast and 500 the busy toast;
                    // non-numeric text makes parseInt throw into the generic failure handler.
                    if (statusCode >= 400 && statusCode < 500) {
                        activity.showToast("请求异常，请重试");
                    } else {
                        activity.showToast("服务器繁忙");
                    }

                    activity.hideLoadingDialog();
                }
            } else {
                activity.showToast("注册失败");
                activity.hideLoadingDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("注册失败");
            activity.hideLoadingDialog();
        }

    }
}
