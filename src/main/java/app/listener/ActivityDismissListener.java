/*
 * Restores an activity's normal background when a popup closes, by switching off the dim that
 * BaseActivity.setBackgroundDim turned on.
 */
package app.listener;

import android.widget.PopupWindow;

import com.dramevan.voicedirector.BaseActivity;

public final class ActivityDismissListener implements PopupWindow.OnDismissListener {

    public final BaseActivity activity;

    public ActivityDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.setBackgroundDim(false);
    }

}
