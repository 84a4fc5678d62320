/*
 * Closes the popup, then opens the system's application details screen for this app's own package,
 * so the user can change the app's settings there.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.dramevan.voicedirector.BaseActivity;

public final class AppSettingsClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final PopupWindow popup;

    public AppSettingsClickListener(BaseActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        Context context = activity;
        // The popup is dismissed before the launch is attempted, so it closes even when the
        // settings screen cannot be opened.
        popup.dismiss();
        // Open this app's page in the system settings
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
