/*
 * On click, starts the custom TTS flow if the image permission is granted, and otherwise posts a
 * TTSDiyUIEvent for a subscriber to handle.
 */
package app.listener;

import android.view.View;

import app.ui.util.AppUtils;
import com.dramevan.voicedirector.TTSDiyActivity;
import permission.PermissionNames;
import org.greenrobot.eventbus.EventBus;
import event.TTSDiyUIEvent;
import androidx.core.content.ContextCompat;

public final class DiyClickListener implements View.OnClickListener {

    public final TTSDiyActivity activity;

    public DiyClickListener(TTSDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held, so any
        // other value takes the event path.
        if (ContextCompat.checkSelfPermission(activity, PermissionNames.image()) != 0) {
            EventBus.getDefault().post(new TTSDiyUIEvent());
        } else {
            AppUtils.startDiy(activity);
        }
    }

}
