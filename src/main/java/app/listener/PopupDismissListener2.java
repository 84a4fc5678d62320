/*
 * On popup dismissal, clears the activity's popupWindow reference, removes the background dim and
 * posts SetResultEvent 541 when a close listener was supplied.
 */
package app.listener;

import android.widget.PopupWindow;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.MainActivity;

import app.event.SetResultEvent;
import org.greenrobot.eventbus.EventBus;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final BaseActivity activity;
    public final BaseActivity.ActivityCallback listener;

    public PopupDismissListener2(BaseActivity activity, MainActivity.PopupCloseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        activity.popupWindow = null;
        activity.setBackgroundDim(false);
        // The listener itself is never called; its presence only decides whether the event is
        // posted.
        if (listener != null) {
            EventBus.getDefault().post(new SetResultEvent(541, ""));
        }
    }
}
