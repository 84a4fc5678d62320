package app.login;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.dramevan.voicedirector.net.bean.response.JsonResult;

import java.util.Map;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Alipay app payment: data is the signed order string, handed to the Alipay SDK. payV2 blocks, so
 * this runs on the background scheduler the caller observes on. The SDK's result map is posted as
 * IntObjectBox(18, map); failures post code 18.
 */
public final class AliPayObserver implements Observer<JsonResult> {
    public final LoginImpl loginImpl;
    public final Activity activity;

    public AliPayObserver(LoginImpl loginImpl, Activity activity) {
        this.loginImpl = loginImpl;
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(JsonResult value) {
        Log.d("LoginImpl", "aliAppPay onNext = " + value.getCode());
        if (value.isSuccess() && value.getData() != null) {
            Map<String, String> result = new PayTask(activity).payV2(value.getData().toString(), true);
            loginImpl.postEvent(new IntObjectBox(18, result));
        } else {
            loginImpl.postEvent(new IntObjectTuple(18, value.getCode(), value.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "aliAppPay onError = " + e.getMessage());
        loginImpl.postEvent(new IntObjectTuple(18, e));
    }

    @Override
    public void onComplete() {

    }
}
