/*
 * Reacts to a connectivity-change Intent for PushService. When the "networkInfo" extra reports a
 * connected network, it asks the service to reconnect. Otherwise it tears down any live MQTT
 * connection, cancels tagged reconnect work and clears the connection field.
 */
package app.feature;

import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

import com.dramevan.voicedirector.service.PushService;
import androidx.work.WorkManager;

public final class ConnectivityChangeTask implements Runnable {
    public final PushService service;
    public final Intent intent;

    public ConnectivityChangeTask(PushService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        // A missing extra gives null, which counts as disconnected.
        NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
        boolean connected = networkInfo != null && networkInfo.isConnected();
        Log.d("PushService",
                "Connectivity changed: connected=" + connected + "," + (service.mqttConnection != null));
        if (connected) {
            service.reconnect();
        } else {
            // Read once into a local so that the null check and the disconnect act on the same
            // connection object.
            PushService.MqttConnection connection = service.mqttConnection;
            if (connection != null) {
                connection.disconnectClient();
                // Cancelling work and clearing the field happen only when a connection existed;
                // with no connection, this branch does nothing.
                WorkManager.getInstance(service.getApplicationContext()).cancelAllWorkByTag(PushService.reconnectAction);
                service.mqttConnection = null;
            }
        }
    }
}
