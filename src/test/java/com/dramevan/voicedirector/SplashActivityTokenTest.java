/*
 * Checks how SplashActivity routes a signed-in user whose token is over 23 hours old: the app asks
 * the stub server with loginCheck, then goes to main or login. setUp marks privacy accepted and
 * sets the preset flag. route starts a fresh splash each time, waits for it to finish and returns
 * the launched class name, so one test can call it twice with different stored tokens.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.listener.AppPrefs;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;
import testsupport.TestUser;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTokenTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.use();
        AppPrefs.setPrivacyAccepted(true);
        AppPrefs.prefs.edit().putBoolean("preset_resource_save_v_80", true).commit();
    }

    private String route() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Await.until(splash::isFinishing);
        return Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** A token older than 23 h is asked about with loginCheck: live leads to main, one the server dropped to login. */
    @Test
    public void oldTokenIsCheckedWithTheServer() {
        TestUser.login(server, "13800000003");
        // 24 × 3,600,000 ms = 86,400,000 ms, one day back, past the 23-hour limit, so the token
        // has to be checked with the server.
        AppPrefs.setLoginTime(System.currentTimeMillis() - 24 * 3600_000L);
        assertEquals(MainActivity.class.getName(), route());

        // Overwriting the stored token with one the server does not accept makes the second check
        // fail, so the splash routes to login.
        AppPrefs.prefs.edit().putString("sxs_access_token", "dropped").commit();
        assertEquals(LoginActivity.class.getName(), route());
    }
}
