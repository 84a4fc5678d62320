package app.listener;

import android.view.View;

import app.ui.util.AppUtils;
import com.dramevan.voicedirector.VIPResultActivity;
import p9.PermissionEvent;
import s9.PermissionNames;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class PermissionClickListener implements View.OnClickListener {
    public final VIPResultActivity activity;


    @Override
    public void onClick(View v) {
        final int code = VIPResultActivity.defaultCode;

        // A non-zero result from d8.d_2.b posts PermissionEvent 4098. Zero goes straight to
        // loading the QR code.
        if (d8.d_2.b(activity, PermissionNames.getPermissions()) != 0) {
            final qc.c_2 bus = qc.c_2.b();
            final PermissionEvent event = new PermissionEvent(4098);

            bus.f(event);
        } else {
            AppUtils.loadQrCode(activity);
        }
    }
}
