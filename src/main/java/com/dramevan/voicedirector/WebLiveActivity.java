/*
 * Opens the live-room web page for the platform id given in the intent, using the first matching
 * room in GlobalConfigManager's platform-live config; if none matches it shows a toast and
 * finishes. After each page finishes, its query-less URL is marked in pageLoadedMap. The room's JS
 * content and a bundled helper script are then injected; the helper is read from assets once and
 * kept in presetScript. Reaching the room's liveUrl clears a per-platform first-visit pref and
 * schedules a CallbackAdapter on the main thread two seconds later. Page messages arrive through
 * callAndroid and are handed to WebLiveMessageHandler on the main thread.
 */
package com.dramevan.voicedirector;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dramevan.voicedirector.ui.main.widget.WebViewProxy;
import com.dramevan.voicedirector.update.bean.PlatformLiveBean;

import io.reactivex.rxjava3.core.Observable;

import app.window.ImmersiveUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.binding.WebPageBinding;
import app.state.GlobalConfigManager;
import app.listener.AppPrefs;
import app.listener.BackOrFinishClickListener;
import app.listener.CallbackAdapter;
import app.listener.LiveClickListener;
import app.listener.ReplyLiveClickListener;
import app.ui.util.AppUtils;
import app.director.WebLiveMessageHandler;

public class WebLiveActivity extends BaseActivity
{

    public static final int NO_FLAG = 0;
    /**
     * Stays null until onCreate matches a room; while it is null onPageFinished only records the
     * page.
     */
    public PlatformLiveBean.LiveRoomItem currentRoom;
    /**
     * Maps pageKey values to false when a load is started from onCreate, and to true once a page
     * has finished.
     */
    public HashMap<String, Boolean> pageLoadedMap;
    public String pendingUrl;
    public String savedUrl;
    /**
     * Read from the intent extra of the same name and false when the extra is absent; when true,
     * the detail text shows the account-sync hint and the subtitle is hidden.
     */
    public boolean isAccountSyncMode;
    /**
     * Stays -1 until onCreate reads the LivePlatformId extra, which also defaults to -1.
     */
    public int platformId;
    /**
     * Empty until the first finished page loads the helper asset; an empty value makes the next
     * finished page read it again.
     */
    public volatile String presetScript;
    public WebPageBinding binding;

    /**
     * The page client of onCreate; CallbackAdapter reaches the activity through it.
     */
    public class LiveWebClient extends WebViewClient
    {
        public final WebLiveActivity activity = WebLiveActivity.this;
    }

    public WebLiveActivity()
    {
        platformId = -1;
        presetScript = "";
    }

    /**
     * The key of a page in pageLoadedMap: its URL without the query part, the form that
     * onPageFinished records. A URL that cannot be parsed is its own key.
     */
    public static String pageKey(String url)
    {
        try
        {
            URI uri = new URI(url);
            return (new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment())).toString();
        }
        catch(URISyntaxException urisyntaxexception)
        {
            urisyntaxexception.printStackTrace();
            return url;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(android.os.Build.VERSION.SDK_INT >= 29)
            ImmersiveUtil.apply(getWindow());
        getWindow().getDecorView().setSystemUiVisibility(9488);
        getWindow().setNavigationBarColor(-1);
        binding = WebPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            settings.setAlgorithmicDarkeningAllowed(true);
        }
        // A fixed desktop user-agent string, so sites serve this WebView the pages meant for a
        // desktop browser.
        settings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/123.0.0.0 Safari/537.36");
        // callAndroid is the only method here marked @JavascriptInterface.
        binding.webView.addJavascriptInterface(this);
        if(getIntent() != null && getIntent().hasExtra("isAccountSyncMode"))
            isAccountSyncMode = getIntent().getBooleanExtra("isAccountSyncMode", false);
        if(isAccountSyncMode)
        {
            binding.detailText.setText(R.string.account_sync_hint);
            binding.subtitleText.setVisibility(View.GONE);
        }
        // The map is created before the client is set and before any load starts, since both of
        // them write to it.
        pageLoadedMap = new HashMap<>();
        binding.webView.setWebViewClient(new LiveWebClient() {

            @Override
            public void onPageFinished(WebView webView, String url)
            {
                Log.d("WebLiveActivity", (new StringBuilder("onPageFinished ")).append(url).toString());
                // Pages are remembered by their URL without the query part
                pageLoadedMap.put(pageKey(url), Boolean.valueOf(true));
                if(currentRoom == null)
                    return;
                String jsContent = currentRoom.getJSContent();
                // The room script and its sxs_onPageLoadFinish call run in one function on every
                // finished page, including a login page.
                binding.webView.loadUrl("javascript:(() => {\n\n" + jsContent + "\n\nsxs_onPageLoadFinish();})();");
                // The bundled helper script is read once and then reused
                if(TextUtils.isEmpty(presetScript))
                {
                    StringBuilder builder = new StringBuilder();
                    AssetManager assets = getAssets();
                    InputStream stream = null;
                    BufferedReader reader = null;
                    try
                    {
                        stream = assets.open("live/preset_liveroom_helper_js.bin");
                        reader = new BufferedReader(new InputStreamReader(stream));
                        String line;
                        while((line = reader.readLine()) != null)
                        {
                            builder.append(line);
                            builder.append("\n");
                        }
                    }
                    catch(IOException ioexception)
                    {
                        ioexception.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(stream != null)
                                stream.close();
                            if(reader != null)
                                reader.close();
                        }
                        catch(IOException ioexception1)
                        {
                            ioexception1.printStackTrace();
                        }
                    }
                    presetScript = builder.toString();
                }
                // The helper script is injected after the room script on each page, with the
                // platform id passed to showPlatformUI.
                binding.webView.loadUrl((new StringBuilder("javascript:(() => {\n\n")).append(presetScript).append("\n\nm.showPlatformUI(").append(platformId).append(");\n})();").toString());
                // This is a prefix test, so any URL that starts with liveUrl counts as the live
                // room, such as one with an added path or query.
                if(url.startsWith(currentRoom.liveUrl))
                {
                    AppPrefs.prefs.edit().putBoolean("first_live_room_url_" + platformId, false).apply();
                    // The CallbackAdapter is given this client object, not the activity; it
                    // reaches the activity through LiveWebClient.activity.
                    Observable.just(Integer.valueOf(1)).delay(2L, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackAdapter(this));
                }
            }
        });
        binding.image.setOnClickListener(new BackOrFinishClickListener(this, 1));
        binding.titleText.setOnClickListener(new ReplyLiveClickListener(1, this));
        binding.subtitleText.setOnClickListener(new LiveClickListener(1, this));
        // Read before the room loop, which matches on it, and before any page load starts;
        // onPageFinished also reads it.
        platformId = getIntent().getIntExtra("LivePlatformId", -1);
        PlatformLiveBean bean = GlobalConfigManager.getInstance().getPlatformLive();
        boolean found = false;
        if(bean != null)
        {
            // The loop stops at the first room with this platform id and a non-empty liveUrl;
            // later matches are ignored.
            Iterator iterator = bean.room.iterator();
            while(iterator.hasNext())
            {
                PlatformLiveBean.LiveRoomItem liveroomitem = (PlatformLiveBean.LiveRoomItem)iterator.next();
                if(liveroomitem.platformId != platformId || TextUtils.isEmpty(liveroomitem.liveUrl))
                    continue;
                // Platforms that need a login open their login page first
                String startUrl = liveroomitem.liveUrl;
                if(AppPrefs.needsLogin(platformId))
                    startUrl = liveroomitem.loginUrl;
                currentRoom = liveroomitem;
                binding.titleText.setEnabled(false);
                binding.subtitleText.setEnabled(false);
                // The start URL is recorded as not yet loaded, under the key that onPageFinished
                // writes.
                pageLoadedMap.put(pageKey(startUrl), Boolean.valueOf(false));
                HashMap hashmap = new HashMap();
                // Sends an empty X-Requested-With header in place of the value the WebView would
                // otherwise add.
                hashmap.put("x-requested-with", "");
                binding.webView.loadUrl(startUrl, hashmap);
                found = true;
                break;
            }
        }
        // This path is taken both when the config is null and when no room matches; onCreate still
        // returns normally after finish.
        if(!found)
        {
            AppUtils.showShortToast(this, getString(R.string.live_room_url_not_found));
            finish();
        }
    }

    @Override
    public final void onDestroy()
    {
        // Teardown order: blank the page, remove the child views, destroy the wrapped WebView if
        // there is one, drop the registered interfaces, and only then call super.
        binding.webView.loadUrl("about:blank");
        binding.webView.removeAllViews();
        WebViewProxy webviewproxy = binding.webView;
        Log.i("WebViewProxy", "destroy");
        if(webviewproxy.webView != null)
            webviewproxy.webView.destroy();
        webviewproxy.javascriptInterfaces.clear();
        super.onDestroy();
    }

    @JavascriptInterface
    public void callAndroid(String s)
    {
        // Null or empty messages are dropped without being scheduled.
        if(TextUtils.isEmpty(s))
        {
            return;
        } else
        {
            // WebView calls JavaScript interface methods on a thread other than the main one, so
            // the message is handed to the main thread after a 10 ms delay.
            Observable.just(Integer.valueOf(1)).delay(10L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new WebLiveMessageHandler(this, s));
            return;
        }
    }

}
