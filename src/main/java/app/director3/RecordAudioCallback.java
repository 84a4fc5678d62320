package app.director3;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.net.bean.response.JsonResult;
import com.dramevan.voicedirector.net.bean.response.User;
import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;
import com.google.gson.Gson;

import io.reactivex.rxjava3.functions.Consumer;

import app.login.LoginImpl;
import app.ui.util.AppUtils;
import w7.JsonUtils;

/**
 * Two uses. With a RecordAudioPopup it is the failure path of a recording (run on the main
 * thread): the user is told and the popup closes. With a ProfileFragment it receives the refreshed
 * user info (a successful JsonResult), stores it and shows it.
 */
public final class RecordAudioCallback implements Consumer {
    public final RecordAudioPopup popup;
    public final ProfileFragment fragment;

    public RecordAudioCallback(RecordAudioPopup popup) {
        this.popup = popup;
        this.fragment = null;
    }

    public RecordAudioCallback(ProfileFragment fragment) {
        this.popup = null;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object result) {
        if (popup != null) {
            AppUtils.showToast(popup.getContext(), 0, popup.getContext().getString(R.string.audio_save_failed));
            popup.dismiss();
            return;
        }
        JsonResult value = (JsonResult) result;
        // Data may already be a parsed User or an encoded string, as in LoginImpl.getUserInfo.
        User user;
        if (value.getData() instanceof User) {
            user = (User) value.getData();
        } else {
            user = new Gson().fromJson(JsonUtils.decode(value.getData().toString()), User.class);
        }
        LoginImpl.getInstance().setUser(user);
        fragment.bindUser(LoginImpl.getInstance().getUser());
    }
}
