package app.ui.util;

import android.content.Context;

public final class WeChatMissingConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final Context context;

    public WeChatMissingConsumer(Context context) {
        this.context = context;
    }

    /** The error handler of QrLoadResultConsumer's WeChat launch: obj is the Throwable. */
    @Override
    public final void accept(Object obj) {
        AppUtils.showToast(this.context, 0, "微信未安装, 请安装后扫描");
    }
}
