package com.chen.cy2048;

import android.content.Context;

import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.CryptoUtil;
import com.chen.cy2048.util.HttpClient;
import com.chen.cy2048.util.PreferenceStore;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Starts the stand-in server once and points the app at it; call start() before anything else.
 */
public class TestServer {
    public static StandInServer server;

    /**
     * Synchronized and guarded by the null check: one server serves the whole test JVM and every
     * test.
     */
    public static synchronized StandInServer start() {
        if (server == null) {
            server = StandInServer.start(0);
            // The check below fails if AppHelper took its base URL before this property was set.
            System.setProperty("cy2048.server", server.baseUrl());
        }
        if (!AppHelper.getBaseUrl().equals(server.baseUrl())) {
            throw new IllegalStateException("the app was loaded before TestServer.start()");
        }
        return server;
    }

    /**
     * Registers the user if new and signs in, keeping the token as LoginThread does.
     */
    public static String login(Context context, String user, String password) throws Exception {
        JSONObject account = new JSONObject();
        account.put("login", user);
        account.put("password", CryptoUtil.encrypt(password));
        // The register reply is ignored, so a user who is already registered still signs in.
        HttpClient.postJson(server.baseUrl() + AppHelper.registerPath, account);
        // Authentication sends username as well as login, with the same encrypted password.
        account.put("username", user);
        String response = HttpClient.postJson(server.baseUrl() + AppHelper.authenticatePath, account);
        // Expects {"content": {"id_token": ...}}. A failed sign-in makes this throw.
        String token = new JSONObject(response).getJSONObject("content").getString("id_token");
        new PreferenceStore(context, "setting").putAll(new PreferenceStore.KeyValue("id_token", token));
        return token;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep: ten seconds, plus the time the looper itself takes.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in time");
    }
}
