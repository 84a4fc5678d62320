/*
 * Handles the reply to a getInvitation request. A successful reply's data is decoded with
 * JsonUtils.decode, parsed into an Invitation and posted through LoginImpl.postEvent, while both a
 * failed reply and a transport error are posted as an IntObjectTuple tagged 15.
 */
package app.login;

import android.util.Log;

import com.google.gson.Gson;

import com.dramevan.voicedirector.net.bean.response.Invitation;
import com.dramevan.voicedirector.net.bean.response.JsonResult;

import w7.JsonUtils;

public final class InvitationObserver implements io.reactivex.rxjava3.core.Observer<JsonResult> {
    public final LoginImpl loginImpl;

    public InvitationObserver(LoginImpl loginImpl) {
        this.loginImpl = loginImpl;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

    }

    @Override
    public void onNext(JsonResult value) {
        Log.d("LoginImpl", "getInvitation onNext =" + value.getCode());
        if (value.isSuccess()) {
            Invitation dto = (Invitation) new Gson().fromJson(JsonUtils.decode(value.getData().toString()), Invitation.class);
            loginImpl.postEvent(dto);
        } else {
            // A failed reply carries the server code and message, but onError carries the
            // throwable instead, so subscribers to tag 15 must handle both shapes.
            loginImpl.postEvent(new IntObjectTuple(15, value.getCode(), value.getMessage()));
        }

    }

    @Override
    public void onError(Throwable e) {
        Log.d("LoginImpl", "getInvitation onError =" + e.getMessage());
        loginImpl.postEvent(new IntObjectTuple(15, e));
    }

    @Override
    public void onComplete() {

    }
}
