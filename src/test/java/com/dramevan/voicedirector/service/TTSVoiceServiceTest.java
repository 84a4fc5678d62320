/*
 * Tests TTSVoiceService against rows inserted straight into the voice table, with the stub backend
 * as its server. The service is only created, and the tests watch the rows it rewrites through
 * row, which reloads from the database. One test signs a user in and waits for a row of status 3
 * to reach status 2 with an audio file. The other stays signed out and follows retry counts, then
 * the service's delayed restart after it is destroyed.
 */
package com.dramevan.voicedirector.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dramevan.database.dao.TTSVoiceDao;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.director.DaoManager;
import app.director.TtsVoice;
import app.login.LoginImpl;
import app.tts.TtsManager;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;
import testsupport.TestUser;

@RunWith(RobolectricTestRunner.class)
public class TTSVoiceServiceTest {
    private StubServer server;
    private Application app;
    private TTSVoiceDao dao;
    private ServiceController<TTSVoiceService> service;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.use();
        app = RuntimeEnvironment.getApplication();
        // Clearing the DAO statics opens a new session on this test's fresh database instead of
        // one held from an earlier test.
        DaoManager.daoMaster = null;
        DaoManager.session = null;
        LoginImpl.instance = null;
        dao = DaoManager.getDaoSession(app).getTTSVoiceDao();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private TtsVoice row(long id) {
        // detachAll drops cached entities, so load returns the row as the service last stored it.
        dao.detachAll();
        return dao.load(id);
    }

    @Test
    public void failedVoiceIsMadeAgainOnceTheUsersTtsSettingsAreStored() {
        TestUser.login(server, "13800000711");
        TtsVoice voice = new TtsVoice("evening", "Good evening, everyone.", 1, 75, System.currentTimeMillis());
        voice.status = 3;
        long id = dao.insert(voice);
        // An empty speaker map means the speaker used must come from the settings stored at login.
        TtsManager.speakerMap.clear();

        service = Robolectric.buildService(TTSVoiceService.class).create();
        // Only create is called, so the service begins its work from onCreate; the row moves from
        // status 3 to 2 once the voice is made.
        Await.until(() -> row(id).status == 2);
        assertTrue(new File(row(id).filePath).length() > 1000);
        assertEquals("cmn+f3", TtsManager.speakerMap.get(1));
    }

    @Test
    public void failingFetchIsRetriedUpToTheLimitAndTheServiceRestartsWhileRowsWait() {
        long now = System.currentTimeMillis();
        // Signed out, so every getTtsVoiceBase answers 401. The newer row is already past the retry limit.
        long retried = dao.insert(new TtsVoice(null, "older", "", -1, 1, "a", 1, 75, 1, now - 60000, "SN_A", 4, null, 0, null));
        long spent = dao.insert(new TtsVoice(null, "newer", "", -1, 1, "b", 1, 75, 1, now - 1000, "SN_B", 6, null, 0, null));

        service = Robolectric.buildService(TTSVoiceService.class).create();
        // The row that started at 4 must have failed at least twice to reach 6.
        Await.until(() -> row(retried).retryCount >= 6);
        assertEquals(6, row(spent).retryCount);
        // The row inserted at 6 is not tried again: its count and status are unchanged.
        assertEquals(1, row(spent).status);

        service.destroy();
        // Clearing the field stops tearDown from destroying the service a second time.
        service = null;
        // The restart waits its 3 s delay.
        assertNull(shadowOf(app).peekNextStartedService());
        // Await allows up to 10 s, well above the 3 s restart delay.
        Await.until(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(TTSVoiceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
