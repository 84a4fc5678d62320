/*
 * Adds nothing to WebChromeClient; WebViewProxy installs one instance on each replacement WebView.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.webkit.WebChromeClient;

public final class ChromeClient extends WebChromeClient {
}
