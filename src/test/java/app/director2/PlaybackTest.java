/*
 * Runs the shared DirectorController singleton and the script editor under Robolectric, and checks
 * playback by listening to every AudioTrack write. Each test voice is a WAV filled with one byte
 * value, so the listener turns the stream of writes into an ordered list of voice values. Each
 * entry also gets a start and end time on the simulated clock. play() posts a scheme to the
 * director's work handler, and run() idles all loopers before moving time on. setUp resets the
 * singleton's user and play mode, and tearDown stops playback, because the director outlives each
 * test.
 */
package app.director2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import app.director.Commodity;
import app.director.DaoManager;
import app.director.DescribedItem;
import app.director.QReply;
import app.director.Scheme;
import app.director.TtsVoice;
import app.director.User2;
import app.director.Voice;

import app.director.TimeVoice;

import com.dramevan.database.dao.TTSVoiceDao;
import com.dramevan.voicedirector.NewSchemeActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.server.StubServer;
import testsupport.Playing;
import testsupport.TestBackend;
import testsupport.TestUser;

/** The director as DirectorApp creates it, and the script preview, play WAV voices through ExoPlayer into Robolectric's AudioTrack. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A static instance shared by every test in the process, which is why setUp overwrites its
     * user and play mode each time.
     */
    private final DirectorController director = DirectorController.instance;
    /** Sample value of each voice heard, in order, and the clock when it was first heard. */
    private final List<Integer> heard = new ArrayList<>();
    private final List<Long> heardAt = new ArrayList<>();
    /**
     * Uptime of the latest write of each entry, moved forward on every write; a gap is the next
     * entry's heardAt minus this value.
     */
    private final List<Long> heardUntil = new ArrayList<>();
    private final ShadowAudioTrack.OnAudioDataWrittenListener ear = (track, data, format) -> {
        synchronized (heard) {
            // A new entry starts only when the first byte differs from the last entry's value, so
            // the many buffers of one voice merge into one entry; the same voice played twice back
            // to back would also merge.
            if (data.length > 0 && (heard.isEmpty() || heard.get(heard.size() - 1) != data[0])) {
                heard.add((int) data[0]);
                heardAt.add(SystemClock.uptimeMillis());
                heardUntil.add(0L);
            }
            heardUntil.set(heardUntil.size() - 1, SystemClock.uptimeMillis());
        }
    };

    @Before
    public void setUp() {
        director.user = new User2();
        director.playMode = 0;
        ShadowAudioTrack.addAudioDataListener(ear);
    }

    @After
    public void tearDown() {
        director.stopAndNotify(null);
        // Gives the player threads 200 ms of simulated time to wind down before the listener is
        // removed and the next test reuses the singleton.
        run(200);
        ShadowAudioTrack.removeAudioDataListener(ear);
    }

    /** A 200 ms 8 kHz mono 16-bit WAV whose every byte is value. */
    private Voice voice(int value) throws IOException {
        // At 8000 samples/s, 2 bytes per sample and 1 channel, audio takes 16000 bytes/s, so 3200
        // bytes last 200 ms, the duration passed to Voice below.
        int n = 3200;
        File file = new File(context.getFilesDir(), "v" + value + ".wav");
        byte[] samples = new byte[n];
        Arrays.fill(samples, (byte) value);
        Playing.writeWav(file, samples);
        return new Voice(null, "v" + value, file.getPath(), 200, n, 0, 0, 0, null, 0, 0);
    }

    private Scheme scheme(int interval, QReply reply) throws IOException {
        Scheme scheme = new Scheme();
        scheme.title = "show";
        scheme.interval = interval;
        scheme.count = 30000;
        scheme.commodities = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Commodity commodity = new Commodity(null, "item" + i, 0, null, 0, null);
            commodity.voices = new ArrayList<>(Arrays.asList(voice(i)));
            scheme.commodities.add(commodity);
        }
        scheme.replies = new ArrayList<>();
        if (reply != null) scheme.replies.add(reply);
        scheme.save(context);
        return scheme;
    }

    /** Lets the player threads finish what is due before the clock moves on in 10 ms steps. */
    private void run(long ms) {
        // Time passes in 10 ms steps, so run(200) idles every looper 20 times; any ms from 1 to 10
        // still makes one step.
        for (long t = 0; t < ms; t += 10) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                try {
                    shadowOf(looper).idle();
                } catch (RuntimeException ended) {
                }
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    private void play(Scheme scheme, int voices) {
        heard.clear();
        heardAt.clear();
        heardUntil.clear();
        director.workHandler.obtainMessage(2, scheme).sendToTarget();
        // Polls for at most 600 × 10 ms = 6 s of simulated time and returns early once the wanted
        // number of entries is heard; it does not fail on timeout, so the caller's subList or
        // assertion reports the failure.
        for (int i = 0; i < 600 && heard.size() < voices; i++) run(10);
    }

    @Test
    public void playsCommoditiesInOrderThenShuffledEachOnceWithTheSchemesInterval() throws IOException {
        play(scheme(1000, null), 4);
        assertEquals(Arrays.asList(1, 2, 1, 2), heard.subList(0, 4));
        for (int i = 1; i < 4; i++) {
            // The gap is the start of voice i minus the end of voice i-1; with interval 1000 it
            // must lie in [1000, 1500), which leaves up to 500 ms of slack.
            long gap = heardAt.get(i) - heardUntil.get(i - 1);
            assertTrue("gap " + gap, gap >= 1000 && gap < 1500);
        }

        director.stopAndNotify(null);
        run(200);
        // In play mode 1 only membership is checked: the first two voices must be 1 and 2, in
        // either order.
        director.playMode = 1;
        play(scheme(1000, null), 2);
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(heard.subList(0, 2)));
    }

    @Test
    public void capturedCommentWithAKeywordQueuesThatRepliesVoiceAfterTheAuthorsName() throws IOException {
        // Two TTS voices are stored with status 2 and WAV files: the reply's answer as value 3,
        // and the author-name voice, templated #speakName#, as value 4.
        TTSVoiceDao tts = DaoManager.getDaoSession(context).getTTSVoiceDao();
        TtsVoice spoken = new TtsVoice("answer", "see the link", 5, 7, 0);
        spoken.status = 2;
        spoken.filePath = voice(3).getPath();
        tts.insert(spoken);
        TtsVoice name = new TtsVoice("speakName", "ann", 5, 7, 0);
        name.template = "#speakName#";
        name.status = 2;
        name.filePath = voice(4).getPath();
        tts.insert(name);
        Voice answer = new Voice(null, "answer", null, 200, 0, 0, 0, 0, null, 0, 1);
        answer.setTtsVoice(spoken);
        QReply reply = new QReply(null, "price reply", 0, 0, null);
        reply.words = new ArrayList<>(Arrays.asList(new DescribedItem(null, "price", null)));
        reply.voices = new ArrayList<>(Arrays.asList(answer));
        reply.comments = new ArrayList<>();
        play(scheme(500, reply), 1);
        Bundle comment = new Bundle();
        comment.putString("content", "what is the price?");
        comment.putString("author", "ann");
        director.workHandler.obtainMessage(7, 0, 0, comment).sendToTarget();
        for (int i = 0; i < 300 && heard.size() < 4; i++) run(10);
        // Item 1 is heard first, then the author's name (4), then the answer (3), and only then
        // item 2.
        assertEquals(Arrays.asList(1, 4, 3, 2), heard.subList(0, 4));
    }

    @Test
    public void scriptPreviewPlaysEachItemOnceInOrder() throws IOException {
        Intent edit = new Intent(context, NewSchemeActivity.class).putExtra("modify_scheme", scheme(1000, null));
        NewSchemeActivity editor = Robolectric.buildActivity(NewSchemeActivity.class, edit).setup().get();
        heard.clear();
        editor.binding.playButton.performClick();
        for (int i = 0; i < 300 && editor.binding.playButton.isSelected(); i++) run(10);
        // The whole list is compared, so a second pass through the items would fail.
        assertEquals(Arrays.asList(1, 2), heard);
    }

    @Test
    public void timeVoiceOfTheCurrentMinuteIsMadeAndPlayedBetweenTheItems() throws Exception {
        StubServer server = TestBackend.use();
        director.user = TestUser.login(server, "13800000021");
        director.user.vip = true;
        ByteArrayOutputStream clip = new ByteArrayOutputStream();
        String[] spoken = new String[1];
        boolean[] itemsGoOn = new boolean[1];
        // The two sources are told apart by sample rate: the item WAVs are 8 kHz, and any other
        // rate is taken as the time announcement.
        ShadowAudioTrack.OnAudioDataWrittenListener clipEar = (track, data, format) -> {
            if (format.getSampleRate() == 8000) { // the items' voices
                itemsGoOn[0] = spoken[0] != null;
            } else {
                Calendar now = Calendar.getInstance();
                // The expected text is fixed from the clock at the announcement's first write, so
                // a minute turning during the clip does not change it.
                spoken[0] = spoken[0] != null ? spoken[0] : String.format("It is %02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
                clip.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(clipEar);
        Scheme scheme = scheme(200, null);
        scheme.timeVoice = new TimeVoice(0);
        scheme.timeVoice.status = 1;
        scheme.timeVoice.interval = 1;
        scheme.timeVoice.tone = 1;
        scheme.timeVoice.speed = 75;
        scheme.timeVoice.template = "It is {hh:mm}";
        play(scheme, 1);
        for (int i = 0; i < 12000 && !itemsGoOn[0]; i++) run(10);
        ShadowAudioTrack.removeAudioDataListener(clipEar);
        assertNotNull("no announcement heard", spoken[0]);

        TtsVoice made = DaoManager.getDaoSession(context).getTTSVoiceDao().queryBuilder().where(TTSVoiceDao.Properties.Content.eq(spoken[0])).unique();
        byte[] file = Files.readAllBytes(new File(made.filePath).toPath());
        // ISO-8859-1 maps each byte to one char, so contains() checks that the played bytes appear
        // in order inside the stored file; clip.size() > 1000 rules out a near-empty match.
        assertTrue(clip.size() > 1000 && new String(file, StandardCharsets.ISO_8859_1).contains(clip.toString(StandardCharsets.ISO_8859_1)));
    }
}
