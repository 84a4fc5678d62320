/*
 * Turns the Alipay QR order reply into a single event posted through LoginImpl. A successful
 * reply's data is parsed as an AlipayItem and only its qr_code is passed on. A failed reply posts
 * a tuple with code and message, and an error posts a tuple with the throwable, both under code
 * 17.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.AlipayItem;
import com.dramevan.voicedirector.net.bean.response.JsonResult;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Alipay QR payment: posts IntObjectBox(17, qr_code) for the QR popup, or code 17 on failure.
 */
public final class QrCodeAliPayObserver implements Observer<JsonResult> {
    public final LoginImpl loginImpl;

    public QrCodeAliPayObserver(LoginImpl loginImpl) {
        this.loginImpl = loginImpl;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(JsonResult value) {
        Log.d("LoginImpl", "qrCodeAliPay onNext = " + value.getCode());
        if (value.isSuccess() && value.getData() != null) {
            // The data is turned back into text with toString before parsing, so it must print as
            // the item's JSON; Gson throws if that text is not valid JSON.
            AlipayItem item = new Gson().fromJson(value.getData().toString(), AlipayItem.class);
            loginImpl.postEvent(new IntObjectBox(17, item.qr_code));
        } else {
            loginImpl.postEvent(new IntObjectTuple(17, value.getCode(), value.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "qrCodeAliPay onError = " + e.getMessage());
        loginImpl.postEvent(new IntObjectTuple(17, e));
    }

    @Override
    public void onComplete() {

    }
}
