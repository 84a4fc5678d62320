package app.feature;

import android.util.Log;

import com.dramevan.voicedirector.service.PushService;

public final class MqttRetryTask implements Runnable {
    public final PushService service;

    public MqttRetryTask(PushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Locks on the service so connect and teardown do not interleave with other code
        // synchronizing on it.
        synchronized (service) {
            try {
                // Connects only while the service is started and has a connection.
                if (service.started) {
                    PushService.MqttConnection connection = service.connection;
                    if (connection != null) {
                        connection.connect();
                    }
                }
            } catch (ic.m_2 e) {
                Log.d("PushService",
                        "MqttException: " + (e.getMessage() != null ? e.getMessage() : "NULL"), e);
                PushService.MqttConnection connection = service.connection;
                if (connection != null) {
                    connection.disconnect();
                }
                service.connection = null;
                l1.l_2 workManager = l1.l_2.b(service.getApplicationContext());
                u1.b_2 cancelWork = new u1.b_2(workManager, PushService.WORK_NAME);
                ((w1.b_2) workManager.d).a(cancelWork);
            }
        }
    }
}
