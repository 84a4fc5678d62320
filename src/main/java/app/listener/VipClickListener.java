/*
 * Posts PermissionEvent 4096 on the default EventBus on every click, and subscribers decide what
 * follows.
 */
package app.listener;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import app.event.PermissionEvent;

public final class VipClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new PermissionEvent(4096));
    }

}
