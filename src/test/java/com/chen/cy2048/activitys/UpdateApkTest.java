/*
 * Drives the update flow through real screens against TestServer. openFromSettings opens
 * SettingActivity and waits for the newer-version mark. It then clicks the check-update row and
 * builds UpdateApkActivity from the intent that click started. The test checks the download page
 * and the view intent the button fires. It then repeats the flow with the server's apk url
 * blanked, restoring it in a finally block so later tests in the same JVM get the default answer.
 */
package com.chen.cy2048.activitys;

import android.content.Intent;
import android.view.View;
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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update screen opened from the settings with the server's newer version: its button opens
 * the download url, or with an empty url gives its toast.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateApkTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static UpdateApkActivity openFromSettings() throws Exception {
        ApiManager.getInstance().init(RuntimeEnvironment.getApplication());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View newer = setting.findViewById(R.id.iv_ishaveupdate);
        // Waits for the asynchronous version answer; the row is clicked only once the mark shows
        // the server reports a newer version.
        TestServer.await(() -> newer.getVisibility() == View.VISIBLE);
        setting.findViewById(R.id.rl_checkupdate).performClick();
        // Robolectric records started activities but does not launch them, so the recorded intent,
        // with whatever SettingActivity put in it, is fed into a freshly built UpdateApkActivity.
        return Robolectric.buildActivity(UpdateApkActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
    }

    @Test
    public void updateButtonOpensUrlOrToastsWithoutOne() throws Exception {
        String base = TestServer.server.baseUrl();
        UpdateApkActivity update = openFromSettings();
        assertEquals(View.VISIBLE, update.findViewById(R.id.ll_check).getVisibility());
        // The field shows the download page under the test server's base url, and the button below
        // opens the apk file in that folder.
        assertEquals(base + "/download/", ((EditText) update.findViewById(R.id.tv_baiduurl)).getText().toString());
        update.findViewById(R.id.update_button).performClick();
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(base + "/download/cy2048.apk", view.getDataString());

        // An empty apk url makes the button toast instead of starting a view intent; null restores
        // the server's default afterwards.
        TestServer.server.apkUrl = "";
        try {
            update = openFromSettings();
            update.findViewById(R.id.update_button).performClick();
            // Runs ButterKnife's posted re-enable, so later debounced clicks in this JVM still work.
            shadowOf(getMainLooper()).idle();
            assertEquals("apk没上传，请用网盘下载", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(update).getNextStartedActivity());
        } finally {
            TestServer.server.apkUrl = null;
        }
    }
}
