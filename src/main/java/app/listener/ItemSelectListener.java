/*
 * Answers a DirectorController stop callback. onDone does nothing, while onStopped posts BusEvent
 * code 1001 carrying the stopped scheme on the default EventBus.
 */
package app.listener;

import app.director.Scheme;
import app.director2.DirectorController;
import app.event.BusEvent;

public final class ItemSelectListener implements DirectorController.StopCallback {
    @Override // app.director2.DirectorController.StopCallback
    public final void onDone() {
    }

    @Override // app.director2.DirectorController.StopCallback
    public final void onStopped(Scheme scheme) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(1001, scheme));
    }
}
