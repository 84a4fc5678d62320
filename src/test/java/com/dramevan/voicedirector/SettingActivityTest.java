/*
 * Runs the settings screen against the stub server, whose update config offers version 1.2.41 and
 * an apk with a known MD5. The update tests click the check-version row, wait for the dialog and
 * confirm it. They then expect either an install intent or an error toast; the download goes
 * through OkDownload, whose provider is set up by hand. Other tests click rows by their label text
 * and follow logout through its confirm popup to the login screen.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.login.LoginImpl;
import app.state.ApkCache;
import app.state.AppState;
import app.state.UpdateDialogs;
import com.dramevan.voicedirector.net.bean.response.User;
import com.google.gson.Gson;
import com.liulishuo.okdownload.OkDownloadProvider;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import testsupport.Await;
import testsupport.TestBackend;

/** Settings and app update against the stub server's update_config.json. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static final String MD5 = "423d787246137ffe2f54b5345f91d12a"; // of stubs/server/data/stubserver/update.apk
    /**
     * Records activities started from the application; the install and row intents are read from
     * it.
     */
    private final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        TestBackend.use();
        UpdateDialogs.dialogShowing = false; // static: a dialog of an earlier test may have left it set
        Robolectric.setupContentProvider(OkDownloadProvider.class); // created at process start on a device
    }

    /** Clicks the one shown row with this label, as a user does: the label's view or the row around it. */
    static void clickRow(SettingActivity activity, int label) {
        // The label must match exactly one shown view, so a label shared by two rows fails here
        // rather than clicking the wrong one.
        ArrayList<View> found = new ArrayList<>();
        activity.binding.getRoot().findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        View row = found.get(0);
        // Climbs from the label to the nearest ancestor with a click listener, the view a tap on
        // the row reaches.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private Dialog checkUpdate(SettingActivity activity) {
        clickRow(activity, R.string.setting_check_version);
        // The dialog appears only after the server replies, so the wait lasts until the latest
        // dialog exists and is showing.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void checkUpdateShowsDialogAndMatchingApkReachesInstaller() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog dialog = checkUpdate(activity);
        // The title is a format string with the offered version filled in.
        assertEquals(activity.getString(2131624474, "1.2.41"),
                ((TextView) dialog.findViewById(R.id.confirm_title_tv)).getText().toString());

        dialog.findViewById(R.id.confirm_sure_tv).performClick();
        Intent[] install = new Intent[1];
        // The download and check run in the background; the loop stores the first started activity
        // once one appears.
        Await.until(() -> (install[0] = app.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The apk uri goes through the app's own FileProvider authority.
        assertEquals("com.dramevan.voicedirector.fileprovider", install[0].getData().getAuthority());
        // The verified apk stays cached under a path derived from its MD5.
        assertTrue(new File(ApkCache.getApkPath(MD5)).exists());
    }

    @Test
    public void apkWithWrongMd5IsDeletedWithError() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog dialog = checkUpdate(activity);
        String wrong = "00000000000000000000000000000000";
        // Changed after the dialog shows and before confirm, so the downloaded file is checked
        // against a digest it does not have.
        AppState.getInstance().getState().apk.get(0).md5 = wrong;

        dialog.findViewById(R.id.confirm_sure_tv).performClick();
        String error = activity.getString(2131624471);
        // Waits for the toast whose toast_tv text is the download error string.
        Await.until(() -> ShadowToast.getLatestToast() != null && error.equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString()));
        // After the mismatch, the temp download in the external cache and any file at the changed
        // digest's path are both gone, and no installer is started.
        assertFalse(new File(activity.getExternalCacheDir(), activity.getPackageName() + ".apktmp").exists());
        assertFalse(new File(ApkCache.getApkPath(wrong)).exists());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void rowsOpenWhatTheirLabelsSay() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickRow(activity, R.string.setting_feedback);
        // getNextStartedActivity removes each intent it returns, so every check sees the intent of
        // the row clicked just before.
        assertEquals(FeedbackActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        clickRow(activity, R.string.setting_privacy_policy);
        // The privacy row passes its page title as the title extra.
        assertEquals(activity.getString(R.string.privacy), app.getNextStartedActivity().getStringExtra("title"));
        clickRow(activity, R.string.setting_icp_record);
        // The record row opens its site through the intent's data.
        assertEquals("https://beian.miit.gov.cn", app.getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutClearsUserAndReturnsToLogin() {
        // A signed-in user is set first so the test can see logout clear it.
        LoginImpl.getInstance().setUser(new Gson().fromJson(
                "{\"userId\":\"9\",\"userPhone\":\"13800000009\",\"nickName\":\"n\",\"freeSec\":\"0\",\"ttsUseTimes\":\"0\"}", User.class));
        assertNotNull(LoginImpl.getInstance().getUser());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.binding.logoutButton.performClick();
        ((InputTextPopup) activity.popupWindow.getContentView()).contentBinding.sureButton.performClick();
        Await.until(activity::isFinishing);

        assertNull(LoginImpl.getInstance().getUser());
        Intent next = app.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK in the flags means the login screen starts in a cleared task, with the
        // earlier screens removed.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
