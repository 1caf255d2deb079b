/*
 * Checks the feedback screen against the test server after a real login and ApiManager init. An
 * empty submit must show a toast and keep the screen open; a filled submit must finish the screen,
 * show the success toast and leave the text in the server's feedback.
 */
package com.chen.cy2048.activitys;

import android.widget.EditText;

import com.chen.cy2048.R;
import com.chen.cy2048.TestServer;
import com.chen.cy2048.network.ApiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // login stores the token that ApiManager's interceptor reads, so it runs before init and
        // before the screen submits anything.
        TestServer.login(RuntimeEnvironment.getApplication(), "critic", "secret3");
        ApiManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void emptyTextIsRefusedAndTextArrivesDecrypted() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.feedback_button).performClick();
        // The toast may follow asynchronous work, so the looper is pumped until one appears.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入建议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        String text = "方块太少了, more tiles please";
        ((EditText) activity.findViewById(R.id.feedback_edit)).setText(text);
        activity.findViewById(R.id.feedback_button).performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.server.feedback.contains(text));
    }
}
