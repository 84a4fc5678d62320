/*
 * Click handler with two behaviors by kind: kind 0 re-posts the data of the ActivityEvent given as
 * target as a new ActivityEvent 32, and any other kind toggles the live-broadcast switch of a
 * RemoteNoticePopup.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.RemoteNoticePopup;

import event.ActivityEvent;
import org.greenrobot.eventbus.EventBus;

public final class NoticeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NoticeClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ActivityEvent src = (ActivityEvent) target;
                // Only data is carried over; the source event's own code is not reused.
                EventBus.getDefault().post(new ActivityEvent(32, src.data));
                return;
            default:
                ((RemoteNoticePopup) target).binding13.liveBroadcastSwitch.toggle();
                return;
        }
    }
}
