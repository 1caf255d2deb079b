/*
 * Sends an encrypted score or completion time to the server and reports the result as a toast.
 * Both upload methods read the stored id_token and stop silently without one. They then encrypt
 * the number, post it as a one-field JSON body and pass the reply to handleResponse, which may
 * turn it into message 1, 2 or 3 for UploadHandler. The handler is built in a field initializer,
 * so it posts to the Looper of the thread that constructs this object.
 */
package com.chen.cy2048.game.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.chen.cy2048.game.callback.ScoreUploader;
import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.CryptoUtil;
import com.chen.cy2048.util.HttpClient;
import com.chen.cy2048.util.PreferenceStore;

import org.json.JSONObject;

/**
 * <p/>
 * 描述：上传成绩给服务器。
 * 主要就两个方法，uploadScore和uploadTime。
 * <p/>
 */
public class ScoreUploadClient implements ScoreUploader {
    Context context;
    /**
     * Overwritten by each upload call, as is requestBody, so both hold only the latest request.
     */
    String encryptedValue = "";
    Handler handler = new UploadHandler(this);
    PreferenceStore prefs;
    String requestBody = "";

    public ScoreUploadClient(Context context) {
        prefs = new PreferenceStore(context, "setting");
        this.context = context;
    }

    @Override
    public void uploadScore(Long score) {
        try {
            String idToken = prefs.getString("id_token");
            if (idToken == null || idToken.length() < 1) {
                return;
            }
            // Newlines are stripped from the cipher text before it goes into the JSON field.
            encryptedValue = CryptoUtil.encrypt(String.valueOf(score)).replaceAll("\n", "");
            JSONObject requestJSON = new JSONObject();
            requestJSON.put("score", encryptedValue);
            requestBody = requestJSON.toString();
            handleResponse(HttpClient.postWithToken(AppHelper.getBaseUrl() + "/api/battle/score/v2", requestBody, idToken));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadTime(Long time) {
        try {
            String idToken = prefs.getString("id_token");
            if (idToken == null || idToken.length() < 1) return;
            encryptedValue = CryptoUtil.encrypt(String.valueOf(time)).replaceAll("\n", "");
            JSONObject requestJSON = new JSONObject();
            requestJSON.put("time", encryptedValue);
            requestBody = requestJSON.toString();
            handleResponse(HttpClient.postWithToken(AppHelper.getBaseUrl() + "/api/battle/speed", requestBody, idToken));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleResponse(String response) {
        try {
            // An empty reply, or an "error" code from 400 to 499, sends 1. For example, "error404"
            // parses to 404 and sends 1, "error503" sends 2, and "errorabc" fails parsing and
            // reaches the catch, which also sends 2.
            if ((response == null) || (response.length() == 0)) {
                handler.sendEmptyMessage(1);
            } else if (response.startsWith("error")) {
                String code = response.replaceAll("error", "");
                int errorCode = Integer.parseInt(code);
                if ((errorCode >= 400) && (errorCode < 500)) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                handler.sendEmptyMessage(2);
            } else {
                // A reply not starting with "error" is decrypted, then parsed. Code 1 sends 3, and
                // any other code sends nothing.
                response = CryptoUtil.decrypt(response, "YOUR_AES_KEY_16B");
                JSONObject resultJSON = new JSONObject(response);
                Log.e("MainGame---", resultJSON.toString());
                if ((Integer) resultJSON.get("code") == 1) {
                    handler.sendEmptyMessage(3);
                }
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(2);
        }
    }

}
