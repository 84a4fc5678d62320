/*
 * Posts every PayOrderResult from a queryOrder request to the bus whatever its status. An error is
 * posted as an IntObjectTuple tagged 11 that carries the throwable, the same tag AliOrderObserver
 * uses.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.PayOrderResult;

public final class OrderObserver implements io.reactivex.rxjava3.core.Observer<PayOrderResult> {
    public final LoginImpl loginImpl;

    public OrderObserver(LoginImpl loginImpl) {
        this.loginImpl = loginImpl;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

    }

    @Override
    public void onNext(PayOrderResult value) {
        // isStatus is only logged; subscribers must read it themselves.
        Log.d("LoginImpl", "queryOrder = " + value.isStatus());
        loginImpl.postEvent(value);
    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "queryOrder onError = " + e.getMessage());
        loginImpl.postEvent(new IntObjectTuple(11, e));
    }

    @Override
    public void onComplete() {

    }
}
