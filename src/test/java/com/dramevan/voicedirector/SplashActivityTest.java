/*
 * Drives SplashActivity's first-start and returning-user routes under Robolectric against the stub
 * backend. setUp clears the static EventBus default instance, both DAO managers' sessions and the
 * LoginImpl singleton, so no test reuses what an earlier one left in them. Every activity begun
 * through start is kept in started and destroyed in tearDown. answerPrivacy opens the splash,
 * clicks one privacy-dialog button, waits until the splash finishes and returns the Intent it
 * launched. The tests either check that Intent's class name or start it to follow the flow
 * further.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.director.DaoManager;
import app.director.PresetDaoManager;
import app.director.Scheme;
import app.listener.AppPrefs;
import app.login.LoginImpl;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;
import testsupport.TestUser;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StubServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.use();
        // a fresh default bus: screens that other test classes left alive must not answer this test's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is not public, so reflection must lift the access check before set(null, null)
        // can clear the static.
        bus.setAccessible(true);
        bus.set(null, null);
        // Nulling these statics makes the next use open new sessions instead of reusing those an
        // earlier test in the same JVM left behind.
        DaoManager.daoMaster = null;
        DaoManager.session = null;
        PresetDaoManager.daoMaster = null;
        PresetDaoManager.daoSession = null;
        LoginImpl.instance = null;
    }

    @After
    public void tearDown() {
        // Destroying each controller ends the activities this test created, so none of them
        // outlives it.
        started.forEach(ActivityController::destroy);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume, so its layout and first
        // dialog already exist when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The privacy dialog of a first start, answered by the button with this id; the screen the splash starts. */
    private Intent answerPrivacy(int button) {
        SplashActivity splash = start(SplashActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        // The splash routes asynchronously; once it is finishing, its next started activity has
        // been recorded.
        Await.until(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void agreeingToPrivacyLeadsToLogin() {
        // Clicking cancel_text_view is what leads to login and stores privacy acceptance, as the
        // assertions below check.
        Intent next = answerPrivacy(R.id.cancel_text_view);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppPrefs.isPrivacyAccepted(false));
    }

    @Test
    public void decliningLeadsToTryModeWithThePresetSchemes() {
        Intent next = answerPrivacy(R.id.consent_text_view);
        TryModeActivity tryMode = start(TryModeActivity.class, next);
        // The schemes load asynchronously, so the test polls until both preset schemes are in the
        // list before reading it.
        Await.until(() -> tryMode.schemes.size() == 2);
        assertEquals("方案示例1-三文鱼店", ((Scheme) tryMode.schemes.get(0)).title);
        assertEquals(2, tryMode.binding.matchRecyclerview.getAdapter().getItemCount());
        // This flag is the one awaited elsewhere after a preset copy, so it shows the presets were
        // saved on the way into try mode.
        assertTrue(AppPrefs.prefs.getBoolean("preset_resource_save_v_80", false));
    }

    @Test
    public void aTokenYoungerThan23HoursGoesToTheMainScreen() {
        AppPrefs.setPrivacyAccepted(true);
        TestUser.login(server, "13800000005");
        // With privacy accepted and a token freshly stored by TestUser.login, the splash needs no
        // dialog and routes on the token alone.
        SplashActivity splash = start(SplashActivity.class, null);
        Await.until(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
