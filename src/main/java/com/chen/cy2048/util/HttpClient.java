/*
 * Sends one blocking request over HttpURLConnection and returns the reply as text, with all three
 * public calls sharing the private send. postJson and postWithToken write a JSON body, request is
 * a GET, and the token calls add a Bearer header.
 */
package com.chen.cy2048.util;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls for worker threads. A 2xx answer gives its body, another status gives the
 * status as text ("401"; postWithToken: "error401"), and no connection gives null.
 */
public class HttpClient {
    /**
     * Ten seconds, used for both connecting and reading.
     */
    private static final int TIMEOUT = 10000;

    public static String postJson(String url, JSONObject json) {
        return send("POST", url, json.toString(), null, "");
    }

    public static String postWithToken(String url, String body, String token) {
        return send("POST", url, body, token, "error");
    }

    public static String request(String url, String token) {
        return send("GET", url, null, token, "");
    }

    private static String send(String method, String url, String body, String token, String errorPrefix) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            // Only calls with a body switch to output mode and set the JSON content type, so a GET
            // sends neither.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                return errorPrefix + status;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1 and decodes as UTF-8 once at the
            // end, so a multibyte character split across chunks is not garbled.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HttpClient", method + " " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
