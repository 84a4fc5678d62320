package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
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
    /** DIY: media permission asked, then the customer QR is fetched from the host setting, saved to Pictures, WeChat opened. */
    @Test
    public void grantedPermissionSavesQrAndOpensWeChat() throws Exception {
        TestBackend.use();
        TTSDiyActivity activity = Robolectric.buildActivity(TTSDiyActivity.class).setup().get();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        resolver.setNextDatabaseIdForInserts(1);
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), jpeg);

        activity.binding.label.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(514, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the permission request itself
        shadowOf(activity.getApplication()).grantPermissions(PermissionNames.image());
        activity.onRequestPermissionsResult(514, new String[]{PermissionNames.image()}, new int[]{0});

        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.app_qr_loaded), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
        assertEquals("Pictures", resolver.getInsertStatements().get(0).getContentValues().get("relative_path"));
        byte[] bytes = jpeg.toByteArray();
        assertEquals(200, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
    }
}
