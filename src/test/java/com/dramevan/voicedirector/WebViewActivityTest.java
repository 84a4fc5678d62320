/*
 * Checks that the settings screen's user-agreement row, with no active network, leads to a web
 * viewer that loads the page named by the intent's local_url extra, and that this page is an asset
 * bundled in the app. The settings activity is driven first and its outgoing intent is captured;
 * the viewer is then built from that intent.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.listener.AppPrefs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Web document viewer: offline, the settings' user agreement opens the bundled asset page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void withoutNetworkLoadsBundledAssetPage() throws Exception {
        AppPrefs.setPrivacyAccepted(true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A null active network makes the device look offline, which is the case under test.
        Shadows.shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings.binding.userAgreementItem.performClick();
        // Robolectric records the intent instead of launching it, so the viewer below is built
        // from exactly what the click would have started.
        Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        String loaded = Shadows.shadowOf(activity.binding.webView.webView).getLastLoadedUrl();
        assertEquals(intent.getStringExtra("local_url"), loaded);
        // shipped in src/main/assets (Robolectric lists non-ASCII asset names but cannot open them)
        assertTrue(Arrays.asList(activity.getAssets().list("")).contains(loaded.substring("file:///android_asset/".length())));
    }
}
