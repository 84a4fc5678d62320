/*
 * Turns a click into an EventBus post, in one of two modes picked by kind. With kind 0 it re-posts
 * the target ReplyEvent's arg under code 32. With any other kind it dismisses the target popup,
 * then posts that popup's pending data as a SetResultEvent with code 535.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.ui.main.popup.AccessbilityPopup;
import event.ReplyEvent;
import app.event.SetResultEvent;

public final class AccessibilityClickListener implements View.OnClickListener {
    /**
     * Kind 0 requires target to be a ReplyEvent and every other value requires an
     * AccessbilityPopup; a mismatch throws ClassCastException at click time.
     */
    public final int kind;
    public final Object target;

    public AccessibilityClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ReplyEvent replyEvent = (ReplyEvent) this.target;
                int defaultFlag = NewQReplyActivity.defaultFlag;
                org.greenrobot.eventbus.EventBus.getDefault().post(new ReplyEvent(32, replyEvent.arg));
                return;
            default:
                AccessbilityPopup accessbilityPopup = (AccessbilityPopup) this.target;
                int noValue = AccessbilityPopup.NO_VALUE;
                accessbilityPopup.dismiss();
                org.greenrobot.eventbus.EventBus.getDefault().post(new SetResultEvent(535, accessbilityPopup.pendingData));
                return;
        }
    }
}
