/*
 * Handles the WeChat unified-order reply. On success it decodes the order, copies its signed
 * fields into a PayReq and hands that to the WeChat SDK, only logging whether it was sent; nothing
 * is posted on this path. A failed reply posts a tuple with code and message, and an error posts a
 * tuple with the throwable, both under code 16.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.net.bean.response.JsonResult;
import com.dramevan.voicedirector.net.bean.response.WXOrderInfo;
import com.dramevan.voicedirector.net.bean.response.WXPrePayResult;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * WeChat app payment: data is the prepay order (WXPrePayResult), sent to WeChat as a PayReq.
 * WeChat answers through its own pay-result callback; failures here post code 16.
 */
public final class WxPayObserver implements Observer<JsonResult> {
    public final LoginImpl loginImpl;

    public WxPayObserver(LoginImpl loginImpl) {
        this.loginImpl = loginImpl;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(JsonResult value) {
        Log.d("LoginImpl", "wxUnifiedOrder onNext = " + value.getCode());
        if (value.isSuccess() && value.getData() != null) {
            // The data is printed back to JSON and read as a WXPrePayResult; the order fields sit
            // under its msg.
            WXOrderInfo info = new Gson().fromJson(value.getData().toString(), WXPrePayResult.class).getMsg();
            PayReq req = new PayReq();
            req.appId = info.getAppId();
            req.prepayId = info.getPrepayid();
            // A fixed value, not taken from the reply; every other field comes from the decoded
            // order.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = info.getNonceStr();
            req.timeStamp = info.getTimeStamp();
            req.signType = info.getSignType();
            req.sign = info.getPaySign();
            // The API is created with the order's own app id. A false result is only logged, so
            // the caller gets no event when the request is not sent.
            boolean sent = WXAPIFactory.createWXAPI(DirectorApp.instance, info.getAppId()).sendReq(req);
            Log.d("LoginImpl", "wxUnifiedOrder sendReq = " + sent);
        } else {
            loginImpl.postEvent(new IntObjectTuple(16, value.getCode(), value.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "wxUnifiedOrder onError = " + e.getMessage());
        loginImpl.postEvent(new IntObjectTuple(16, e));
    }

    @Override
    public void onComplete() {

    }
}
