/*
 * Runnable that disconnects the PushService and then stops it with stopSelf(), so the connection
 * is closed before the service stops.
 */
package app.feature;

import com.dramevan.voicedirector.service.PushService;

public final class StopServiceTask implements Runnable {
    public final PushService service;

    public StopServiceTask(PushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.disconnect();
        service.stopSelf();
    }
}
