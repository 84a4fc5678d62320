/*
 * Posts ActivityEvent 36 to the default EventBus on every click; the clicked view is not used.
 */
package app.listener;

import android.view.View;

import event.ActivityEvent;
import org.greenrobot.eventbus.EventBus;

public final class ReplyEventClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ActivityEvent(36));
    }
}
