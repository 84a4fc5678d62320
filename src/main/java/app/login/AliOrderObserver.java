/*
 * Turns the reply to a queryAliOrder request into EventBus events through LoginImpl.postEvent. A
 * successful reply that has data becomes an AliPayOrderResult, and any error becomes an
 * IntObjectTuple tagged 11.
 */
package app.login;

import android.util.Log;

import com.google.gson.Gson;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.net.bean.response.AliPayOrderResult;
import com.dramevan.voicedirector.net.bean.response.JsonResult;

public final class AliOrderObserver implements io.reactivex.rxjava3.core.Observer<JsonResult> {
    public final LoginImpl loginImpl;

    public AliOrderObserver(LoginImpl loginImpl) {
        this.loginImpl = loginImpl;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

    }

    @Override
    public void onNext(JsonResult value) {
        Log.d("LoginImpl", "queryAliOrder = " + value.getCode());
        // A failed reply, or a successful one with null data, posts nothing, so subscribers hear
        // nothing in that case.
        if (value.isSuccess() && value.getData() != null) {
            // Unlike the LoginImpl parsers, this passes the data string to Gson as it is, without
            // JsonUtils.decode.
            AliPayOrderResult aliOrder = (AliPayOrderResult) new Gson().fromJson(value.getData().toString(), AliPayOrderResult.class);
            loginImpl.postEvent(aliOrder);
        }

    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "queryAliOrder onError = " + e.getMessage());
        // An ApiException keeps its code and carries the R.string.ali_pay_order_info_empty text
        // instead of the throwable itself.
        if (e instanceof ApiException) {
            ApiException apiExc = (ApiException) e;
            loginImpl.postEvent(new IntObjectTuple(11, apiExc.code, DirectorApp.instance.getString(R.string.ali_pay_order_info_empty)));
        } else {
            loginImpl.postEvent(new IntObjectTuple(11, e));
        }

    }

    @Override
    public void onComplete() {

    }
}
