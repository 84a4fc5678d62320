/*
 * On click, posts code 30 through ErrorNotifier on the default EventBus, but only while the shared
 * DirectorController is not running; otherwise the click does nothing.
 */
package app.director3;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.director2.DirectorController;
import app.util.ErrorNotifier;

public final class VipClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        if (!DirectorController.instance.isRunning) {
            ErrorNotifier.post(30, EventBus.getDefault());
        }
    }
}
