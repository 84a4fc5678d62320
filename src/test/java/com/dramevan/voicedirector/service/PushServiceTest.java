/*
 * Runs PushService against a real MQTT broker started once for the class, with a second client,
 * peer, that publishes to and listens on the service's topics. Each test starts the service
 * through run, which waits for its connection. tearDown destroys the service and waits until that
 * connection is gone before the next test. WorkManager runs on a synchronous executor, so the
 * keep-alive work the service schedules runs on the test thread once its delay is marked as met.
 */
package com.dramevan.voicedirector.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.MainActivity;

import io.moquette.broker.Server;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import app.listener.AppPrefs;
import app.login.LoginImpl;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;
import testsupport.TestUser;

import static org.robolectric.Shadows.shadowOf;

/** PushService against a Moquette broker on 127.0.0.1:1883 (the port of the app's MQTT URL; the host setting gives the host). */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private static Server broker;
    private StubServer server;
    private Application app;
    private MqttClient peer;
    private ServiceController<PushService> service;
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startBroker() throws Exception {
        // Anonymous access, in-memory storage and no websocket listener are enough for one broker
        // that lives only while this class runs.
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "1883");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(p);
    }

    @AfterClass
    public static void stopBroker() {
        broker.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        server = TestBackend.use();
        app = RuntimeEnvironment.getApplication();
        // The synchronous executor runs enqueued work on the calling thread, so nothing is left
        // running between steps.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The nanoTime suffix gives each test's peer a new client id, so it never takes over a
        // session that an earlier peer left behind.
        peer = new MqttClient("tcp://127.0.0.1:1883", "peer" + System.nanoTime(), new MemoryPersistence());
        peer.connect();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
            // Waits until the destroyed service has cleared mqttConnection before the next test
            // starts its own.
            Await.until(() -> service.get().mqttConnection == null);
        }
        if (main != null) {
            main.destroy();
        }
        peer.disconnect();
        WorkManagerTestInitHelper.closeWorkDatabase();
    }

    /** Runs the started service as the system would, and waits until it has connected and subscribed. */
    private void run(Intent intent) {
        // Start id 1 marks this as the first start; the keep-alive test later delivers start id 2
        // to the same controller.
        service = Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
        Await.until(() -> service.get().mqttConnection != null);
    }

    @Test
    public void devicedownWithAnotherTokenForcesLogout() throws Exception {
        TestUser.login(server, "13800000010");
        main = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PushService.startAction, start.getAction());
        // The intent that MainActivity started is replayed into the service, so it carries exactly
        // what the activity sent.
        run(start);
        String topic = "voicedirector/devicedown/" + LoginImpl.getInstance().getUser().userId;
        assertEquals(topic, PushService.deviceDownTopic);

        // The device's own token is published first, with QoS 1 and no retain flag; for one second
        // the main looper keeps running while the activity must not finish.
        peer.publish(topic, AppPrefs.getAccessToken().getBytes(), 1, false);
        long end = System.currentTimeMillis() + 1000;
        // The time condition turns Await into a one-second wait that still runs the main looper,
        // so any logout the message caused would have shown.
        Await.until(() -> System.currentTimeMillis() > end);
        assertFalse(main.get().isFinishing());

        // Any other token is taken as another device's sign-in: the activity finishes,
        // LoginActivity opens with reason forcelogout, and the stored token is cleared.
        peer.publish(topic, "token-of-another-device".getBytes(), 1, false);
        Await.until(main.get()::isFinishing);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("forcelogout", next.getStringExtra("reason"));
        assertEquals("", AppPrefs.getAccessToken());
    }

    @Test
    public void keepAliveWorkerPublishes() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        // The peer subscribes before the service starts, so no keep-alive message is missed; the
        // callback runs on the MQTT client's thread, hence a thread-safe list.
        peer.subscribe("voicedirector/keepalive", 1, (t, m) -> seen.add(t));
        run(new Intent(app, PushService.class).setAction(PushService.startAction));

        WorkInfo work = WorkManager.getInstance(app).getWorkInfosByTag(PushService.keepAliveAction).get().get(0);
        // Marking the initial delay as met runs the work at once on the synchronous executor; it
        // starts the service with keepAliveAction.
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(work.getId());
        Intent keepAlive = shadowOf(app).getNextStartedService();
        assertEquals(PushService.keepAliveAction, keepAlive.getAction());
        // The keep-alive intent goes to the running service as start id 2, as a second
        // startService would.
        service.withIntent(keepAlive).startCommand(0, 2);
        Await.until(() -> !seen.isEmpty());
    }
}
