/*
 * Checks the main screen's session handling against the stub server: a bus event that logs the
 * user out, and the renewal of an old access token when the screen starts. Both tests first sign a
 * phone in through TestUser, so the screen opens with a stored token.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.event.ServiceEvent;
import app.listener.AppPrefs;
import app.login.LoginImpl;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestUser;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.use();
    }

    @Test
    public void serviceEvent40LogsOutToLoginScreen() {
        TestUser.login(server, "13800000002");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // A ServiceEvent with code 40 is posted on the default bus; the screen answers by
        // finishing, opening login with reason forcelogout and clearing the user.
        EventBus.getDefault().post(new ServiceEvent(40));
        Await.until(activity::isFinishing);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("forcelogout", next.getStringExtra("reason"));
        assertNull(LoginImpl.getInstance().getUser());
    }

    /** Opening a screen with a token older than 23 h checks it (loginCheck) and, while live, renews it. */
    @Test
    public void oldLiveTokenIsRenewed() {
        String phone = "13800000004";
        TestUser.login(server, phone);
        String old = AppPrefs.getAccessToken();
        // The login time is set 24 h back, one hour past the 23 h limit, so starting the screen
        // runs the check.
        AppPrefs.setLoginTime(System.currentTimeMillis() - 24 * 3600_000L);
        // Create and start are enough here; the renewal happens without resume.
        Robolectric.buildActivity(MainActivity.class).create().start();
        // Waits until the stored token changes; the new token must be the server's current one and
        // differ from the old.
        Await.until(() -> !old.equals(AppPrefs.getAccessToken()));

        assertEquals(server.token(phone), AppPrefs.getAccessToken());
        assertNotEquals(old, server.token(phone));
    }
}
