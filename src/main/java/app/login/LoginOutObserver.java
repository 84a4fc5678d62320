/*
 * RxJava observer for JsonResult results that logs each result's code and any error message under
 * the LoginImpl tag. It keeps no Disposable, so nothing here can cancel the subscription, and
 * completion does nothing.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.JsonResult;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class LoginOutObserver implements Observer<JsonResult> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonResult t) {
        Log.d("LoginImpl", "loginOut onNext = " + t.getCode());
    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "loginOut onError = " + e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
