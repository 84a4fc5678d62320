/*
 * WebView set up in its constructor for showing pages with JavaScript off, no zoom, wide-viewport
 * fitting, no caching and mixed content allowed. The back key is handed to a
 * WebViewBackKeyListener. The one- and two-argument constructors delegate to the three-argument
 * one, so every instance gets the same settings.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;

import ui.controls.WebViewBackKeyListener;

public class CustomWebView extends WebViewProxy {

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        getSettings().setJavaScriptEnabled(false);//禁用JS
        // Takes focus and becomes focusable in touch mode, so key events, including the back key,
        // reach this view and its key listener.
        this.requestFocus();
        this.setFocusableInTouchMode(true);

        this.setSelected(true);
        getSettings().setUserAgentString("");

        //不支持缩放
        getSettings().setSupportZoom(false);
        // 不显示webview缩放按钮
        getSettings().setBuiltInZoomControls(true);
        // Built-in zoom is enabled on the line above while its on-screen buttons are hidden here,
        // so no zoom buttons appear.
        getSettings().setDisplayZoomControls(false);
        // 设置缩放比例

        getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        //设置文本缩放比例
        getSettings().setTextZoom(100);
        //设置webview渲染优先级
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //page适应webview
        getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, this scales the page out so its full width fits the
        // view.
        getSettings().setLoadWithOverviewMode(true);

        //允许从网络加载图片
        getSettings().setBlockNetworkImage(false);

        //允许混合内容
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        //添加Back监听
        setOnKeyListener(new WebViewBackKeyListener(this));

        //不使用缓存
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置webview数据库保存路径
        final String dir = getContext().getDir("web_databases", 0).getPath();
        // The path is the app-private web_databases directory, which getDir with mode 0 created
        // above if it was absent.
        getSettings().setDatabasePath(dir);
    }
}
