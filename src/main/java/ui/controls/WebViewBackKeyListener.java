/*
 * Lets the back key walk back through the wrapped web view's history: on key release with history
 * available it goes back and consumes the event; otherwise it returns false so other handlers get
 * the key.
 */
package ui.controls;

import android.view.KeyEvent;
import android.view.View;

import com.dramevan.voicedirector.ui.main.widget.CustomWebView;

public final class WebViewBackKeyListener implements View.OnKeyListener
{
    public final CustomWebView webView;

    public WebViewBackKeyListener(CustomWebView customWebView)
    {
        webView = customWebView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK
                && webView.webView.canGoBack())
        {
            webView.webView.goBack();
            return true;
        }
        return false;
    }
}
