/*
 * Dismiss callback for LoginActivity's popup: it drops the activity's popup reference and brings
 * the window back to full opacity.
 */
package app.listener;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dramevan.voicedirector.LoginActivity;

/**
 * Clears LoginActivity's popup reference and undoes the 0.5 window dim that showPopup set.
 */
public final class PopupDismissListener6 implements PopupWindow.OnDismissListener {
    public final LoginActivity activity;

    public PopupDismissListener6(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.popupWindow = null;
        // The new alpha only takes effect once the params are passed back through setAttributes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
    }
}
