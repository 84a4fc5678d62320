/*
 * Tests WebLiveActivity for platform 1. open loads the remote config from the stub server's
 * update_config.json into GlobalConfigManager before building the activity, because the live rooms
 * come from that config. The first test follows the sync button from disabled to enabled once the
 * page finishes, then checks that the click injects the room script and disables the button again.
 * The second feeds callAndroid product-list messages and checks what is stored for the platform
 * and what is toasted.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dramevan.voicedirector.bean.DouyinWebLiveItem;
import com.dramevan.voicedirector.update.bean.ConfigBean;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import app.listener.AppPrefs;
import app.state.GlobalConfigManager;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WebLiveActivityTest {
    /** Opens platform 1's live room; the rooms come from the remote config (the stub server's update_config.json). */
    private static WebLiveActivity open() throws Exception {
        StubServer server = TestBackend.use();
        // The config must be in place before setup, since the activity reads its rooms while
        // starting.
        GlobalConfigManager.getInstance().config = new Gson().fromJson(new InputStreamReader(
                new URL(server.baseUrl() + "/app/director/update_config.json").openStream()), ConfigBean.class);
        // LivePlatformId 1 selects the room; the product list is later stored under this same id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebLiveActivity.class).putExtra("LivePlatformId", 1);
        return Robolectric.buildActivity(WebLiveActivity.class, intent).setup().get();
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The labelled sync button is enabled once the room page (whose URL has a query) finished; it runs the room script and the fetch calls. */
    @Test
    public void syncButtonRunsTheScriptOnceThePageFinished() throws Exception {
        WebLiveActivity activity = open();
        WebView web = activity.binding.webView.webView;
        ShadowWebView page = Shadows.shadowOf(web);
        String room = page.getLastLoadedUrl();
        // A query in the URL marks the loaded page as the room page.
        assertTrue(room.contains("?"));
        TextView sync = activity.binding.subtitleText;
        assertEquals(activity.getString(R.string.sync_data), sync.getText().toString());
        assertFalse(sync.isEnabled());

        // Robolectric loads no real pages, so the client's onPageFinished is called by hand to
        // simulate the room finishing.
        page.getWebViewClient().onPageFinished(web, room);
        Await.until(sync::isEnabled);
        // checkedPerformClick fails unless the view is enabled and clickable, so the click also
        // asserts that state.
        Shadows.shadowOf(sync).checkedPerformClick();
        // The script reaches the page through loadUrl, so the last loaded URL ends with the three
        // calls it runs.
        assertTrue(page.getLastLoadedUrl().endsWith("gotoLiveTab();\n\ngetLiveAccount();\n\ngetProductList();})();"));
        // The button is disabled again once a sync has started.
        assertFalse(sync.isEnabled());
    }

    @Test
    public void bridgeStoresTwoProductsAndToastsNone() throws Exception {
        WebLiveActivity activity = open();

        // The message is a method name, a space and its JSON argument; here it carries two cards.
        activity.callAndroid("getProductList {\"url\":\"https://live.example/room\",\"status\":0,\"card_list\":["
                + "{\"card_base_info\":{\"card_id\":\"c1\"},\"product_base_info\":{\"product_id\":\"p1\",\"name\":\"salmon\"}},"
                + "{\"card_base_info\":{\"card_id\":\"c2\"},\"product_base_info\":{\"product_id\":\"p2\",\"name\":\"cup\"}}]}");
        // Storing happens asynchronously, and the stored JSON stays empty until it lands.
        Await.until(() -> !AppPrefs.getProductList(1).isEmpty());
        DouyinWebLiveItem stored = new Gson().fromJson(AppPrefs.getProductList(1), DouyinWebLiveItem.class);
        assertEquals(2, stored.card_list.size());
        assertEquals("cup", stored.card_list.get(1).product_base_info.name);

        // The argument none holds no product JSON, and the product-unavailable toast is expected
        // in reply.
        activity.callAndroid("getProductList none");
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.product_field_unavailable), toastText());
    }
}
