/*
 * Exercises TTSActivity's edit screen. The activity opens with an existing voice passed as the
 * "tts" extra, and TTSVoiceService is started by hand from the intent the activity asked for. The
 * test fills in the fields and saves, then polls TTSVoiceDao until a row titled "welcome" reaches
 * status 2. Finally it checks that row's speed, its audio file on disk and that the activity
 * finished.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dramevan.database.dao.TTSVoiceDao;
import com.dramevan.voicedirector.service.TTSVoiceService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.director.DaoManager;
import app.director.TtsVoice;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;
import testsupport.TestUser;

@RunWith(RobolectricTestRunner.class)
public class TTSActivityTest {
    /** Editing a voice: Save waits for both fields; saving inserts a new row that TTSVoiceService voices via the stub. */
    @Test
    public void savedVoiceIsInsertedAndMade() throws Exception {
        StubServer server = TestBackend.use();
        TestUser.login(server, "13800000720");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTSActivity.class)
                .putExtra("tts", new TtsVoice("old", "Old text", 1, 100, 0));
        TTSActivity activity = Robolectric.buildActivity(TTSActivity.class, intent).setup().get();
        // Robolectric only records started services, so the service is built from the recorded
        // intent to make it actually run.
        Robolectric.buildService(TTSVoiceService.class, shadowOf(activity).getNextStartedService()).create();

        // Save stays disabled while the title is empty, even with content present, and enables
        // once both fields have text.
        activity.binding.etTitle.setText("");
        activity.binding.etContent.setText("Welcome to the show.");
        assertFalse(activity.binding.tvSave.isEnabled());
        activity.binding.etTitle.setText("welcome");
        assertTrue(activity.binding.tvSave.isEnabled());
        activity.binding.tvSave.performClick();

        TTSVoiceDao dao = DaoManager.getDaoSession(activity).getTTSVoiceDao();
        Await.until(() -> {
            // detachAll empties the DAO's cached entities, so each poll reads the row as the
            // service last wrote it rather than a stale copy.
            dao.detachAll();
            TtsVoice row = dao.queryBuilder().where(TTSVoiceDao.Properties.Title.eq("welcome")).unique();
            // Status 2 is the state awaited before the row's audio file is checked.
            return row != null && row.status == 2;
        });
        TtsVoice row = dao.queryBuilder().where(TTSVoiceDao.Properties.Title.eq("welcome")).unique();
        // The speed 100 comes from the voice passed in the extra and is carried over to the new
        // row.
        assertEquals(100, row.speed);
        // More than 1000 bytes shows that audio data was written, not an empty file.
        assertTrue(new File(row.filePath).length() > 1000);
        assertTrue(activity.isFinishing());
    }
}
