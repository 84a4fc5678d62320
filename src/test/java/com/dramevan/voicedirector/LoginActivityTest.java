/*
 * Runs the login screen against the stub server, which records each SMS code it sends and each
 * session token it issues. Most tests go through submit, which agrees to the terms, asks for a
 * code and waits until the server holds a fresh one. It then types that code, right or off by one,
 * and presses login. The other cases cover phone validation, taking over a session that TestUser
 * opened elsewhere, and the forced-logout notice.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // TestBackend.use returns the stub server these tests talk to.
        server = TestBackend.use();
    }

    private LoginActivity submit(String phone, boolean rightCode) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The code already sent to this phone, possibly by an earlier test; the wait below needs a
        // value different from it, so an old code is never taken for the new one.
        String before = server.lastCode(phone);
        activity.binding.agreeCheckBox.setChecked(true);
        activity.binding.phoneEdit.setText(phone);
        activity.binding.sendCodeButton.performClick();
        Await.until(() -> server.lastCode(phone) != null && !server.lastCode(phone).equals(before));
        int code = Integer.parseInt(server.lastCode(phone));
        // A wrong code is the right one plus one, wrapped and padded to six digits: 999999 becomes
        // 000000, so it always differs from the sent code.
        activity.binding.codeEdit.setText(String.format("%06d", rightCode ? code : (code + 1) % 1000000));
        activity.binding.loginButton.performClick();
        return activity;
    }

    @Test
    public void phoneAndCodeLogInAndOpenMainScreen() {
        String phone = "13800000001";
        LoginActivity activity = submit(phone, true);
        // Login ends by finishing this screen and starting the main one.
        Await.until(activity::isFinishing);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(server.token(phone));
        // The token the server issued is the one stored in the app prefs.
        assertEquals(server.token(phone), AppPrefs.getAccessToken());
    }

    /** A wrong SMS code is refused with the wrong-code message, not the could-not-send one. */
    @Test
    public void wrongCodeIsRefusedWithItsMessage() {
        LoginActivity activity = submit("13800000002", false);
        Await.until(() -> activity.binding.errorText.getVisibility() == View.VISIBLE);
        assertEquals("Wrong verification code", activity.binding.errorText.getText().toString());
        // A refused code leaves the screen open for another try.
        assertFalse(activity.isFinishing());
    }

    /** The phone must be 1 and ten more digits: a shorter one or another first digit shows the error and sends nothing. */
    @Test
    public void malformedPhoneIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.binding.agreeCheckBox.setChecked(true);
        // A code is present, so only the phone can keep the buttons off.
        activity.binding.codeEdit.setText("123456");
        // The first phone is ten digits long; the second begins with 2.
        for (String phone : new String[]{"1380000000", "23800000000"}) {
            activity.binding.phoneEdit.setText(phone);
            // The error shows as soon as the text is set, with no button press.
            assertEquals(View.VISIBLE, activity.binding.errorText.getVisibility());
            assertFalse(activity.binding.sendCodeButton.isEnabled());
            assertFalse(activity.binding.loginButton.isEnabled());
        }
    }

    /** A phone signed in elsewhere (loginCheck "false") asks first; going on takes the session over. */
    @Test
    public void phoneInUseElsewhereAsksThenTakesOver() {
        String phone = "13800000008";
        // Opens a session for this phone before the screen logs in, so the server reports the
        // phone in use.
        TestUser.login(server, phone);
        String other = server.token(phone);
        LoginActivity activity = submit(phone, true);
        // Instead of finishing, the screen shows a popup first.
        Await.until(() -> activity.popupWindow != null);
        InputTextPopup popup = (InputTextPopup) activity.popupWindow.getContentView();
        assertEquals(View.GONE, popup.contentBinding.tagBar.getVisibility()); // no reply tags in a message
        popup.contentBinding.sureButton.performClick();
        Await.until(activity::isFinishing);

        // The server's token for the phone has been replaced, and the new token is the one the app
        // stores.
        assertNotEquals(other, server.token(phone));
        assertEquals(server.token(phone), AppPrefs.getAccessToken());
    }

    /** A forced logout opens the login screen with its notice: Back closes the notice and the screen stays. */
    @Test
    public void backClosesTheForcedLogoutNoticeOnly() {
        // The reason extra forcelogout makes the screen show its notice on open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("reason", "forcelogout");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Await.until(() -> activity.popupWindow != null);

        activity.onBackPressed();
        // Back dismisses the popup and clears the field, while the activity itself does not
        // finish.
        assertNull(activity.popupWindow);
        assertFalse(activity.isFinishing());
    }
}
