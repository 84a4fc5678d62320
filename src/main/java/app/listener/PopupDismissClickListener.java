/*
 * Closes a popup on click and reports a denied permission result (false) to the optional listener.
 */
package app.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final OnPermissionResult listener;

    public PopupDismissClickListener(PopupWindow popup, FloatWindowCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // The listener may be null; any exception it throws is caught and printed, so the popup
        // stays dismissed.
        if (listener != null) {
            try {
                listener.permissionResult(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
