/*
 * Feeds ScoreUploadClient.handleResponse each kind of raw answer and checks the toast it posts. It
 * then makes one real upload with a token TestServer rejects. Null, empty and an unexpected error
 * code share the generic failure text, error500 has its own text, and an encrypted code 1 body
 * means success.
 */
package com.chen.cy2048.game;

import com.chen.cy2048.TestServer;
import com.chen.cy2048.game.presenter.ScoreUploadClient;
import com.chen.cy2048.util.CryptoUtil;
import com.chen.cy2048.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The toast ScoreUploadClient shows for each kind of server answer. */
@RunWith(RobolectricTestRunner.class)
public class ScoreUploadClientTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void eachAnswerGivesItsToast() throws Exception {
        ScoreUploadClient client = new ScoreUploadClient(RuntimeEnvironment.getApplication());
        String failed = "请求异常，上传最高分失败！";
        String[][] cases = {
                {null, failed},
                {"", failed},
                {"error404", failed},
                {"error500", "服务器繁忙，上传最高分失败！"},
                {CryptoUtil.encrypt("{\"code\":1}").replaceAll("\n", ""), "成功上传最高分！"},
        };
        for (String[] c : cases) {
            // Reset for every case so a toast left over from an earlier case cannot satisfy the
            // assertion.
            ShadowToast.reset();
            client.handleResponse(c[0]);
            // The toast is posted to the main looper, so it only exists after idling.
            shadowOf(getMainLooper()).idle();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }

        // A token the server refuses comes back from HttpClient as "error401".
        new PreferenceStore(RuntimeEnvironment.getApplication(), "setting")
                .putAll(new PreferenceStore.KeyValue("id_token", "unknown"));
        ShadowToast.reset();
        client.uploadScore(64L);
        shadowOf(getMainLooper()).idle();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }
}
