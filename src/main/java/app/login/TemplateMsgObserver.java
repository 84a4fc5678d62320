/*
 * Reports a sendTemplateMsg reply to a ResultCallback that may be null. Only a successful reply
 * calls it, with code 1 and an empty string.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.JsonResult;

public final class TemplateMsgObserver implements io.reactivex.rxjava3.core.Observer<JsonResult> {
    public final LoginImpl.ResultCallback callback;

    public TemplateMsgObserver(LoginImpl.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

    }

    @Override
    public void onNext(JsonResult value) {
        Log.d("LoginImpl", "sendTemplateMsg onNext = " + value.isSuccess() + "," + value.getData());
        // A failed reply and a transport error are only logged, so in those cases the caller gets
        // no callback at all.
        if (value.isSuccess()) {
            if (callback != null) {
                callback.onResult(1, "");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "sendTemplateMsg onError = " + e);
    }

    @Override
    public void onComplete() {

    }
}
