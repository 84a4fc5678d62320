/*
 * Asks PushService to reconnect only when the connectivity manager reports an active, connected
 * network; when there is no active network (null), it does nothing.
 */
package app.feature;

import android.net.NetworkInfo;

import com.dramevan.voicedirector.service.PushService;

public final class NetworkCheckTask implements Runnable {
    public final PushService service;

    public NetworkCheckTask(PushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        NetworkInfo activeNetworkInfo = service.connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            service.reconnect();
        }
    }
}
