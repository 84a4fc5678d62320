/*
 * Removes the background dimming of the given activity each time the popup this listener is
 * attached to reports a dismissal.
 */
package app.listener;

import android.widget.PopupWindow;

import com.dramevan.voicedirector.BaseActivity;

public final class BasePopupDismissListener implements PopupWindow.OnDismissListener {
    public final BaseActivity activity;

    public BasePopupDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setBackgroundDim(false);
    }
}
