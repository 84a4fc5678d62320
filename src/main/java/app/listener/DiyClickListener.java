package app.listener;

import android.view.View;

import app.ui.util.AppUtils;
import com.dramevan.voicedirector.TTSDiyActivity;
import constants.PermissionNames;
import eventbus.EventBus;
import events.TTSDiyUIEvent;
import permissions.PermissionChecker;

public final class DiyClickListener implements View.OnClickListener {

    public final TTSDiyActivity activity;

    public DiyClickListener(TTSDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only a check result of 0 starts DIY directly. Any other result posts a TTSDiyUIEvent
        // instead.
        if (PermissionChecker.check(activity, PermissionNames.media()) != 0) {
            EventBus.getDefault().post(new TTSDiyUIEvent());
        } else {
            AppUtils.startDiy(activity);
        }
    }

}
