// Stand-in for EasyFloat's FloatingWindowManager (com.lzf.easyfloat, JitPack only, not served here):
// keeps the float windows by tag, creates and removes them.
package com.lzf.easyfloat.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.utils.LifecycleUtils;

import java.util.concurrent.ConcurrentHashMap;

public class FloatingWindowManager {
    public static final FloatingWindowManager INSTANCE = new FloatingWindowManager();
    static final String DEFAULT_TAG = "default";

    public final ConcurrentHashMap<String, FloatingWindowHelper> windowMap = new ConcurrentHashMap<>();

    private FloatingWindowManager() {
    }

    private static String tagOf(String tag) {
        return tag != null ? tag : DEFAULT_TAG;
    }

    /** Creates and adds the window, unless a window with the same tag exists. */
    public void create(Context context, FloatConfig config) {
        String tag = tagOf(config.getFloatTag());
        config.setFloatTag(tag);
        if (windowMap.containsKey(tag)) {
            if (config.getCallbacks() != null) {
                config.getCallbacks().createdResult(false, "Tag exception. You need to set different EasyFloat tag.");
            }
            Log.w("EasyFloat", "Tag exception. You need to set different EasyFloat tag.");
            return;
        }
        if (context.getApplicationContext() instanceof Application) {
            LifecycleUtils.setApplication((Application) context.getApplicationContext());
        }
        FloatingWindowHelper helper = new FloatingWindowHelper(context, config);
        if (helper.createWindow()) {
            windowMap.put(tag, helper);
        }
    }

    /** Removes the window's view from the window manager and forgets it. */
    public void dismiss(String tag, boolean force) {
        FloatingWindowHelper helper = windowMap.remove(tagOf(tag));
        if (helper != null) {
            helper.remove();
        }
    }

    public FloatingWindowHelper remove(String tag) {
        return windowMap.remove(tagOf(tag));
    }

    public FloatingWindowHelper getHelper(String tag) {
        return windowMap.get(tagOf(tag));
    }

    /** Shows or hides the windows shown only in front of or only behind the app. */
    public void onForegroundChanged(boolean foreground) {
        for (FloatingWindowHelper helper : windowMap.values()) {
            helper.updateVisibility(foreground);
        }
    }
}
