/*
 * Checks the remote-notice popup opened from the profile page. For a signed-in user it must fetch
 * the bind QR from the stub server and store its URL under a key that carries the user id. Turning
 * on the low-battery switch as a non-VIP user shows the toast and still stores the switch as on
 * for that user.
 */
package com.dramevan.voicedirector.ui.main.popup;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dramevan.voicedirector.MainActivity;
import com.dramevan.voicedirector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.director.User2;
import app.director3.ProfileFragment;
import app.listener.AppPrefs;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;
import testsupport.TestUser;

@RunWith(RobolectricTestRunner.class)
public class RemoteNoticePopupTest {
    /** The profile's remote-notice row opens the popup; it asks bindAccount for the QR and caches it per user; a non-VIP user turning on low battery gets the toast. */
    @Test
    public void bindQrIsCachedAndLowBatteryTellsNonVip() throws Exception {
        StubServer server = TestBackend.use();
        User2 user = TestUser.login(server, "13800000738");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ProfileFragment) main.getSupportFragmentManager().getFragments().get(2)).binding.exportAll.performClick();
        RemoteNoticePopup popup = (RemoteNoticePopup) main.popupWindow.getContentView();
        String key = "account_bind_qr_" + user.id;
        // The QR is fetched in the background, so Await runs the looper until the per-user key
        // appears.
        Await.until(() -> AppPrefs.prefs.contains(key));
        // The stored value is the stub server's QR URL.
        assertEquals(server.baseUrl() + "/files/qrcode.png", AppPrefs.prefs.getString(key, ""));

        // setChecked fires the switch listener at once, so the toast can be read on the next line.
        popup.binding13.lowBatterySwitch.setChecked(true);
        assertEquals(main.getString(2131624358), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
        // The switch is stored as on even though the user is told about VIP.
        assertEquals(true, AppPrefs.prefs.getBoolean("low_battery_sw_" + user.id, false));
    }
}
