/*
 * Checks the popups the main screen shows when a user without VIP or free time plays a project,
 * and the profile's customer-service popup. setUp signs in such a user from a JSON literal and
 * saves one scheme, so the project list has a single row. play opens MainActivity and taps that
 * row's play icon; click runs the main looper after each tap so the popup or started activity is
 * in place before the test reads main.popupWindow. Whether the accessibility service is on decides
 * which popup appears.
 */
package com.dramevan.voicedirector.ui.main.popup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import app.director.DaoManager;
import app.director.Scheme;
import app.director3.DirectorFragment;
import app.director3.ProfileFragment;
import app.login.LoginImpl;
import app.state.GlobalConfigManager;
import com.dramevan.voicedirector.MainActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.net.bean.response.User;
import com.google.gson.Gson;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import testsupport.AccessibilityOn;
import testsupport.Await;
import testsupport.TestBackend;

/** Main-screen popups when a user without VIP or free time plays a project. */
@RunWith(RobolectricTestRunner.class)
public class MainPopupsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestBackend.use();
        DaoManager.daoMaster = null;
        DaoManager.session = null;
        // Gson reads this JSON leniently, so unquoted keys and single-quoted values parse;
        // userStatus and freeSec of 0 give the user without VIP or free time.
        LoginImpl.getInstance().setUser(new Gson().fromJson("{userId:u1,userPhone:'13800000039',userStatus:'0',freeSec:'0'}", User.class));
        Scheme scheme = new Scheme();
        scheme.title = "show";
        scheme.groupId = LoginImpl.getInstance().getUser().id;
        scheme.commodities = new ArrayList<>();
        scheme.replies = new ArrayList<>();
        // Saving the scheme before MainActivity is built means the project list shows it at
        // adapter position 0.
        scheme.save(app);
    }

    /** Opens the main screen and taps the project's play icon. */
    private void play() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the list lay out, so findViewHolderForAdapterPosition(0) returns a bound row
        // rather than null.
        shadowOf(Looper.getMainLooper()).idle();
        DirectorFragment projects = (DirectorFragment) main.getSupportFragmentManager().getFragments().get(0);
        click(projects.binding.projectsView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play));
    }

    private static void click(View view) {
        view.performClick();
        // Work that the click posts, such as showing a popup or starting an activity, runs only
        // when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withTheServiceOffTheGuideOpensAccessibilitySettings() {
        // Without AccessibilityOn the play icon opens the accessibility guide popup, whose confirm
        // button leads to the system settings.
        play();
        click(((AccessbilityPopup) main.popupWindow.getContentView()).binding2.confirmButton);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void withTheServiceOnThePlaybackDeviceOptionOpensItsShop() {
        // With the service reported on, the play icon shows the playback-device popup instead.
        AccessibilityOn.set(app);
        play();
        click(((PlaybackDevicePopup) main.popupWindow.getContentView()).contentBinding.textView1);
        assertEquals(GlobalConfigManager.getInstance().config.fDevice.url, shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The profile's customer-service QR saved without the image permission asks for it; a grant saves the QR and opens WeChat. */
    @Test
    public void theCustomerServiceQrAsksForTheImagePermission() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment index 2 is the profile page here.
        click(((ProfileFragment) main.getSupportFragmentManager().getFragments().get(2)).binding.exportRow);
        click(((CustomerWeChatPopup) main.popupWindow.getContentView()).binding3.subtitle);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(514, request.requestCode);
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not call onRequestPermissionsResult itself, so the grant is recorded in
        // the shadow and the result is delivered by hand with the same code 514.
        main.onRequestPermissionsResult(514, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(main).getNextStartedActivity(); // the system's permission dialog
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The QR is saved off the main thread, so Await runs the looper until the next activity is
        // started; its package is then checked.
        assertEquals("com.tencent.mm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }
}
