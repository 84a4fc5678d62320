/*
 * Runnable that only calls start() on the PushService it was built with.
 */
package app.feature;

import com.dramevan.voicedirector.service.PushService;

public final class ReconnectServiceTask implements Runnable {
    public final PushService service;

    public ReconnectServiceTask(PushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.start();
    }
}
