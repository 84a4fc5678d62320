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

import event.ServiceEvent;

import eventbus.EventBus;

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

import mqtt.AsyncClient;
import mqtt.ConnectOptions;
import mqtt.DeliveryToken;
import mqtt.Message;
import mqtt.MessageCallback;
import mqtt.MqttError;
import mqtt.SyncClient;
import mqtt.Token;

import mqttcore.Comms;
import mqttcore.InternalToken;

import mqttlog.MqttLogger;

import mqttpersist.MemoryStore;

import mqttwire.PublishMessage;
import mqttwire.SubackMessage;
import mqttwire.SubscribeMessage;
import mqttwire.WireMessage;

import topics.TopicValidator;

import work.OneTimeRequest;
import work.PeriodicRequest;
import work.Request;

import workcancel.CancelByTagRunnable;

import workexecutor.TaskRunner;

import workmanager.WorkScheduler;

public class PushService extends Service {
    /**
     * Actions matched in onStartCommand. reconnectAction and keepAliveAction are also used as
     * WorkManager tags, so cancel-by-tag depends on these exact strings.
     */
    public final static String startAction = "voicedirector.mqtt.START";
    public final static String stopAction = "voicedirector.mqtt.STOP";
    public final static String keepAliveAction = "voicedirector.mqtt.KEEP_ALIVE";
    public final static String reconnectAction = "voicedirector.mqtt.RECONNECT";
    public final static String serverUri;
    /**
     * Wildcard default. It is replaced with the user's own topic once a connected session finds a
     * logged-in user.
     */
    public static String deviceDownTopic = "voicedirector/devicedown/+";

    public boolean started;
    public String clientId = "voicedirector_mq" + System.currentTimeMillis();
    public boolean receiverRegistered;
    public final PushBinder binder = new PushBinder();
    public long lastConnectTime;
    public Handler handler;
    public ConnectivityManager connectivityManager;
    /**
     * Number of immediate retries connect() may make after a failure. It is reset to 2 on success
     * and on create, and set to 0 in onDestroy.
     */
    public int retryCount = 2;
    public boolean topicProcessEnabled = true;

    public MqttConnection mqttConnection;

    static {
        // Runs at class load, so DirectorApp.instance must already be set. The test broker is used
        // only when the file "test" exists in the app's "sxs_network" external files directory.
        File uri = new File(DirectorApp.instance.getExternalFilesDir("sxs_network"), "test");
        if (uri.exists()) {
            serverUri = "tcp://10.8.58.103:1883";
        } else {
            serverUri = "tcp://broker.example:1883";
        }
    }



    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Connectivity changes are handled on the service's HandlerThread, never on the main
            // thread. The receiver is registered only in start(), after onCreate has created the
            // handler.
            handler.post(new ConnectivityChangeTask(this, intent));
        }
    };

    /**
     * Blocks while the MQTT connect and subscribe run. On failure, retries only while a network is
     * active. Each immediate retry uses up one retryCount.
     */
    public final synchronized void connect() {
        Log.d("PushService", "Connecting...");
        try {
            mqttConnection = new MqttConnection();
        } catch (MqttError e) {
            Log.d("PushService", "MqttException: " + (e.getMessage() != null ? e.getMessage() : "NULL"));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null ? false : activeNetworkInfo.isConnected()) {
                scheduleReconnect(lastConnectTime);
                if (retryCount-- > 0) {
                    reconnect();
                }
            }
        }
        // The started flag and the preference are set whether or not the connection attempt
        // succeeded.
        AppPrefs.prefs.edit().putBoolean("push_service_started", true).apply();
        started = true;
    }


    /**
     * The delay is 10000 ms unless the last connect happened within the stored retry window
     * (default 10000). In that case it is four times the window, capped at 1800000. Example:
     * default window and a connect 5 s ago gives 40000 ms.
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
        Request.Builder builder = new OneTimeRequest.Builder(ReconnectWork.class);
        builder.tags.add(reconnectAction);
        builder.setInitialDelay(currentTimeMillis + max, TimeUnit.MILLISECONDS);
        WorkScheduler.getInstance(getApplicationContext()).enqueue(builder.build());
    }


    public final synchronized void disconnect() {
        // Stopping is idempotent: a second call only logs a warning.
        if (!started) {
            Log.w("PushService", "Attempt to stop connection not active.");
        } else {

            AppPrefs.prefs.edit().putBoolean("push_service_started", false).apply();
            started = false;
            try {
                // unregisterReceiver throws if the receiver is not registered. The flag plus the
                // catch keep the teardown below running.
                if (receiverRegistered) {
                    unregisterReceiver(connectivityReceiver);
                    receiverRegistered = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            WorkScheduler workScheduler = WorkScheduler.getInstance(getApplicationContext());
            ((TaskRunner) workScheduler.taskExecutor).runInBackground(new CancelByTagRunnable(workScheduler, reconnectAction));

            if (mqttConnection != null) {
                mqttConnection.disconnectClient();
                mqttConnection = null;
            }
            Log.d("PushService", "disconnect at stop");

        }
    }

    /**
     * Despite the name, this cancels queued keep-alive work. It does not enqueue anything.
     */
    public final void scheduleKeepAlive() {
        WorkScheduler workScheduler = WorkScheduler.getInstance(getApplicationContext());
        ((TaskRunner) workScheduler.taskExecutor).runInBackground(new CancelByTagRunnable(workScheduler, keepAliveAction));
    }

    @Override
    public final void onDestroy() {
        StringBuilder sb = new StringBuilder();
        sb.append("Service destroyed (started=");
        sb.append(started);
        sb.append(")");
        Log.d("PushService", sb.toString());
        // Stops connect() from making immediate retries during shutdown.
        retryCount = 0;
        handler.post(new ShutdownTask(1, this));
    }


    public final class MqttConnection implements MessageCallback {
        public final SyncClient client;

        /**
         * Blocks until the broker answers connect and subscribe, so it must not run on the main
         * thread. Throws MqttError on a failed connect or a refused subscription.
         */
        public MqttConnection() throws MqttError {

            String str = serverUri;
            MemoryStore persistence = new MemoryStore();

            User2 user = LoginImpl.getInstance().getUser();
            if (user != null) {
                // A logged-in user gets a client id made of user id, random UUID and time.
                // Otherwise the timestamp-based default is kept.
                clientId = user.userId + UUID.randomUUID() + "_" + System.currentTimeMillis();
            }

            ConnectOptions options = new ConnectOptions();
            // Clean session: the broker keeps no state between connections, so the topic is
            // subscribed again on every connect.
            options.cleanSession = true;
            options.keepAliveInterval = 60;
            options.connectionTimeout = 120;

            client = new SyncClient(str, clientId, persistence);
            client.asyncClient.connect(options, null, null).internalToken.waitForCompletion();
            // Callbacks are attached only after connect completes. connectionLost and
            // messageArrived therefore never run for a half-built connection.
            client.asyncClient.callback = this;
            Comms tokenState = client.asyncClient.comms;
            tokenState.callbackDispatcher.mqttCallback = this;

            if (client.asyncClient.comms.isConnected()) {

                user = LoginImpl.getInstance().getUser();
                if (user != null) {
                    deviceDownTopic = "voicedirector/devicedown/" + user.userId;
                }
                String[] strArr = {deviceDownTopic};
                int[] iArr = new int[1];
                iArr[0] = 1;
                AsyncClient subscribeCore = client.asyncClient;

                for (int i = 0; i < 1; i++) {
                    Comms tokenState2 = subscribeCore.comms;
                    String topic = strArr[i];
                    // Drops any earlier per-topic handler so arriving messages reach
                    // messageArrived.
                    tokenState2.callbackDispatcher.messageHandlers.remove(topic);
                }

                String str2 = "";
                for (int i2 = 0; i2 < 1; i2++) {
                    if (i2 > 0) {
                        StringBuilder sb = new StringBuilder(String.valueOf(str2));
                        sb.append(", ");
                        str2 = sb.toString();
                    }
                    StringBuilder sb2 = new StringBuilder(String.valueOf(str2));
                    sb2.append("topic=");
                    sb2.append(strArr[i2]);
                    sb2.append(" qos=");
                    sb2.append(iArr[i2]);
                    str2 = sb2.toString();
                    // true allows wildcards, needed when the default "+" topic is still in use.
                    TopicValidator.validate(strArr[i2], true);
                }

                MqttLogger logger = AsyncClient.LOG;
                String str3 = AsyncClient.CLASS_NAME;
                logger.fineWithInserts(str3, "subscribe", "106", new Object[]{str2, null, null});
                Token token = new Token(subscribeCore.clientId);
                InternalToken tokenInfo = token.internalToken;
                tokenInfo.actionCallback = null;
                tokenInfo.userContext = null;
                tokenInfo.topics = strArr;
                // One topic, requested at QoS 1.
                SubscribeMessage subscribe = new SubscribeMessage(strArr, iArr);
                subscribeCore.comms.sendNoWait(token, subscribe);
                logger.fine(str3, "subscribe", "109");
                // Waits for the SUBACK. The granted QoS values then overwrite the requested ones
                // in iArr.
                token.internalToken.waitForCompletion();
                int i3;
                int[] iArr2 = new int[0];
                WireMessage wireResponse = token.internalToken.response;
                if (wireResponse instanceof SubackMessage) {
                    iArr2 = ((SubackMessage) wireResponse).grantedQos;
                }
                for (int i4 = 0; i4 < iArr2.length; i4++) {
                    iArr[i4] = iArr2[i4];
                }
                // a granted QoS of 128 means the broker refused the subscription
                if (iArr2.length == 1) {
                    i3 = iArr[0];
                    if (i3 == 128) {
                        throw new MqttError(i3);
                    }
                }
            } else {
                Log.e("PushService", "Connection error No connection");
            }
            setTopicProcessEnabled(true);
            Log.d("PushService", "Connection established");
            retryCount = 2;
            lastConnectTime = System.currentTimeMillis();
            // Periodic keep-alive work, tagged so scheduleKeepAlive can cancel it. The first run
            // comes after 960000 ms, which is 16 minutes.
            Request.Builder keepAliveBuilder = new PeriodicRequest.Builder(TimeUnit.MINUTES);
            keepAliveBuilder.tags.add(keepAliveAction);
            keepAliveBuilder.setInitialDelay(960000L, TimeUnit.MILLISECONDS);
            WorkScheduler.getInstance(getApplicationContext()).enqueue(keepAliveBuilder.build());
        }

        @Override
        public final void deliveryComplete() {

        }

        @Override
        public final void messageArrived(String str, Message mqttMessage) {
            //  Invoked when a message arrives from the server that matches any subscription made by the client
            Log.d("PushService", "messageArrived topic : " + str  + ", message : " + mqttMessage);

            PushService service = PushService.this;
            Log.d("PushService", "message topic : " + str + ",token:" + AppPrefs.getToken());
            boolean z;
            // topicProcessEnabled is written under the service lock, so it is read under the same
            // lock.
            synchronized (service) {
                z = service.topicProcessEnabled;
            }
            String str2 = "receive but need ignore";
            if (!z) {
                Log.d("PushService", str2);
                return;
            }
            // Only the device-down topic is handled, and only while a token is stored.
            if (!deviceDownTopic.equals(str) || TextUtils.isEmpty(AppPrefs.getToken())) {
                return;
            }

            String str3 = new String(mqttMessage.payload);

            // A payload that differs from the stored token posts ServiceEvent(40). A matching
            // payload is only logged.
            if (!AppPrefs.getToken().equals(str3)) {
                EventBus.getDefault().post(new ServiceEvent(40));
                return;
            }
            str2 ="message same token";
            Log.d("PushService", str2);
        }

        @Override
        public final void connectionLost() {
            // Called when the connection to the server has been lost
            Log.d("PushService", "Loss of connection connection downed");
            scheduleKeepAlive();
            // Clearing the connection lets reconnect() pass its null check. Reconnection is tried
            // only while a network is active.
            mqttConnection = null;
            // if there is a network
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null ? false : activeNetworkInfo.isConnected()) {
                reconnect();
            }
        }

        public final void disconnectClient() {
            try {
                // Keep-alive work is cancelled first. Disconnect errors are only logged, so
                // disconnect() still clears its state.
                scheduleKeepAlive();
                client.disconnect();
            } catch (Exception e) {
                Log.d("PushService", "MqttException" + (e.getMessage() != null ? e.getMessage() : " NULL"), e);
            }
        }

        /**
         * Publishes a new default Message to voicedirector/keepalive and waits for delivery. Does
         * nothing without a live connection.
         */
        public final void sendKeepAlive() throws MqttError {
            Log.d("PushService", "Sending keep alive");
            if (client != null && client.asyncClient.comms.isConnected()) {
                SyncClient client = this.client;
                Message mqttMessage = new Message();
                AsyncClient mqttAsyncClient = client.asyncClient;
                MqttLogger logger = AsyncClient.LOG;
                String str = AsyncClient.CLASS_NAME;
                logger.fineWithInserts(str, "publish", "111", new Object[]{"voicedirector/keepalive", null, null});
                TopicValidator.validate("voicedirector/keepalive", false);
                Token deliveryToken = new DeliveryToken(mqttAsyncClient.clientId);
                InternalToken tokenInfo = deliveryToken.internalToken;
                tokenInfo.actionCallback = null;
                tokenInfo.userContext = null;
                tokenInfo.topics = new String[]{"voicedirector/keepalive"};
                PublishMessage publish = new PublishMessage(mqttMessage);
                mqttAsyncClient.comms.sendNoWait(deliveryToken, publish);
                logger.fine(str, "publish", "112");
                deliveryToken.internalToken.waitForCompletion();
            } else {
                Log.d("PushService", "No connection to public to");
            }
        }
    }

    public final synchronized void setTopicProcessEnabled(boolean z) {
        topicProcessEnabled = z;

        Log.d("PushService", "enableTopicProcess " + z);

    }

    public final synchronized void reconnect() {
        // Prevents a second connection while one exists or after a stop.
        if (started && mqttConnection == null) {
            Log.d("PushService", "Reconnecting...");
            connect();
        }
    }

    public final synchronized void start() {
        // Only the first start connects and registers the receiver. Further calls return at once.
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
        lastConnectTime = System.currentTimeMillis();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // All connection work runs on this thread, so it must exist before any onStartCommand
        // posts to the handler.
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
        // Every action is passed to the handler thread, and unknown actions are ignored.
        // START_NOT_STICKY means the service is not recreated after being killed, so scheduled
        // work restarts it.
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
        return START_NOT_STICKY;
    }


    public final class PushBinder
            extends Binder {

    }

}
