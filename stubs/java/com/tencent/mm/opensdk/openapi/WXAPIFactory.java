// Stand-in for the WeChat Pay SDK (billing), not the real SDK: no WeChat app is reached, nothing
// is paid, and every pay request answers false (not sent, unpaid).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> false;
    }
}
