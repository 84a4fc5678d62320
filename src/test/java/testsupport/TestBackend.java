package testsupport;

import android.content.Context;

import app.login.LoginImpl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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
        return server;
    }
}
