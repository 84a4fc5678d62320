/*
 * Observer for an update-user call that only logs: onNext writes the result code and onError the
 * exception message. It holds no LoginImpl, posts no events and ignores the Disposable, so callers
 * learn nothing from it.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.JsonResult;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class UpdateUserObserver implements Observer {

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "updateUser onError = " + e.getMessage());
    }

    @Override
    public void onNext(Object obj) {
        JsonResult result = (JsonResult)obj;
        Log.d("LoginImpl", "updateUser onNext = " + result.getCode());

    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    public UpdateUserObserver() {
        super();
    }
}
