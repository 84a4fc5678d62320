package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.JsonResult;
import da.u_2;
import ea.b_2;

public final class DeleteUserObserver implements u_2 {
    public final LoginImpl login;

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        Log.d("LoginImpl", "deleteUser onError = " + throwable.getMessage());
        LoginImpl login = this.login;
        // Event 13 carries either the Throwable from onError or the server message from onNext, so
        // its consumers must handle both payload types.
        IntObjectTuple message = new IntObjectTuple(13, throwable);
        LoginImpl.postEvent(login, message);
    }

    @Override
    public void onNext(Object object) {
        JsonResult result = (JsonResult)object;
        Log.d("LoginImpl", "deleteUser onNext = " + result.getCode());
        if (result.isSuccess()) {
            // Success is reported as this plain string, not as a tuple.
            LoginImpl.postEvent(this.login, "DeleteFinish");
        } else {
            LoginImpl login = this.login;
            IntObjectTuple deleteImage = new IntObjectTuple(13, result.getMessage());
           LoginImpl.postEvent(login, deleteImage);
        }
    }

    @Override
    public void onSubscribe(b_2 disposable) {
    }

    public DeleteUserObserver(LoginImpl login) {
        super();
        this.login = login;
    }
}
