/*
 * Turns the WeChat QR order reply into one LoginImpl event under code 16. On success that is a box
 * holding the code_url text. Otherwise it is a tuple with the server code and message, or with the
 * throwable.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.JsonResult;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * WeChat native (QR) payment: data is the code_url, posted as IntObjectBox(16, code_url) for the
 * QR popup, or code 16 on failure.
 */
public final class QrCodePayObserver implements Observer<JsonResult> {
    public final LoginImpl loginImpl;

    public QrCodePayObserver(LoginImpl loginImpl) {
        this.loginImpl = loginImpl;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(JsonResult value) {
        Log.d("LoginImpl", "qrCodePay onNext = " + value.getCode());
        // A success with null data counts as a failure, so no box is posted with an empty
        // code_url.
        if (value.isSuccess() && value.getData() != null) {
            loginImpl.postEvent(new IntObjectBox(16, value.getData().toString()));
        } else {
            loginImpl.postEvent(new IntObjectTuple(16, value.getCode(), value.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "qrCodePay onError = " + e.getMessage());
        loginImpl.postEvent(new IntObjectTuple(16, e));
    }

    @Override
    public void onComplete() {

    }
}
