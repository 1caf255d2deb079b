/*
 * Signs in through LoginActivity against TestServer, covering a wrong and a right password,
 * refused empty fields, and the remember-password and auto-login boxes. open builds a fresh screen
 * each time. login fills both fields, clears old toasts, clicks go and waits for a toast, so each
 * assertion reads the answer to its own click. Results are checked through the setting
 * PreferenceStore, which a successful login leaves holding the token, the name and the saved
 * password.
 */
package com.chen.cy2048.login;

import android.widget.CheckBox;
import android.widget.EditText;

import com.chen.cy2048.R;
import com.chen.cy2048.TestServer;
import com.chen.cy2048.activitys.MainMenuActivity;
import com.chen.cy2048.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void login(LoginActivity activity, String name, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.et_username)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ShadowToast.reset();
        activity.findViewById(R.id.bt_go).performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void signsInAndOpensTheMenu() throws Exception {
        // TestServer.login gets its own screen, so the screen under test is opened untouched
        // afterwards.
        TestServer.login(open(), "walker", "secret1");
        LoginActivity activity = open();

        login(activity, "walker", "wrong99");
        // A wrong password toasts and keeps the screen open.
        assertEquals("帐号或密码错误，请正确输入", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        login(activity, "walker", "secret1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The screen finishes after the success toast, so finishing is awaited; the menu is then
        // the next started activity.
        TestServer.await(activity::isFinishing);
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PreferenceStore store = new PreferenceStore(activity, "setting");
        assertFalse(store.getString("id_token").isEmpty());
        assertEquals("walker", store.getString("name"));
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        LoginActivity activity = open();
        login(activity, "", "secret1");
        // Empty fields are refused with their own toasts, which also end the login helper's wait.
        assertEquals("你输入的账号为空！", ShadowToast.getTextOfLatestToast());
        login(activity, "walker", "");
        assertEquals("你输入的密码为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rememberedPasswordAndAutoLogin() throws Exception {
        TestServer.login(open(), "keeper", "secret2");
        LoginActivity activity = open();
        CheckBox remember = (CheckBox) activity.findViewById(R.id.checkBox_password);
        CheckBox auto = (CheckBox) activity.findViewById(R.id.checkBox_login);
        // The two boxes are linked both ways: checking auto-login checks remember-password, and
        // unchecking remember-password clears auto-login.
        auto.setChecked(true);
        assertTrue(remember.isChecked());
        remember.setChecked(false);
        assertFalse(auto.isChecked());

        remember.setChecked(true);
        login(activity, "keeper", "secret2");
        TestServer.await(activity::isFinishing);
        // The saved password differs from the typed text, yet the next screen fills its field with
        // secret2. Without autoLogin set, that screen stays open.
        assertNotEquals("secret2", new PreferenceStore(activity, "setting").getString("password"));
        LoginActivity again = open();
        assertEquals("secret2", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        assertFalse(again.isFinishing());

        // With autoLogin set, a newly opened screen signs in by itself and opens the menu.
        new PreferenceStore(again, "setting").putAll(new PreferenceStore.KeyValue("autoLogin", true));
        LoginActivity auto2 = open();
        TestServer.await(auto2::isFinishing);
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(auto2).getNextStartedActivity().getComponent().getClassName());
    }
}
