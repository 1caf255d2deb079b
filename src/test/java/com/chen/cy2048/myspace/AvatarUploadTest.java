package com.chen.cy2048.myspace;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.TestServer;
import com.chen.cy2048.network.ApiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My space's avatar: the dialog's 相册 asks the picker for a picture, and the cropped result is
 * uploaded as the user's portrait.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void galleryPickIsCroppedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.login(app, "avatar5", "secret");
        ApiManager.getInstance().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Environment.getExternalStorageDirectory().mkdirs();
        MySpaceActivity space = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(space);
        TextView name = (TextView) space.findViewById(R.id.user_name);
        TestServer.await(() -> "avatar5".equals(name.getText().toString()));

        space.findViewById(R.id.user_head).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        TestServer.await(() -> TestServer.server.portrait("avatar5") != null);
        assertTrue(TestServer.server.portrait("avatar5").length > 0);
        TestServer.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
