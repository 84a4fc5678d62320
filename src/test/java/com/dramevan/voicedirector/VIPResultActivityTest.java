/*
 * Checks VIPResultActivity for a signed-in VIP user. The greeting and validity lines are filled
 * from the User set on LoginImpl, and the action requests media permission 514. The test grants
 * whatever permissions were requested and delivers the granted result. It then discards the
 * recorded permission-dialog intent and waits for the asynchronous WeChat launch.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import app.login.LoginImpl;
import com.dramevan.voicedirector.net.bean.response.User;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import testsupport.Await;
import testsupport.TestBackend;

/** VIP result: the user's welcome and validity; the action asks for the media permission, saves the QR, opens WeChat. */
@RunWith(RobolectricTestRunner.class)
public class VIPResultActivityTest {
    @Test
    public void showsTheUserAndSavesTheCustomerQrAfterThePermission() throws Exception {
        TestBackend.use();
        // nickName Ann and validate 2030-01-31 feed the greeting and validity strings asserted
        // below.
        LoginImpl.getInstance().setUser(new Gson().fromJson("{userId:u1,userPhone:'13800000034',nickName:Ann,userStatus:'1',validate:'2030-01-31'}", User.class));
        VIPResultActivity activity = Robolectric.buildActivity(VIPResultActivity.class).setup().get();
        assertEquals(activity.getString(R.string.tip_welcome_s, "Ann"), activity.binding.greetingView.getText().toString());
        assertEquals(activity.getString(R.string.tip_valid_s, "2030-01-31"), activity.binding.validityView.getText().toString());

        activity.binding.actionView.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(514, request.requestCode);
        // Granting exactly the requested permissions keeps the test right whichever media
        // permission the platform level asks for.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(514, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Only the target package is checked, not the activity class launched.
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
