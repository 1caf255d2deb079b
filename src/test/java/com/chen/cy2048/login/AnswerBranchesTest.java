/*
 * Points the app at a local HttpServer that replies with the status and body the test last set.
 * Each check clicks the go button and reads the toast that answer produces. setUp starts that
 * server on a free loopback port and rewrites AppHelper's private static primaryUrl by reflection.
 * tearDown restores it to TestServer's url and stops the server, so later tests in the same JVM
 * reach TestServer again. The status and body fields are set on the test thread and read by the
 * handler on each request.
 */
package com.chen.cy2048.login;

import android.app.Activity;
import android.widget.EditText;

import com.chen.cy2048.R;
import com.chen.cy2048.TestServer;
import com.chen.cy2048.activitys.ARankActivity;
import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.PreferenceStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The login, register and rank threads' readings of the server's answers, against a server that
 * gives one fixed answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerBranchesTest {
    private HttpServer fixed;
    private int status;
    private String body;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Port 0 lets the system pick a free port, read back below through getAddress.
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            // A length of -1 tells HttpServer that no body follows, so an empty body sends only
            // the status.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        fixed.start();
        pointAppAt("http://127.0.0.1:" + fixed.getAddress().getPort());
    }

    @After
    public void tearDown() throws Exception {
        pointAppAt(TestServer.server.baseUrl());
        fixed.stop(0);
    }

    private static void pointAppAt(String url) throws Exception {
        Field field = AppHelper.class.getDeclaredField("primaryUrl");
        field.setAccessible(true);
        // The target is null because primaryUrl is a static field.
        field.set(null, url);
    }

    /**
     * Sets the answer before the click, clears old toasts and waits for any toast, so each call
     * returns the toast for its own request. For example, status 503 with an empty body gives the
     * server-busy text on login.
     */
    private String answer(Activity activity, int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        ShadowToast.reset();
        activity.findViewById(R.id.bt_go).performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginAnswers() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_username, "walker");
        type(activity, R.id.et_password, "secret1");
        // A 5xx status gets one text and other error statuses another; 200 answers are told apart
        // by their code, and a body that is not JSON gives the plain failure text.
        assertEquals("服务器繁忙", answer(activity, 503, ""));
        assertEquals("请求异常，请重试", answer(activity, 403, ""));
        assertEquals("输入的登录账号或密码不正确", answer(activity, 200, "{\"code\":0}"));
        assertEquals("登陆异常", answer(activity, 200, "{\"code\":1}"));
        assertEquals("登陆失败", answer(activity, 200, "<html>busy</html>"));
        // After every failure the loading dialog must be closed and the screen still open.
        TestServer.await(() -> !activity.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerAnswers() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_account, "walker");
        type(activity, R.id.et_password, "secret1");
        type(activity, R.id.et_password_again, "secret1");
        assertEquals("服务器繁忙", answer(activity, 500, ""));
        assertEquals("请求异常，请重试", answer(activity, 400, ""));
        // Register reads its own codes from a 200 answer: 3000 for password length, 3003 for the
        // name and 3004 for name length.
        assertEquals("密码必须最少4位，并且不大于100位", answer(activity, 200, "{\"code\":3000}"));
        assertEquals("用户名违规", answer(activity, 200, "{\"code\":3003}"));
        assertEquals("用户名长度违规", answer(activity, 200, "{\"code\":3004}"));
        assertEquals("注册失败", answer(activity, 200, "<html>busy</html>"));
        TestServer.await(() -> !activity.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rankAnswer() throws Exception {
        // A token is stored before ARankActivity is built; its setup makes the rank request, and
        // the non-JSON body gives the rank failure toast.
        new PreferenceStore(RuntimeEnvironment.getApplication(), "setting")
                .putAll(new PreferenceStore.KeyValue("id_token", "t"));
        status = 200;
        body = "<html>busy</html>";
        ShadowToast.reset();
        Robolectric.buildActivity(ARankActivity.class).setup();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取排名失败！", ShadowToast.getTextOfLatestToast());
    }
}
