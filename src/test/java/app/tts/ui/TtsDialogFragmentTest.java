/*
 * Tests text-to-speech from TtsDialogFragment through TTSVoiceService against the stub server.
 * Sent text is looked up in the TTS voice table until its row reaches status 2, then its WAV file
 * and the server's usage statistics are checked. Two clips are also saved through AudioSaver
 * directly, to show that saves in the same millisecond don't collide. A non-VIP user who has used
 * five tries gets a disabled send button. setUp clears the static DAO and login singletons so each
 * test starts with a fresh database and login.
 */
package app.tts.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.dramevan.database.dao.TTSVoiceDao;
import com.dramevan.voicedirector.net.bytedance.bean.TtsResponse;
import com.dramevan.voicedirector.service.TTSVoiceService;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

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
import app.director.User2;
import app.listener.AppPrefs;
import app.login.LoginImpl;
import app.tts.AudioSaver;
import app.tts.TtsResultCallback;
import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;
import testsupport.TestUser;

@RunWith(RobolectricTestRunner.class)
public class TtsDialogFragmentTest {
    private StubServer server;
    private Context app;
    private ServiceController<TTSVoiceService> service;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.use();
        app = RuntimeEnvironment.getApplication();
        DaoManager.daoMaster = null;
        DaoManager.session = null;
        LoginImpl.instance = null;
    }

    @After
    public void tearDown() {
        // Only the first test creates the service; in the others it stays null.
        if (service != null) {
            service.destroy();
        }
    }

    private TtsDialogFragment open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TtsDialogFragment dialog = new TtsDialogFragment(null);
        dialog.show(activity.getSupportFragmentManager(), "tts_dialog");
        // Idled so the dialog's view and binding exist when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Sends the text from a new dialog and waits until TTSVoiceService has made its voice. */
    private TtsVoice send(String text) {
        TtsDialogFragment dialog = open();
        dialog.binding.inputText.setText(text);
        // checkedPerformClick throws instead of clicking when the button is not shown or not
        // enabled, so a blocked send fails here.
        shadowOf(dialog.binding.sendButton).checkedPerformClick();
        TTSVoiceDao dao = DaoManager.getDaoSession(app).getTTSVoiceDao();
        Await.until(() -> {
            TtsVoice v = dao.queryBuilder().where(TTSVoiceDao.Properties.Content.eq(text)).unique();
            // Polls until the row exists with status 2, then queries it again to return its
            // current fields; unique() throws if two rows share the text.
            return v != null && v.status == 2;
        });
        return dao.queryBuilder().where(TTSVoiceDao.Properties.Content.eq(text)).unique();
    }

    @Test
    public void sentTextBecomesVoiceWhoseFileHoldsAudioMadeFromIt() throws Exception {
        TestUser.login(server, "13800000701");
        service = Robolectric.buildService(TTSVoiceService.class).create();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, TTSVoiceService.class);
        // Lists TTSVoiceService as running in the shadow ActivityManager, so code that looks
        // through the running services finds it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        TtsVoice one = send("Good evening.");
        TtsVoice two = send("Good evening. Welcome to the live room, the sale of the day starts in a minute.");

        File oneFile = new File(one.filePath);
        File twoFile = new File(two.filePath);
        assertEquals(app.getExternalFilesDir("tts"), twoFile.getParentFile());
        // The first four bytes must read RIFF, the start of a WAV container.
        assertEquals("RIFF", new String(Files.readAllBytes(twoFile.toPath()), 0, 4));
        assertTrue(oneFile.length() > 1000);
        // The second text is several times longer than the first, so its audio must be more than
        // twice the size.
        assertTrue(twoFile.length() > 2 * oneFile.length());
        String userId = server.user("13800000701").get("userId").getAsString();
        // One statistics record per send, so two for this user's id.
        assertEquals(2, server.statistics().stream().filter(st -> st.get("userId").getAsString().equals(userId)).count());
    }

    /** Two clips of one tone and speed saved in the same millisecond (the clock stands still here) get files of their own. */
    @Test
    public void clipsSavedInTheSameMillisecondLandInTwoFiles() throws Exception {
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            // Both clips share tone 3 and speed 50 but have different ids and content.
            TtsVoice clip = new TtsVoice("at 00:1" + i, "at 00:1" + i, 3, 50, 0);
            clip.id = 1L + i;
            TtsResponse response = new TtsResponse();
            // Each response carries one Base64-encoded byte, 0 or 1, so each file's content shows
            // which clip it came from.
            response.data = Base64.encodeToString(new byte[]{(byte) i}, Base64.NO_WRAP);
            paths[i] = (String) new AudioSaver(clip).apply(response);
        }
        assertNotEquals(paths[0], paths[1]);
        assertArrayEquals(new byte[]{0}, Files.readAllBytes(new File(paths[0]).toPath()));
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(new File(paths[1]).toPath()));
    }

    @Test
    public void nonVipUserPastTheDaysTriesCannotSend() {
        User2 user = TestUser.login(server, "13800000702");
        for (int i = 1; i <= 5; i++) {
            int used = i;
            // Each call records one try; the await keeps the calls in sequence, so count i is
            // reached before call i+1.
            LoginImpl.getInstance().ttsAddUserTryCount(user.userId, new TtsResultCallback(user));
            Await.until(() -> AppPrefs.getTryCount(user.id) == used);
        }
        TtsDialogFragment dialog = open();
        dialog.binding.inputText.setText("Good evening.");
        assertFalse(dialog.binding.sendButton.isEnabled());
        // The hint shows that resource string formatted with argument 0.
        assertEquals(app.getString(2131624460, 0), dialog.binding.hintText.getText().toString());
    }
}
