package common;

import com.dramevan.voicedirector.service.PushService;

/**
 * Runs on the service's handler thread. Kind 1 (onDestroy) closes the MQTT connection if the
 * service was started; the service itself is already being destroyed, so it is not stopped here.
 */
public final class ShutdownTask implements Runnable {
    public final int kind;
    public final PushService service;

    public ShutdownTask(int kind, PushService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        if (kind == 1 && service.started) {
            service.disconnect();
        }
    }
}
