/*
 * Wraps a single WebView in a FrameLayout so the screen survives a crashed renderer. init creates
 * the WebView and installs proxyClient. proxyClient forwards page-finished and URL-override
 * callbacks to whatever client the caller stored with setWebViewClient, and falls back to the base
 * WebViewClient when none is set. When the current WebView's render process dies, proxyClient
 * destroys it and builds a replacement. It copies the old settings onto the replacement,
 * reattaches proxyClient, chromeClient and every recorded JavaScript interface, re-adds the view
 * to its parent and reloads the last URL. Callers should go through this proxy rather than keep
 * their own reference to webView.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 1. setWebViewClient to WebViewProxy, the inner client forwards to it
 * 2. addJavascriptInterface to webview, added again when the webview is recreated
 * 3. webview.loadUrl
 **/
public class WebViewProxy extends FrameLayout {
    /**
     * Replaced by a new instance in onRenderProcessGone, so any reference held elsewhere goes
     * stale after a renderer crash.
     */
    public WebView webView;

    // 记录已添加的 JS 接口, WebView 重建时重新添加
    public final HashMap javascriptInterfaces = new HashMap();

    /**
     * The caller's client, read on every forwarded callback; while it is null, proxyClient uses
     * the base class behaviour.
     */
    public WebViewClient webViewClient = null;
    /**
     * Attached to each replacement WebView built in onRenderProcessGone.
     */
    public final ChromeClient chromeClient = new ChromeClient();

    @SuppressLint("JavascriptInterface")
    public final void addJavascriptInterface(Object object) {
        Log.d("WebViewProxy", "addJavascriptInterface: name Android object " + object);
        // The interface is always registered under the name Android, so a second call replaces the
        // first object both in the map and in the page. Recording it here lets onRenderProcessGone
        // register it again on a replacement WebView.
        javascriptInterfaces.put("Android", object);
        webView.addJavascriptInterface(object, "Android");
    }

    /**
     * webView is assigned in init during construction, so it is non-null whenever this is reached.
     */
    public WebSettings getSettings() {
        return webView.getSettings();
    }

    public final void loadUrl(String url) {
        Log.d("WebViewProxy", "loadUrl: " + url);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * The headers map is passed through untyped; WebView.loadUrl expects String keys and values.
     */
    public final void loadUrl(String url, HashMap additionalHttpHeaders) {
        Log.d("WebViewProxy", "loadUrl: " + url + " " + additionalHttpHeaders);
        if (webView != null){
            webView.loadUrl(url, additionalHttpHeaders);
        }
    }

    /**
     * Only stores the client. The WebView keeps proxyClient, which reads this field on each
     * callback, so the change also holds after a renderer crash.
     */
    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    /**
     * All three constructors end in init, so the WebView exists whichever path created the view.
     */
    public WebViewProxy(Context context) {
        super(context);
        init();
    }

    public WebViewProxy(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewProxy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Field initializers such as proxyClient run after super(...) and before init(), so
        // proxyClient is already assigned when it is installed below.
        webView = new WebView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webView.setWebViewClient(proxyClient);
        this.addView(webView, layoutParams);
    }

    /**
     * Sits between every WebView this proxy creates and the caller's client, so swapping the
     * WebView never requires the caller to re-register.
     */
    public final WebViewClient proxyClient = new WebViewClient() {
        @Override
        public final void onPageFinished(WebView view, String url) {
            // inner call onPageFinished
            if (webViewClient!=null){
                // The caller is notified before the base implementation runs.
                webViewClient.onPageFinished(view, url);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based callback forwards only on API 24 (N) and above; below that the
            // base implementation answers.
            if (webViewClient!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return webViewClient.shouldOverrideUrlLoading(view, request);
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Delivers the caller's answer for the String overload whenever a client is set.
            if (webViewClient != null){
                return webViewClient.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @SuppressLint("JavascriptInterface")
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Only the WebView this proxy currently owns is rebuilt; any other crashed view falls
            // through to super.
            if (webView == view) {
                // Captured before destroy so it can be reloaded on the replacement; when it is
                // null, no reload happens.
                String lastUrl = webView.getUrl();
                Log.e("WebViewProxy", "onRenderProcessGone: recreate WebView lastUrl "+lastUrl);
                // The old settings are read below to configure the new view.
                WebSettings oldSettings = webView.getSettings();
                // Normally this FrameLayout, since init adds the view here.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.destroy();

                webView = new WebView(getContext());
                WebSettings settings = webView.getSettings();
                // Each setter copies one old value so the new page behaves like the old one; any
                // setting not listed reverts to the WebView default.
                settings.setJavaScriptEnabled(oldSettings.getJavaScriptEnabled());
                settings.setJavaScriptCanOpenWindowsAutomatically(oldSettings.getJavaScriptCanOpenWindowsAutomatically());
                settings.setAllowFileAccess(oldSettings.getAllowFileAccess());
                settings.setAllowContentAccess(oldSettings.getAllowContentAccess());
                settings.setLoadWithOverviewMode(oldSettings.getLoadWithOverviewMode());
                settings.setUseWideViewPort(oldSettings.getUseWideViewPort());
                settings.setDomStorageEnabled(oldSettings.getDomStorageEnabled());
                settings.setDatabaseEnabled(oldSettings.getDatabaseEnabled());
                settings.setSupportMultipleWindows(oldSettings.supportMultipleWindows());
                settings.setBuiltInZoomControls(oldSettings.getBuiltInZoomControls());
                settings.setDisplayZoomControls(oldSettings.getDisplayZoomControls());
                settings.setCacheMode(oldSettings.getCacheMode());
                settings.setMediaPlaybackRequiresUserGesture(oldSettings.getMediaPlaybackRequiresUserGesture());

                settings.setUserAgentString(oldSettings.getUserAgentString());
                settings.setTextZoom(oldSettings.getTextZoom());

                // 图片和网络相关
                settings.setLoadsImagesAutomatically(oldSettings.getLoadsImagesAutomatically());
                settings.setBlockNetworkImage(oldSettings.getBlockNetworkImage());
                settings.setBlockNetworkLoads(oldSettings.getBlockNetworkLoads());

                // 编码
                settings.setDefaultTextEncodingName(oldSettings.getDefaultTextEncodingName());

                // HTTPS 相关
                settings.setMixedContentMode(oldSettings.getMixedContentMode());
                // API>=33
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // setAlgorithmicDarkeningAllowed exists only from API 33, hence the guard.
                    settings.setAlgorithmicDarkeningAllowed(oldSettings.isAlgorithmicDarkeningAllowed());
                }
                // API>=O
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Safe Browsing settings exist only from API 26 (O).
                    settings.setSafeBrowsingEnabled(oldSettings.getSafeBrowsingEnabled());
                }
                // API>=Q
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // setForceDark exists only from API 29 (Q).
                    settings.setForceDark(oldSettings.getForceDark());
                }


                // Reinstalling proxyClient keeps forwarding to webViewClient and lets a later
                // crash of this replacement be handled the same way.
                webView.setWebViewClient(proxyClient);
                webView.setWebChromeClient(chromeClient);
                // Re-registers every recorded interface under its stored name, since interfaces do
                // not carry over to a new WebView.
                for (Iterator it = ((HashMap) javascriptInterfaces).entrySet().iterator(); it.hasNext(); ) {
                    HashMap.Entry entry = (HashMap.Entry) it.next();
                    webView.addJavascriptInterface(entry.getValue(), (String) entry.getKey());
                }

                if (parent != null) {
                    // Re-added with MATCH_PARENT on both axes, the same size init used.
                    parent.addView(webView,   new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                    );
                }
                if (lastUrl!=null) webView.loadUrl(lastUrl);
                // Returning true reports the crash as handled so the system does not kill the app
                // process.
                return true;
            }

            // call super
            return super.onRenderProcessGone(view, detail);
        }
    };

}
