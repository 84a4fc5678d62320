// Stand-in for Umeng's analytics SDK (com.umeng.umsdk:common, UMConfigure): the app's calls only;
// nothing is initialised, collected or sent. Analytics is no job of the app and nothing waits on it.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
