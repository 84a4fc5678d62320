package testsupport;

import android.content.Context;

import app.login.LoginImpl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Starts the backend replacement (stubs/server) once and points the app's host setting at it. */
public final class TestBackend {
    private static StubServer server;

    /** Call in each test's setup: the test file is per test, and LoginImpl keeps its hosts across tests. */
    public static synchronized StubServer use() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        Context context = RuntimeEnvironment.getApplication();
        Files.writeString(new File(context.getExternalFilesDir("sxs_network"), "test").toPath(), server.baseUrl());
        LoginImpl.baseUrl = server.baseUrl();
        LoginImpl.loginApi = null;
        LoginImpl.ttsApi = null;
        // Statics outlive a test: the signed-in user cached by LoginImpl, and the default EventBus with the
        // subscribers of earlier tests' activities (never destroyed), which would still answer events.
        LoginImpl.instance = null;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }
}
