/*
 * When the popup closes, this listener turns off the activity's background dim through
 * BaseActivity.setBackgroundDim.
 */
package app.listener;

import android.widget.PopupWindow;

import com.dramevan.voicedirector.BaseActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final BaseActivity activity;

    public PopupDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.setBackgroundDim(false);
    }
}
