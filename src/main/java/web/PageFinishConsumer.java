package web;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Runs 2 s after the page-load script was injected into the live-room page (UIPlayController);
 * it only logs.
 */
public final class PageFinishConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        Log.d("FloatWebViewController", "page load finish handled");
    }
}
