/*
 * Kind 0 simply dismisses a PopupWindow. Any other kind acts on the customer contact popup. It
 * opens the external app through AppUtils only when the image permission named by PermissionNames
 * is granted, and otherwise posts an error through ErrorNotifier.
 */
package app.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.dramevan.voicedirector.ui.main.popup.CustomerWeChatPopup;

import app.ui.util.AppUtils;
import permission.PermissionNames;
import app.util.ErrorNotifier;
import org.greenrobot.eventbus.EventBus;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PopupClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        if (kind == 0) {
            PopupWindow popup = (PopupWindow) target;
            popup.dismiss();
            return;
        }

        CustomerWeChatPopup popup = (CustomerWeChatPopup) target;
        // A non-zero result means the permission has not been granted
        if (androidx.core.content.ContextCompat.checkSelfPermission(popup.getContext(), PermissionNames.image()) != 0) {
            // The popup stays open in this branch.
            ErrorNotifier.post(259, EventBus.getDefault());
        } else {
            AppUtils.openWeChat(popup.getContext());
            // Dismissed only after the open call returns.
            popup.dismiss();
        }
    }
}
