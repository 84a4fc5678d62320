/*
 * Non-success replies and errors reach the caller only as a debug log line, so a caller waiting on
 * the consumer gets no signal of failure.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.JsonResult;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Hands a successful reply (the user-info JsonResult) to the consumer; failures are only logged.
 */
public final class ResultObserver implements Observer<JsonResult> {
    public final Consumer<Object> callback;

    public ResultObserver(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(JsonResult value) {
        Log.d("LoginImpl", "refreshUserState onNext = " + value.getCode());
        if (value.isSuccess()) {
            // Rx Consumer.accept is declared to throw Throwable, so any exception from the
            // callback is printed here instead of reaching onError.
            try {
                callback.accept(value);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "refreshUserState onError = " + e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
