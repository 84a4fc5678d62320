package app.feature;

import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

import com.dramevan.voicedirector.service.PushService;
import com.dramevan.voicedirector.service.PushService.ConnectivityReceiver;

public final class ConnectivityChangeTask implements Runnable {
    public final ConnectivityReceiver receiver;
    public final Intent intent;

    public ConnectivityChangeTask(ConnectivityReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        // this$0 is the PushService enclosing the receiver.
        PushService service = receiver.this$0;
        // A missing networkInfo extra is treated as disconnected.
        NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
        boolean connected = networkInfo != null && networkInfo.isConnected();
        Log.d("PushService",
                "Connectivity changed: connected=" + connected + "," + (service.connection != null));
        if (connected) {
            service.reconnectIfNecessary();
        } else {
            PushService.MqttConnection connection = service.connection;
            if (connection != null) {
                connection.disconnect();
                l1.l_2 workManager = l1.l_2.b(service.getApplicationContext());
                u1.b_2 cancelWork = new u1.b_2(workManager, PushService.WORK_NAME);
                ((w1.b_2) workManager.d).a(cancelWork);
                service.connection = null;
            }
        }
    }
}
