/*
 * Click handler with three behaviors picked by kind, each casting target to a different type. Kind
 * 0 asks a NewQReplyActivity to add a comment, kind 1 injects a script into a WebLiveActivity's
 * live room page, and every other kind posts a QReply as a LiveEvent. Results leave this class
 * only through EventBus events, toasts or WebView script loads.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.WebLiveActivity;
import com.dramevan.voicedirector.update.bean.PlatformLiveBean;

import app.director.QReply;
import app.ui.util.AppUtils;
import app.event.LiveEvent;
import event.ReplyEvent;
import org.greenrobot.eventbus.EventBus;

public final class LiveClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LiveClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                NewQReplyActivity activity = (NewQReplyActivity) target;
                int commentCount = activity.qreply.getComments().size();
                // At most three comments are allowed; a count of 3 or more shows the toast and
                // posts nothing, while 2 posts ReplyEvent 47.
                if (commentCount >= 3) {
                    AppUtils.showToast(activity, 0, activity.getString(2131624310));
                    return;
                }
                EventBus.getDefault().post(new ReplyEvent(47));
                return;
            case 1:
                WebLiveActivity activity0 = (WebLiveActivity) target;
                {
                    PlatformLiveBean.LiveRoomItem room = activity0.currentRoom;
                    // With no current room the click does nothing.
                    if (room != null) {
                        // Only an explicit FALSE stored for the room's page key blocks the click;
                        // a missing entry gives null, which is not FALSE, so the script runs.
                        boolean notLoaded = Boolean.FALSE
                                .equals(activity0.pageLoadedMap.get(WebLiveActivity.pageKey(room.liveUrl)));
                        if (notLoaded) {
                            AppUtils.showToast(activity0, 0, activity0.getString(2131624255));
                            return;
                        }
                        // The view is disabled before loading so further taps cannot inject the
                        // script again; nothing in this class re-enables it.
                        v.setEnabled(false);
                        activity0.pendingUrl = "";
                        activity0.savedUrl = "";
                        String jsContent = activity0.currentRoom.getJSContent();
                        // In account-sync mode only getLiveAccount follows gotoLiveTab; otherwise
                        // getProductList runs after it too.
                        String extraScript = activity0.isAccountSyncMode
                                ? "\n\ngetLiveAccount();"
                                : "\n\ngetLiveAccount();\n\ngetProductList();";
                        String wsScript = "gotoLiveTab();"
                                + extraScript;
                        // The room's JS content and the calls are wrapped in an immediately
                        // invoked arrow function inside a javascript: URL, so loadUrl runs them in
                        // the page already shown.
                        String fullScript = "javascript:(() => {\r\n"
                                + jsContent + "\r\n"
                                + wsScript
                                + "})();";
                        activity0.binding.webView.loadUrl(fullScript);
                        return;
                    }
                }
                return;
            default:
                QReply item = (QReply) target;
                EventBus bus = EventBus.getDefault();
                {
                    LiveEvent event = new LiveEvent(21, 65);
                    event.data = item;
                    bus.post(event);
                }
                return;
        }
    }
}
