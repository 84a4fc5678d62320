/*
 * Watches the delete-account code field. Each text change hides the hint. Once the input has six
 * or more characters, a callback is set and a user is logged in, it sends a delete-user request
 * with the user's id, name, the typed code and the current token. The request runs on the io
 * scheduler, and a DeleteUserObserver handles the result on the Android main thread.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dramevan.voicedirector.SettingActivity;
import com.dramevan.voicedirector.net.bean.request.DeleteUserRequest;

import account.DeleteAccountHandler;

import app.director.User2;

import network.TokenProvider;

import app.login.DeleteUserObserver;
import app.login.LoginImpl;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class DeleteCodeWatcher implements TextWatcher {
    /**
     * This class only checks callback for null and never calls any of its methods.
     */
    public final InputCodePopup.CodeCallback callback;
    public final InputCodePopup popup;

    public DeleteCodeWatcher(InputCodePopup inputCodePopup, DeleteAccountHandler handler) {
        this.popup = inputCodePopup;
        this.callback = handler;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the hint's space in the layout, so the field does not
        // shift.
        this.popup.binding5.hint.setVisibility(View.INVISIBLE);
        String code = charSequence.toString();
        // Every edit that leaves six or more characters sends a new request, so typing a seventh
        // character sends a second one.
        if (!code.isEmpty() && code.length() >= 6 && this.callback != null) {
            int flag = SettingActivity.DEFAULT_CODE;
            User2 user = LoginImpl.getInstance().getUser();
            // With no logged-in user nothing is sent and no feedback is given.
            if (user != null) {
                LoginImpl loginImpl = LoginImpl.getInstance();
                DeleteUserRequest request = new DeleteUserRequest(user.userId, user.name, code);
                String token = TokenProvider.getToken();
                loginImpl.getLoginApi().deleteUser(request, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteUserObserver(loginImpl));
            }
        }
    }
}
