/*
 * Click handler with three behaviors by kind. Kind 0 clears a NewQReplyActivity's selected voice
 * and posts ReplyEvent 34, and kind 1 runs the current room's logout script in a WebLiveActivity's
 * WebView. Any other kind opens LoginActivity when no user is logged in, or else posts LiveEvent
 * 20/65.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.WebLiveActivity;
import com.dramevan.voicedirector.update.bean.PlatformLiveBean;

import app.director3.QReplyListFragment;
import app.login.LoginImpl;
import app.event.LiveEvent;
import event.ReplyEvent;
import org.greenrobot.eventbus.EventBus;

public final class ReplyLiveClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ReplyLiveClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                NewQReplyActivity activity = (NewQReplyActivity) target;
                // The selection is cleared before the event is posted, so subscribers that run
                // during post already see it cleared.
                activity.clearSelectedVoice(activity.selectedIndex);
                EventBus.getDefault().post(new ReplyEvent(34));
                return;
            case 1:
                WebLiveActivity activity0 = (WebLiveActivity) target;
                {
                    PlatformLiveBean.LiveRoomItem room = activity0.currentRoom;
                    // Without a current room the click does nothing.
                    if (room != null) {
                        String jsContent = room.getJSContent();
                        // The room's JS content and a logout() call are wrapped in an immediately
                        // invoked arrow function inside a javascript: URL, so loadUrl runs them in
                        // the page already shown.
                        String logoutScript = "javascript:(() => {\n"
                                + "\n" + jsContent + "\n"
                                + "\n"
                                + "logout();\n"
                                + "})();";
                        activity0.binding.webView.loadUrl(logoutScript);
                        return;
                    }
                }
                return;
            default:
                QReplyListFragment fragment = (QReplyListFragment) target;
                // With a null user the click only opens the login screen; the event is not posted.
                if (LoginImpl.getInstance().getUser() == null) {
                    fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
                    return;
                }
                EventBus.getDefault().post(new LiveEvent(20, 65));
                return;
        }
    }
}
