/*
 * Exercises RegisterActivity's client-side account length check and a real registration against
 * TestServer, followed by the duplicate refusal. It also covers the card reveal driven by the
 * shared-element enter transition, and the delayed finish on back. submit fills the account and
 * the same password twice, clears old toasts and clicks go. It then waits until the screen
 * finishes or a toast appears, because a successful registration finishes without a toast.
 */
package com.chen.cy2048.login;

import android.transition.Transition;
import android.view.View;
import android.widget.EditText;

import com.chen.cy2048.R;
import com.chen.cy2048.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The register screen: client checks, registering against the server, the card's reveal and back.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreenTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static void submit(RegisterActivity screen, String account, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_password_again)).setText(password);
        ShadowToast.reset();
        screen.findViewById(R.id.bt_go).performClick();
        TestServer.await(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void accountLengthIsCheckedAndNewAccountRegistersOnce() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // reg5account13 has 13 characters, one over the limit of 12 that the toast names.
        submit(screen, "reg5account13", "secret");
        assertEquals("账号长度不能超过12！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The 13-character password is accepted; success shows no toast and finishes the screen.
        submit(screen, "reg5new", "password13chr");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The same account on a new screen is refused by the server as already registered.
        submit(again, "reg5new", "secret");
        assertEquals("用户名已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void transitionRevealsCardAndBackReturnsToLogin() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View card = screen.findViewById(R.id.cv_add);
        Transition enter = screen.getWindow().getSharedElementEnterTransition();
        // The listeners are read from the transition's private mListeners by reflection and called
        // by hand, playing its start and end directly.
        List<Transition.TransitionListener> listeners = ReflectionHelpers.getField(enter, "mListeners");
        for (Transition.TransitionListener listener : listeners) {
            listener.onTransitionStart(enter);
        }
        // At transition start the card is hidden; after the end call and 600 ms of looper time it
        // must be visible.
        assertEquals(View.INVISIBLE, card.getVisibility());
        for (Transition.TransitionListener listener : listeners) {
            listener.onTransitionEnd(enter);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, card.getVisibility());

        // Back does not finish at once; the screen finishes only after 600 ms of looper time.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(screen.isFinishing());
    }
}
