/*
 * Keeps an MQTT subscription to a device topic and posts ServiceEvent code 40 on EventBus when a
 * message on that topic carries a payload different from the stored access token. onStartCommand
 * maps each action string to a task object posted on a private HandlerThread, so that work runs
 * one at a time off the main thread. start() connects and registers a connectivity receiver, while
 * disconnect() unregisters it, cancels pending reconnect work and closes the client. An
 * MqttConnection is built per session; failed connects and lost connections lead to reconnect()
 * and to delayed ReconnectWork, which sends reconnectAction back to this service. The started flag
 * and mqttConnection are changed inside synchronized methods or blocks on the service instance.
 */
package com.dramevan.voicedirector.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dramevan.voicedirector.DirectorApp;

import common.ShutdownTask;

import app.director.User2;

import app.event.ServiceEvent;

import org.greenrobot.eventbus.EventBus;

import app.feature.ConnectivityChangeTask;
import app.feature.MqttRetryTask;
import app.feature.NetworkCheckTask;
import app.feature.ReconnectServiceTask;
import app.feature.RestartCrashedServiceTask;
import app.feature.StopServiceTask;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.listener.AppPrefs;

import app.login.LoginImpl;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

public class PushService extends Service {
    /**
     * These action strings are used both as intent actions and, for reconnectAction and
     * keepAliveAction, as WorkManager tags, so cancelAllWorkByTag can remove work enqueued by this
     * class.
     */
    public final static String startAction = "voicedirector.mqtt.START";
    public final static String stopAction = "voicedirector.mqtt.STOP";
    public final static String keepAliveAction = "voicedirector.mqtt.KEEP_ALIVE";
    public final static String reconnectAction = "voicedirector.mqtt.RECONNECT";
    public final static String serverUri;
    /**
     * Static and shared: it is replaced by a per-user topic once a connection succeeds with a
     * logged-in user, and messageArrived handles a message only when its topic string equals this
     * value exactly.
     */
    public static String deviceDownTopic = "voicedirector/devicedown/+";

    public boolean started;
    /**
     * Timestamp-based default, overwritten by each new MqttConnection when a user is logged in.
     */
    public String clientId = "voicedirector_mq" + System.currentTimeMillis();
    public boolean receiverRegistered;
    public final PushBinder binder = new PushBinder();
    public long lastConnectTime;
    public Handler handler;
    public ConnectivityManager connectivityManager;
    /**
     * Immediate reconnect attempts left after a failed connect; set to 2 in onCreate and after
     * each successful connection, and to 0 in onDestroy.
     */
    public int retryCount = 2;
    public boolean topicProcessEnabled = true;

    public MqttConnection mqttConnection;

    static {
        File testFlag = new File(DirectorApp.instance.getExternalFilesDir("sxs_network"), "test");
        if (testFlag.exists()) {
            serverUri = LoginImpl.testHost("tcp://10.8.58.103:1883");
        } else {
            serverUri = "tcp://broker.example:1883";
        }
    }



    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // onReceive runs on the main thread, so the connectivity change is handed to the
            // handler thread as a task.
            handler.post(new ConnectivityChangeTask(PushService.this, intent));
        }
    };

    /**
     * On MqttException with an active network, it enqueues delayed ReconnectWork and, while
     * retryCount is positive, tries again at once through reconnect(), which calls back into
     * connect() on the same thread. The reentrant monitor allows this, and the post-decrement
     * bounds it: with retryCount 2 the checks see 2, 1, then 0, so at most two immediate retries
     * follow the first failure. started is set only after this block, so during the first
     * connect() from start() reconnect() returns without connecting.
     */
    public final synchronized void connect() {
        Log.d("PushService", "Connecting...");
        try {
            mqttConnection = new MqttConnection();
        } catch (MqttException e) {
            Log.d("PushService", "MqttException: " + (e.getMessage() != null ? e.getMessage() : "NULL"));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null ? false : activeNetworkInfo.isConnected()) {
                scheduleReconnect(lastConnectTime);
                if (retryCount-- > 0) {
                    reconnect();
                }
            }
        }
        AppPrefs.prefs.edit().putBoolean("push_service_started", true).apply();
        started = true;
    }


    /**
     * The delay depends on how recently a connection succeeded. With the default retry value
     * 10000, a last connect 3000 ms ago gives min(40000, 1800000) = 40000 ms, while one 20000 ms
     * ago gives 10000 ms. The 1800000 ms cap only matters once the stored retry value exceeds
     * 450000.
     */
    public final void scheduleReconnect(long j) {
        long max;
        long j2 = AppPrefs.prefs.getLong("push_service_retry", 10000);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - j < j2) {
            max = Math.min(j2 * 4, 1800000);
        } else {
            max = 10000;
        }
        Log.d("PushService", "Rescheduling connection in " + max + "ms.");
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ReconnectWork.class);
        // The tag lets disconnect() cancel reconnects that are still pending.
        builder.addTag(reconnectAction);
        builder.setInitialDelay(max, TimeUnit.MILLISECONDS);
        WorkManager.getInstance(getApplicationContext()).enqueue(builder.build());
    }


    public final synchronized void disconnect() {
        if (!started) {
            Log.w("PushService", "Attempt to stop connection not active.");
        } else {

            AppPrefs.prefs.edit().putBoolean("push_service_started", false).apply();
            started = false;
            try {
                if (receiverRegistered) {
                    // unregisterReceiver throws if the receiver is not registered, hence the flag
                    // check and the catch around it.
                    unregisterReceiver(connectivityReceiver);
                    receiverRegistered = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without this, pending ReconnectWork would start the service again with
            // reconnectAction after the stop.
            WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(reconnectAction);

            if (mqttConnection != null) {
                mqttConnection.disconnectClient();
                mqttConnection = null;
            }
            Log.d("PushService", "disconnect at stop");

        }
    }

    /**
     * Cancels all work tagged keepAliveAction, which removes the periodic KeepLiveWork enqueued
     * after each successful connection; it enqueues nothing.
     */
    public final void scheduleKeepAlive() {
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(keepAliveAction);
    }

    @Override
    public final void onDestroy() {
        StringBuilder sb = new StringBuilder();
        sb.append("Service destroyed (started=");
        sb.append(started);
        sb.append(")");
        Log.d("PushService", sb.toString());
        // Zeroing the counter stops connect() from retrying at once while the service is being
        // torn down.
        retryCount = 0;
        handler.post(new ShutdownTask(1, this));
    }


    /**
     * One broker session, set up entirely inside the constructor. An instance that fails
     * construction is never stored, and a lost or closed session is set to null so that
     * reconnect() builds a new one.
     */
    public final class MqttConnection implements MqttCallback {
        public final MqttClient client;

        public MqttConnection() throws MqttException {

            String str = serverUri;
            MemoryPersistence persistence = new MemoryPersistence();

            User2 user = LoginImpl.getInstance().getUser();
            if (user != null) {
                clientId = user.userId + UUID.randomUUID() + "_" + System.currentTimeMillis();
            }

            MqttConnectOptions options = new MqttConnectOptions();
            // With a clean session the broker keeps no subscriptions between connections, so each
            // new session subscribes again below.
            options.setCleanSession(true);
            options.setKeepAliveInterval(60);
            options.setConnectionTimeout(120);

            // MqttClient.connect blocks until the broker answers and throws MqttException on
            // failure, which propagates to connect().
            client = new MqttClient(str, clientId, persistence);
            client.connect(options);
            // The callback is set before subscribing, so messages on the topic reach
            // messageArrived.
            client.setCallback(this);

            if (client.isConnected()) {

                user = LoginImpl.getInstance().getUser();
                if (user != null) {
                    deviceDownTopic = "voicedirector/devicedown/" + user.userId;
                }
                String[] strArr = {deviceDownTopic};
                int[] iArr = new int[1];
                // QoS 1 for the single topic.
                iArr[0] = 1;
                // Waits for the SUBACK; a refused subscription (granted QoS 128) throws
                // MqttException.
                try {
                    client.subscribe(strArr, iArr);
                } catch (MqttException e) {
                    try {
                        client.disconnect();
                        client.close();
                    } catch (MqttException e2) {
                        Log.d("PushService", "MqttException" + (e2.getMessage() != null ? e2.getMessage() : " NULL"), e2);
                    }
                    // The client is closed first, then the exception is rethrown so connect()
                    // treats the session as failed.
                    throw e;
                }
            } else {
                // Without a connection no topic is subscribed, yet the steps below still run: they
                // reset retryCount, record the time and enqueue keep-alive work.
                Log.e("PushService", "Connection error No connection");
            }
            setTopicProcessEnabled(true);
            Log.d("PushService", "Connection established");
            retryCount = 2;
            // scheduleReconnect compares this time with the retry interval to choose between the
            // short and the long delay.
            lastConnectTime = System.currentTimeMillis();
            // The period is 16 minutes and the initial delay of 960000 ms also equals 16 minutes,
            // so the first run comes one full period after connecting. Each successful connection
            // enqueues a new request; earlier ones are removed only through scheduleKeepAlive.
            PeriodicWorkRequest.Builder keepAliveBuilder = new PeriodicWorkRequest.Builder(KeepLiveWork.class, 16, TimeUnit.MINUTES);
            keepAliveBuilder.addTag(keepAliveAction);
            keepAliveBuilder.setInitialDelay(960000L, TimeUnit.MILLISECONDS);
            WorkManager.getInstance(getApplicationContext()).enqueue(keepAliveBuilder.build());
        }

        @Override
        public final void deliveryComplete(IMqttDeliveryToken token) {

        }

        /**
         * A message is dropped when processing is disabled, when its topic differs from
         * deviceDownTopic, or when no access token is stored. Otherwise the payload is decoded
         * with the platform default charset and compared with the stored token: a different value
         * posts ServiceEvent code 40, and an equal one is only logged.
         */
        @Override
        public final void messageArrived(String str, MqttMessage mqttMessage) {
            //  Invoked when a message arrives from the server that matches any subscription made by the client
            Log.d("PushService", "messageArrived topic : " + str);

            PushService service = PushService.this;
            Log.d("PushService", "message topic : " + str);
            boolean z;
            // Read under the service monitor because setTopicProcessEnabled writes the flag while
            // holding that same lock.
            synchronized (service) {
                z = service.topicProcessEnabled;
            }
            String str2 = "receive but need ignore";
            if (!z) {
                Log.d("PushService", str2);
                return;
            }
            if (!deviceDownTopic.equals(str) || TextUtils.isEmpty(AppPrefs.getAccessToken())) {
                return;
            }

            String str3 = new String(mqttMessage.getPayload());

            if (!AppPrefs.getAccessToken().equals(str3)) {
                EventBus.getDefault().post(new ServiceEvent(40));
                return;
            }
            str2 ="message same token";
            Log.d("PushService", str2);
        }

        @Override
        public final void connectionLost(Throwable cause) {
            // Called when the connection to the server has been lost
            Log.d("PushService", "Loss of connection connection downed");
            scheduleKeepAlive();
            synchronized (PushService.this) {
                // Cleared under the lock so that reconnect() sees no connection and is allowed to
                // build a new one.
                mqttConnection = null;
            }
            try {
                client.close();
            } catch (MqttException e) {
                Log.d("PushService", "MqttException" + (e.getMessage() != null ? e.getMessage() : " NULL"), e);
            }
            // if there is a network
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A reconnect is tried only while a network reports itself connected.
            if (activeNetworkInfo == null ? false : activeNetworkInfo.isConnected()) {
                reconnect();
            }
        }

        /**
         * Errors while closing are logged and never propagated, so disconnect() always goes on to
         * clear its reference.
         */
        public final void disconnectClient() {
            try {
                scheduleKeepAlive();
                client.disconnect();
                client.close();
            } catch (Exception e) {
                Log.d("PushService", "MqttException" + (e.getMessage() != null ? e.getMessage() : " NULL"), e);
            }
        }

        /**
         * Publishes an empty message on a fixed keep-alive topic, and only when the client reports
         * it is connected.
         */
        public final void sendKeepAlive() throws MqttException {
            Log.d("PushService", "Sending keep alive");
            if (client != null && client.isConnected()) {
                client.publish("voicedirector/keepalive", new MqttMessage());
            } else {
                Log.d("PushService", "No connection to public to");
            }
        }
    }

    public final synchronized void setTopicProcessEnabled(boolean z) {
        topicProcessEnabled = z;

        Log.d("PushService", "enableTopicProcess " + z);

    }

    /**
     * The null check keeps a second session from opening while one already exists.
     */
    public final synchronized void reconnect() {
        if (started && mqttConnection == null) {
            Log.d("PushService", "Reconnecting...");
            connect();
        }
    }

    /**
     * Repeated calls do nothing once started is true; the connectivity receiver is registered
     * after the first connect attempt, whether or not that attempt succeeded.
     */
    public final synchronized void start() {
        if (started) {
            return;
        }
        connect();
        try {
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("PushService", "connect at start");

    }

    @Override
    public final IBinder onBind(Intent intent) {
        Log.d("PushService", "onBind");
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("PushService", "Creating service");
        // Starting the clock at creation means a reconnect scheduled soon afterwards gets the
        // longer delay.
        lastConnectTime = System.currentTimeMillis();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // All tasks posted through handler run in order on this one thread.
        HandlerThread handlerThread = new HandlerThread("PushServiceThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.post(new RestartCrashedServiceTask(this));
        retryCount = 2;
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2)
    {
        Log.d("PushService", "Service started with intent=" + intent);
        // Each known action posts one task to the handler thread, and any other action is ignored.
        if (intent.getAction().equals(stopAction)) {
            handler.post(new StopServiceTask(this));
        }
       else if (intent.getAction().equals(startAction)) {
            handler.post(new ReconnectServiceTask(this));
        }
        else if (intent.getAction().equals(keepAliveAction)){
            handler.post(new MqttRetryTask(this));
        }
        else if(intent.getAction().equals(reconnectAction)){
            handler.post(new NetworkCheckTask(this));
        }
        // START_NOT_STICKY keeps the system from recreating the service on its own after it is
        // killed.
        return START_NOT_STICKY;
    }


    /**
     * Returned from onBind, but it declares no methods, so a bound client receives only the Binder
     * object.
     */
    public final class PushBinder
            extends Binder {

    }

}
