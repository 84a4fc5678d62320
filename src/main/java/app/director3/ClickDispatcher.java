/*
 * Serves two unrelated clicks picked by action and casts target to the matching type: action 0
 * expects a NewQReplyFragment, and any other value expects a SelectVoicePopup. Both paths report
 * their result only by posting on the default EventBus.
 */
package app.director3;

import android.view.View;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.SelectVoicePopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.director.TtsVoice;
import app.director.User2;
import app.director.Voice;
import app.event.EventMessage;
import app.event.SetResultEvent;
import app.login.LoginImpl;
import app.ui.util.AppUtils;

public final class ClickDispatcher implements View.OnClickListener {

    public final int action;
    public final Object target;

    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                NewQReplyFragment fragment = (NewQReplyFragment) target;
                final boolean authorized = AppUtils.isAuthorized();
                User2 user = LoginImpl.getInstance().getUser();
                // non-VIP users are limited to two replies
                if (authorized || user != null && user.vip || fragment.scheme.getReplies().size() < 2) {
                    // limited is the number of replies still allowed, carried by event 37. An
                    // unauthorized non-VIP with 1 reply gets 2 - 1 = 1, while authorized or VIP
                    // users get Integer.MAX_VALUE.
                    int limited = !authorized && (user == null || !user.vip) ? 2 - fragment.scheme.getReplies().size() : Integer.MAX_VALUE;
                    EventBus.getDefault().post(new EventMessage(37, limited));
                } else {
                    // Reached only by an unauthorized non-VIP who already has 2 or more replies;
                    // the VIP-limit text travels in data.
                    EventMessage message = new EventMessage(41, 112);
                    message.data = fragment.getString(R.string.vip_limited_msg_scripts);
                    EventBus.getDefault().post(message);
                }
                break;
            }
            default: {
                SelectVoicePopup target = ((SelectVoicePopup) this.target);
                target.dismiss();
                // Each chosen TtsVoice is wrapped in a new Voice with its file path and text and
                // posted as result 515, and only then is the popup's list cleared. The posted list
                // is a separate list, so clearing the popup's list does not empty it.
                List<Voice> voices = new ArrayList<>();
                for (TtsVoice voice : target.voices) {
                    Voice item = new Voice();
                    item.setPath(voice.filePath);
                    item.setTtsVoice(voice);
                    item.description = voice.text;
                    voices.add(item);
                }
                EventBus.getDefault().post(new SetResultEvent(515, voices));
                target.voices.clear();
                break;
            }
        }
    }
}
