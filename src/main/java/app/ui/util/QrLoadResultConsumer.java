/*
 * Receives QrImageSaver's 1-or-0 result on the main thread. On 1 it shows the QR-loaded toast,
 * then hands off to LoginResultConsumer, with WeChatMissingConsumer as the error handler. On 0 it
 * shows a retry toast.
 */
package app.ui.util;

import android.content.Context;

import com.dramevan.voicedirector.R;

import io.reactivex.rxjava3.core.Observable;

import app.listener.LoginResultConsumer;

import java.util.concurrent.TimeUnit;

public final class QrLoadResultConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final Context context;

    public QrLoadResultConsumer(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        Context context = this.context;
        if (((Integer) obj).intValue() == 1) {
            AppUtils.showToastResource(context, R.string.app_qr_loaded);
            // After a one-second delay LoginResultConsumer receives 1; errors (WeChat not installed) go to WeChatMissingConsumer.
            Observable.just(1).delay(1L, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoginResultConsumer(context, 1), new WeChatMissingConsumer(context));
        } else {
            // The message says the QR code failed to load and asks the user to try again.
            AppUtils.showToast(context, 0, "二维码加载失败，请重试");
        }
    }
}
