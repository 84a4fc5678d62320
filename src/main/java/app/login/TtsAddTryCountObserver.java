/*
 * Delivers the reply of the TTS use-count increment to a ResultCallback that may be null. It gives
 * code 1 with the data when the reply succeeds and its data is a String, and otherwise -1 with the
 * server or exception message.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.JsonResult;

public final class TtsAddTryCountObserver implements io.reactivex.rxjava3.core.Observer<JsonResult> {
    public final LoginImpl.ResultCallback callback;

    public TtsAddTryCountObserver(LoginImpl.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

    }

    @Override
    public void onNext(JsonResult value) {
        Log.d("LoginImpl", "ttsAddUserTryCount onNext = " + value.getMessage());
        // A success whose data is not a String, such as a parsed object or null, is reported as
        // -1.
        if (value.isSuccess() && value.getData() instanceof String) {
            if (callback != null) {
                callback.onResult(1, value.getData());
            }
        } else {
            if (callback != null) {
                callback.onResult(-1, value.getMessage());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onResult(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }
}
