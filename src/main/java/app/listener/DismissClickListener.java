/*
 * Closes a popup and then asks for a permission through the easyfloat PermissionUtils, passing the
 * stored callback so the outcome is reported there.
 */
package app.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.dramevan.voicedirector.BaseActivity;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;

public final class DismissClickListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final PopupWindow popup;
    public final OnPermissionResult action;

    public DismissClickListener(BaseActivity activity, PopupWindow popup, FloatWindowCallback action) {
        this.activity = activity;
        this.popup = popup;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
        // An exception from the request is printed and not rethrown. The popup has already been
        // dismissed by this point.
        try {
            PermissionUtils.requestPermission(activity, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
