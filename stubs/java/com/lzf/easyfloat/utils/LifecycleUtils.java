// Stand-in for EasyFloat's LifecycleUtils (com.lzf.easyfloat, JitPack only, not served here): follows
// the app's activities to know the top one and whether the app is in front, and shows or hides the
// float windows whose ShowPattern depends on that.
package com.lzf.easyfloat.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lzf.easyfloat.core.FloatingWindowManager;

import java.lang.ref.WeakReference;

public class LifecycleUtils {
    private static Application application;
    private static WeakReference<Activity> activityWeakReference;
    private static int startedCount;

    public static synchronized void setApplication(Application app) {
        if (application != null || app == null) {
            return;
        }
        application = app;
        startedCount = isProcessForeground(app) ? 1 : 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                FloatingWindowManager.INSTANCE.onForegroundChanged(isForeground());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityWeakReference = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount = Math.max(0, startedCount - 1);
                FloatingWindowManager.INSTANCE.onForegroundChanged(isForeground());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static boolean isProcessForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static Activity getTopActivity() {
        return activityWeakReference != null ? activityWeakReference.get() : null;
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }
}
