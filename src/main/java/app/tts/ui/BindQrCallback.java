/*
 * Receives the result of a bind-QR request and loads a QR image into the popup's iconView through
 * Glide. A result code of 1 carries the URL, which is cached in AppPrefs under a key built from
 * the user id. Any other code reuses the URL last cached for that user, so an earlier image can
 * still be shown when the request fails.
 */
package app.tts.ui;

import android.content.Context;
import android.text.TextUtils;

import com.dramevan.voicedirector.ui.main.popup.RemoteNoticePopup;

import app.listener.AppPrefs;
import app.login.LoginImpl;

/**
 * 绑定二维码请求结果回调
 * 成功时缓存二维码地址，失败时读取缓存地址，然后加载到 bindCodeImage。
 */
public final class BindQrCallback implements LoginImpl.ResultCallback {
    public final RemoteNoticePopup popup;
    public final Context context;

    public BindQrCallback(RemoteNoticePopup remoteNoticePopup, Context context) {
        popup = remoteNoticePopup;
        this.context = context;
    }

    @Override
    public final void onResult(int i, Object obj) {
        Context context = this.context;
        String qrUrl;
        com.bumptech.glide.RequestManager glideManager;
        // With code 1 and an empty URL nothing is cached, and Glide is still asked to load the
        // empty string.
        if (i == 1) {
            qrUrl = (String) obj;
            if (!TextUtils.isEmpty(qrUrl)) {
                long userId = AppPrefs.getUserId();
                StringBuilder bindCodeKeyBuilder = new StringBuilder();
                // Key example: user id 42 gives account_bind_qr_42; both branches build the key
                // the same way, so the write and the read match.
                bindCodeKeyBuilder.append("account_bind_qr_");
                bindCodeKeyBuilder.append(userId);
                String bindCodeKey = bindCodeKeyBuilder.toString();
                AppPrefs.prefs.edit().putString(bindCodeKey, qrUrl).apply();
            }
            glideManager = com.bumptech.glide.Glide.with(context);
        } else {
            glideManager = com.bumptech.glide.Glide.with(context);
            long userId2 = AppPrefs.getUserId();
            StringBuilder bindCodeKeyBuilder2 = new StringBuilder();
            bindCodeKeyBuilder2.append("account_bind_qr_");
            bindCodeKeyBuilder2.append(userId2);
            String cachedQrKey = bindCodeKeyBuilder2.toString();
            // With nothing cached for this user, the URL is the empty string.
            qrUrl = AppPrefs.prefs.getString(cachedQrKey, "");
        }
        glideManager.load(qrUrl).placeholder(2131492886).into(this.popup.binding13.iconView);
    }
}
