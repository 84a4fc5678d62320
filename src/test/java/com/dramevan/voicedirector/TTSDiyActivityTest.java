/*
 * Covers TTSDiyActivity's DIY action, which asks for the media permission, saves a customer QR
 * image and opens WeChat. clickDiyAndGrant builds the activity, points the MediaStore insert at
 * the jpeg buffer, clicks the label and answers permission request 514 as granted. One test then
 * checks the WeChat launch, the saved image and the toast. The other turns on activity checking
 * and expects the WeChat-missing toast and no launch.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import permission.PermissionNames;
import testsupport.Await;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class TTSDiyActivityTest {
    private final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();

    /** Clicks DIY and grants the media permission that it asks for; the QR is then saved into jpeg. */
    private TTSDiyActivity clickDiyAndGrant() throws Exception {
        TestBackend.use();
        TTSDiyActivity activity = Robolectric.buildActivity(TTSDiyActivity.class).setup().get();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The next insert gets id 1, so its Uri is EXTERNAL_CONTENT_URI/1, the one whose output
        // stream is registered next; the saved image bytes land in jpeg.
        resolver.setNextDatabaseIdForInserts(1);
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), jpeg);

        activity.binding.label.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(514, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Consumes the recorded permission intent, so the later peek sees only the WeChat launch.
        shadowOf(activity).getNextStartedActivity(); // the permission request itself
        shadowOf(activity.getApplication()).grantPermissions(PermissionNames.image());
        // 0 equals PackageManager.PERMISSION_GRANTED, so the activity continues as if the user
        // allowed access.
        activity.onRequestPermissionsResult(514, new String[]{PermissionNames.image()}, new int[]{0});
        return activity;
    }

    private static String toastText() {
        // The toast uses a custom view, so its text is read from the toast_tv TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** DIY: media permission asked, then the customer QR is fetched from the host setting, saved to Pictures, WeChat opened. */
    @Test
    public void grantedPermissionSavesQrAndOpensWeChat() throws Exception {
        TTSDiyActivity activity = clickDiyAndGrant();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());

        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.app_qr_loaded), toastText());
        // The insert is expected to carry relative_path "Pictures", the folder the QR is saved
        // into.
        assertEquals("Pictures", resolver.getInsertStatements().get(0).getContentValues().get("relative_path"));
        byte[] bytes = jpeg.toByteArray();
        // Decoding the captured bytes to a 200-pixel-wide bitmap proves a real image reached the
        // stream.
        assertEquals(200, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
    }

    /** Without WeChat the launch fails, and the main thread toasts that WeChat is missing. */
    @Test
    public void missingWeChatIsToasted() throws Exception {
        TTSDiyActivity activity = clickDiyAndGrant();
        // With activity checking on, startActivity throws for an intent that no installed activity
        // resolves.
        shadowOf(activity.getApplication()).checkActivities(true); // WeChat's launcher no longer resolves
        Await.until(() -> ShadowToast.getLatestToast() != null && "微信未安装, 请安装后扫描".equals(toastText()));
        // The failed launch leaves no started activity recorded.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
