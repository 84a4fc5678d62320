/*
 * Sends an MQTT keep-alive through PushService's current connection while holding the service's
 * monitor. If the keep-alive throws MqttException, the connection is disconnected and cleared, and
 * tagged reconnect work is cancelled.
 */
package app.feature;

import android.util.Log;

import androidx.work.WorkManager;

import com.dramevan.voicedirector.service.PushService;

public final class MqttRetryTask implements Runnable {
    public final PushService service;

    public MqttRetryTask(PushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Locks on the service object, so this runs exclusively with any other code that
        // synchronizes on the same service.
        synchronized (service) {
            try {
                // Nothing is sent before the service has started or when no connection exists.
                if (service.started) {
                    PushService.MqttConnection connection = service.mqttConnection;
                    if (connection != null) {
                        connection.sendKeepAlive();
                    }
                }
            } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
                Log.d("PushService",
                        "MqttException: " + (e.getMessage() != null ? e.getMessage() : "NULL"), e);
                PushService.MqttConnection connection = service.mqttConnection;
                if (connection != null) {
                    connection.disconnectClient();
                }
                // Cleared even when the connection was already null, so the service is left with
                // no connection after any keep-alive failure.
                service.mqttConnection = null;
                WorkManager.getInstance(service.getApplicationContext()).cancelAllWorkByTag(PushService.reconnectAction);
            }
        }
    }
}
