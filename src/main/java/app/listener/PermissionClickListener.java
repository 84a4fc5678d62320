/*
 * On click, loads the QR code in VIPResultActivity if the image permission is granted. Otherwise
 * it posts a PermissionEvent with code 4098 for a subscriber to handle.
 */
package app.listener;

import android.view.View;

import app.ui.util.AppUtils;
import com.dramevan.voicedirector.VIPResultActivity;
import app.event.PermissionEvent;
import permission.PermissionNames;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class PermissionClickListener implements View.OnClickListener {
    public final VIPResultActivity activity;


    @Override
    public void onClick(View v) {
        final int code = VIPResultActivity.defaultCode;

        // Any result other than 0 (PERMISSION_GRANTED) counts as not granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, PermissionNames.image()) != 0) {
            final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            final PermissionEvent event = new PermissionEvent(4098);

            bus.post(event);
        } else {
            AppUtils.loadQrCode(activity);
        }
    }
}
