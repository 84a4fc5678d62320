package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import app.listener.AppPrefs;
import app.state.GlobalConfigManager;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WebLiveActivityTest {
    @Test
    public void bridgeStoresTwoProductsAndToastsNone() throws Exception {
        StubServer server = TestBackend.use();
        // The live rooms come from the remote config (the stub server's update_config.json).
        GlobalConfigManager.getInstance().config = new Gson().fromJson(new InputStreamReader(
                new URL(server.baseUrl() + "/app/director/update_config.json").openStream()), ConfigBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebLiveActivity.class).putExtra("LivePlatformId", 1);
        WebLiveActivity activity = Robolectric.buildActivity(WebLiveActivity.class, intent).setup().get();

        activity.callAndroid("getProductList {\"url\":\"https://live.example/room\",\"status\":0,\"card_list\":["
                + "{\"card_base_info\":{\"card_id\":\"c1\"},\"product_base_info\":{\"product_id\":\"p1\",\"name\":\"salmon\"}},"
                + "{\"card_base_info\":{\"card_id\":\"c2\"},\"product_base_info\":{\"product_id\":\"p2\",\"name\":\"cup\"}}]}");
        Await.until(() -> !AppPrefs.getProductList(1).isEmpty());
        DouyinWebLiveItem stored = new Gson().fromJson(AppPrefs.getProductList(1), DouyinWebLiveItem.class);
        assertEquals(2, stored.card_list.size());
        assertEquals("cup", stored.card_list.get(1).product_base_info.name);

        activity.callAndroid("getProductList none");
        Await.until(() -> ShadowToast.getLatestToast() != null);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        assertEquals(activity.getString(R.string.product_field_unavailable), text.getText().toString());
    }
}
