/*
 * Converts the bind-account reply into one callback call per emitted reply or error, carrying a
 * code of 1 or -1 and a payload; subscription and completion are ignored.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.JsonResult;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Official-account bind QR (createQrcode): the callback gets 1 with the QR url on success, -1 with
 * the message otherwise.
 */
public final class BindSubscriber implements Observer<JsonResult> {
    public final LoginImpl.ResultCallback callback;

    public BindSubscriber(LoginImpl.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(JsonResult value) {
        Log.d("LoginImpl", "bindAccount onNext = " + value.getCode());
        // A successful reply whose data is null or not a String, such as a JSON object, also takes
        // the -1 branch.
        if (value.isSuccess() && value.getData() instanceof String) {
            callback.onResult(1, value.getData());
        } else {
            callback.onResult(-1, value.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "bindAccount onError = " + e.getMessage());
        // Network and parsing failures reach the callback as -1 with the exception message.
        callback.onResult(-1, e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
