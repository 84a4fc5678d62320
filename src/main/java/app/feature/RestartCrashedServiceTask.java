/*
 * Handles a crashed PushService by rescheduling its keep-alive and starting it again, but only
 * when the shared preference records that the service had been started.
 */
package app.feature;

import android.util.Log;

import com.dramevan.voicedirector.service.PushService;

import app.listener.AppPrefs;

public final class RestartCrashedServiceTask implements Runnable {
    public final PushService service;

    public RestartCrashedServiceTask(PushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Does nothing unless "push_service_started" is true (default false). scheduleKeepAlive runs before
        // start.
        if (AppPrefs.prefs.getBoolean("push_service_started", false)) {
            Log.e("PushService", "Handling crashed service...");
            service.scheduleKeepAlive();
            service.start();
        }
    }
}
