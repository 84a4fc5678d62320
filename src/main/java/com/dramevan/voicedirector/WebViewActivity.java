/*
 * Shows a titled web page given by the intent extras url, local_url and title, with JavaScript
 * turned off. The layout is inflated by hand, and its four required child views are looked up in
 * turn; if one is absent the activity throws, naming the resource of the first missing view. The
 * remote url is loaded only when privacy is accepted, the network is available and url is
 * non-empty; otherwise local_url is loaded. Tapped http(s) links open in an external VIEW intent
 * and mailto links in a SENDTO intent, except http(s) links containing vendor-site.example, which
 * stay in the WebView.
 */
package com.dramevan.voicedirector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.ui.main.widget.CustomWebView;

import app.binding.LinearWebBinding;
import app.listener.AppPrefs;
import app.listener.WebViewOrAccessibilityClickListener;

import network.NetworkUtil;

public class WebViewActivity extends BaseActivity
{

    public static final int NO_ID = 0;
    /**
     * The remote page, used only when the condition in onCreate holds.
     */
    public String url;
    /**
     * The fallback page, loaded whenever the remote one is not used.
     */
    public String localUrl;
    /**
     * Set only when all four required views are found; if any is missing, onCreate throws before
     * it is assigned.
     */
    public LinearWebBinding binding;

    public WebViewActivity()
    {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(-1);
        View view = getLayoutInflater().inflate(2131427374, null, false);
        // Holds the id of the lookup in progress and advances after each success, so a failed
        // lookup leaves the id of the missing view for the exception message.
        int missingId = 2131231011;
        ImageView imageView = (ImageView) ChildViews.findById(2131231011, view);
        if(imageView != null)
        {
            missingId = 2131231202;
            // The progress bar only has to exist; it is not passed into the binding.
            if((ProgressBar) ChildViews.findById(2131231202, view) != null)
            {
                missingId = 2131231390;
                TextView titleView = (TextView) ChildViews.findById(2131231390, view);
                if(titleView != null)
                {
                    missingId = 2131231522;
                    CustomWebView webView = (CustomWebView) ChildViews.findById(2131231522, view);
                    if(webView != null)
                    {
                        LinearLayout layout = (LinearLayout) view;
                        binding = new LinearWebBinding(layout, imageView, titleView, webView);
                        setContentView(layout);
                        url = getIntent().getStringExtra("url");
                        localUrl = getIntent().getStringExtra("local_url");
                        String title = getIntent().getStringExtra("title");
                        // The online page is only used when enabled, connected and given
                        if(AppPrefs.isPrivacyAccepted(false) && NetworkUtil.isNetworkAvailable(this) && !TextUtils.isEmpty(url))
                            binding.webView.loadUrl(url);
                        else
                            binding.webView.loadUrl(localUrl);
                        // A null or empty title hides the label instead of showing blank text.
                        if(TextUtils.isEmpty(title))
                        {
                            binding.label.setVisibility(View.GONE);
                        } else
                        {
                            TextView textview = binding.label;
                            textview.setText(title);
                        }
                        binding.webView.getSettings().setJavaScriptEnabled(false);
                        binding.webView.setWebViewClient(new WebViewClient() {

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest webresourcerequest)
                            {
                                // A request without a URI is left to the WebView.
                                if(webresourcerequest.getUrl() == null)
                                    return false;
                                String link = webresourcerequest.getUrl().toString();
                                if(link.startsWith("http://") || link.startsWith("https://"))
                                {
                                    if(link.contains("vendor-site.example"))
                                        return false;
                                    try
                                    {
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        intent.setData(Uri.parse(link));
                                        // If starting the activity throws, for example because no
                                        // app handles the link, the error is printed and the
                                        // method falls through to return false, so the WebView
                                        // loads the link itself.
                                        startActivity(intent);
                                        return true;
                                    }
                                    catch(Exception exception)
                                    {
                                        exception.printStackTrace();
                                    }
                                } else
                                if(link.startsWith("mailto:"))
                                {
                                    try
                                    {
                                        Intent intent1 = new Intent("android.intent.action.SENDTO");
                                        intent1.setData(Uri.parse(link));
                                        intent1.putExtra("android.intent.extra.EMAIL", new String[] {
                                            link.substring(7)
                                        });
                                        // The subject is the app name followed by a fixed suffix.
                                        intent1.putExtra("android.intent.extra.SUBJECT", (new StringBuilder()).append(getString(com.dramevan.voicedirector.R.string.app_name)).append("\u7528\u6237\u534F\u8BAE\u95EE\u9898").toString());
                                        intent1.putExtra("android.intent.extra.TEXT", "");
                                        intent1.setFlags(0x10008000);
                                        startActivity(intent1);
                                        return true;
                                    }
                                    catch(Exception exception1)
                                    {
                                        exception1.printStackTrace();
                                    }
                                }
                                // Links with other schemes, and links whose intent failed to
                                // start, are logged and loaded by the WebView.
                                Log.d("WebView", (new StringBuilder()).append("not override url:").append(webresourcerequest.getUrl()).toString());
                                return false;
                            }

                            @Override
                            public void onPageFinished(WebView webview, String s)
                            {
                            }

                            @Override
                            public void onPageStarted(WebView webview, String s, Bitmap bitmap)
                            {
                            }

                            @Override
                            public void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webresourceerror)
                            {
                                super.onReceivedError(webview, webresourcerequest, webresourceerror);
                            }
                        });
                        binding.image.setOnClickListener(new WebViewOrAccessibilityClickListener(this, 0));
                        return;
                    }
                }
            }
        }
        // This is reached only after a failed lookup; missingId then names the first view that was
        // not found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Left empty, so the BaseActivity version of this method does not run for this activity.
     */
    @Override
    public final void checkTokenExpiry()
    {
    }

}
