/*
 * Robolectric tests drive three account flows, buying VIP, deleting the account and renaming,
 * against a stub server that setUp installs before each test. Each test signs in with
 * TestUser.login and builds the screen. It clicks through popups read from the activity's popup
 * window and waits with Await.until for work that finishes later. It then checks both the stub
 * server's records and the app's signed-in user. Each test uses its own phone number.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dramevan.voicedirector.ui.main.popup.BasePopup;
import com.dramevan.voicedirector.ui.main.popup.DeleteUserPopup;
import com.dramevan.voicedirector.ui.main.popup.InputCodePopup;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import com.dramevan.voicedirector.ui.main.popup.PayTypePopup;
import com.dramevan.voicedirector.ui.main.popup.QrCodePopup;

import androidx.fragment.app.Fragment;

import app.director3.ProfileFragment;
import app.login.LoginImpl;
import ui.controls.FilterableListAdapter;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;
import testsupport.TestUser;

/** Buying VIP, deleting the account and renaming against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {
    /**
     * Stub backend returned by TestBackend.use(); the tests read its orders, its user records and
     * the last SMS code it sent for a phone.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.use();
    }

    /**
     * Callers cast the result to the popup type they expect, so a different popup fails at the
     * cast and a missing one yields null.
     */
    private static Object popup(BaseActivity activity) {
        return activity.popupWindow == null ? null : activity.popupWindow.getContentView();
    }

    /** WeChat QR pay: the order is recorded, the QR shown; closing it queries the order, which stays unpaid. */
    @Test
    public void vipOrderStaysUnpaidAndUserNonVip() {
        String phone = "13800000005";
        TestUser.login(server, phone);
        OpenVIPActivity activity = Robolectric.buildActivity(OpenVIPActivity.class).setup().get();
        // The adapter is set only once the screen's data has loaded, so the pay button is not
        // clicked before that.
        Await.until(() -> activity.adapter != null);

        activity.binding.firstActionText.performClick();
        // The cast assumes the first action opened the pay type chooser directly.
        PayTypePopup payTypes = (PayTypePopup) popup(activity);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays out the popup's list
        ((FilterableListAdapter.ContainerViewHolder) payTypes.recyclerView.findViewHolderForAdapterPosition(2))
                .headerView.getChildAt(0).performClick(); // WeChat QR pay
        // The QR popup replaces the chooser only after the order call returns, so the test waits
        // instead of casting at once.
        Await.until(() -> popup(activity) instanceof QrCodePopup);
        ((BasePopup) popup(activity)).binding.closeButton.performClick();
        // The expected text is the pay_success_tip string even though the order stays unpaid. The
        // toast uses a custom view, so the text is read from its toast_tv child.
        String unpaid = activity.getString(R.string.pay_success_tip);
        Await.until(() -> ShadowToast.getLatestToast() != null && unpaid.equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString()));

        // The stub must hold exactly one order, made as "nativePay" and left in trade state
        // "NOTPAY".
        List<JsonObject> orders = server.orders();
        assertEquals(1, orders.size());
        assertEquals("nativePay", orders.get(0).get("payType").getAsString());
        assertEquals("NOTPAY", orders.get(0).get("tradeState").getAsString());
        // Server side, userStatus stays "0"; locally the signed-in user is not VIP either, and no
        // further screen was opened.
        assertEquals("0", server.user(phone).get("userStatus").getAsString());
        assertFalse(LoginImpl.getInstance().getUser().vip);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** Settings → delete account → SMS code typed in: the server drops the user and the app returns to login. */
    @Test
    public void deleteAccountRemovesUserOnServer() {
        String phone = "13800000006";
        TestUser.login(server, phone);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Code already stored for this phone, if any; the later wait needs a different value so it
        // does not accept a stale code.
        String first = server.lastCode(phone);
        SettingActivityTest.clickRow(activity, R.string.setting_unregister);
        ((DeleteUserPopup) popup(activity)).binding4.secondText.performClick();
        Await.until(() -> popup(activity) instanceof InputCodePopup);
        // The null check comes first because lastCode returns null until a code is sent.
        Await.until(() -> server.lastCode(phone) != null && !server.lastCode(phone).equals(first));
        ((InputCodePopup) popup(activity)).binding5.input.setText(server.lastCode(phone));
        // Setting the text alone is expected to submit the code, since no button is clicked; the
        // screen finishing marks the end of the flow.
        Await.until(activity::isFinishing);

        assertNull(server.user(phone));
        assertNull(LoginImpl.getInstance().getUser());
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Profile → name → rename popup: the new nickname is kept by the server. */
    @Test
    public void renameReachesServer() {
        String phone = "13800000007";
        TestUser.login(server, phone);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the ProfileFragment's name is clicked; if none is attached, no popup opens and the
        // lines below fail.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof ProfileFragment) {
                ((ProfileFragment) page).binding.nameText.performClick();
            }
        }
        InputTextPopup rename = (InputTextPopup) popup(activity);
        rename.contentBinding.inputEdit.setText("Neo");
        rename.contentBinding.sureButton.performClick();
        // The wait is the test's only check. has("nickName") is tested first because get would
        // return null before the field exists.
        Await.until(() -> server.user(phone).has("nickName") && "Neo".equals(server.user(phone).get("nickName").getAsString()));
    }
}
