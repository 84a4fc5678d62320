package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;

import app.listener.AppPrefs;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;
import testsupport.TestUser;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.use();
    }

    private LoginActivity submit(String phone) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String before = server.lastCode(phone);
        activity.binding.agreeCheckBox.setChecked(true);
        activity.binding.phoneEdit.setText(phone);
        activity.binding.sendCodeButton.performClick();
        Await.until(() -> server.lastCode(phone) != null && !server.lastCode(phone).equals(before));
        activity.binding.codeEdit.setText(server.lastCode(phone));
        activity.binding.loginButton.performClick();
        return activity;
    }

    @Test
    public void phoneAndCodeLogInAndOpenMainScreen() {
        String phone = "13800000001";
        LoginActivity activity = submit(phone);
        Await.until(activity::isFinishing);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(server.token(phone));
        assertEquals(server.token(phone), AppPrefs.getAccessToken());
    }

    /** The phone must be 1 and ten more digits: a shorter one or another first digit shows the error and sends nothing. */
    @Test
    public void malformedPhoneIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.binding.agreeCheckBox.setChecked(true);
        activity.binding.codeEdit.setText("123456");
        for (String phone : new String[]{"1380000000", "23800000000"}) {
            activity.binding.phoneEdit.setText(phone);
            assertEquals(View.VISIBLE, activity.binding.errorText.getVisibility());
            assertFalse(activity.binding.sendCodeButton.isEnabled());
            assertFalse(activity.binding.loginButton.isEnabled());
        }
    }

    /** A phone signed in elsewhere (loginCheck "false") asks first; going on takes the session over. */
    @Test
    public void phoneInUseElsewhereAsksThenTakesOver() {
        String phone = "13800000008";
        TestUser.login(server, phone);
        String other = server.token(phone);
        LoginActivity activity = submit(phone);
        Await.until(() -> activity.popupWindow != null);
        ((InputTextPopup) activity.popupWindow.getContentView()).contentBinding.sureButton.performClick();
        Await.until(activity::isFinishing);

        assertNotEquals(other, server.token(phone));
        assertEquals(server.token(phone), AppPrefs.getAccessToken());
    }
}
