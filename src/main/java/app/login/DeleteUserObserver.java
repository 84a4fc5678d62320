/*
 * Reports the outcome of the delete-user request to LoginImpl through postEvent. A successful
 * JsonResult posts the plain string "DeleteFinish". A rejected result or a stream error posts an
 * IntObjectTuple with code 13, so listeners must handle both a String and a tuple payload.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.JsonResult;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class DeleteUserObserver implements Observer {
    public final LoginImpl login;

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        Log.d("LoginImpl", "deleteUser onError = " + throwable.getMessage());
        LoginImpl login = this.login;
        // This uses the same code 13 as a rejected result, but the payload is the Throwable itself
        // rather than a server message.
        IntObjectTuple message = new IntObjectTuple(13, throwable);
        login.postEvent(message);
    }

    @Override
    public void onNext(Object object) {
        JsonResult result = (JsonResult)object;
        Log.d("LoginImpl", "deleteUser onNext = " + result.getCode());
        if (result.isSuccess()) {
            this.login.postEvent("DeleteFinish");
        } else {
            LoginImpl login = this.login;
            // The server's message text is the payload here, so a listener for code 13 may get
            // either a String or a Throwable.
            IntObjectTuple deleteImage = new IntObjectTuple(13, result.getMessage());
           login.postEvent(deleteImage);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    public DeleteUserObserver(LoginImpl login) {
        super();
        this.login = login;
    }
}
