package testsupport;

import android.content.Context;

import app.director.Commodity;
import app.director.Scheme;
import app.director.User2;
import app.director.Voice;
import app.director2.DirectorController;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Plays a scheme of one commodity with a 5 s silent WAV voice through the director that DirectorApp made. */
public final class Playing {
    public static Scheme start() throws IOException {
        Scheme scheme = scheme();
        DirectorController director = DirectorController.instance;
        if (director.user == null) {
            director.user = new User2();
        }
        director.workHandler.obtainMessage(2, scheme).sendToTarget();
        until(() -> director.playState == 1);
        return scheme;
    }

    /** The scheme that start plays, saved. */
    public static Scheme scheme() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        int n = 80000;
        File file = new File(context.getFilesDir(), "silence.wav");
        writeWav(file, new byte[n]);
        Scheme scheme = new Scheme();
        scheme.title = "show";
        scheme.interval = 1000;
        scheme.count = 30000;
        Commodity commodity = new Commodity(null, "item", 0, null, 0, null);
        commodity.voices = new ArrayList<>(Arrays.asList(new Voice(null, "v", file.getPath(), 5000, n, 0, 0, 0, null, 0, 0)));
        scheme.commodities = new ArrayList<>(Arrays.asList(commodity));
        scheme.replies = new ArrayList<>();
        scheme.save(context);
        return scheme;
    }

    /** Writes samples as an 8 kHz mono 16-bit WAV file. */
    public static void writeWav(File file, byte[] samples) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + samples.length));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeInt(Integer.reverseBytes(0x10001));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeInt(Integer.reverseBytes(0x100002));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples.length));
            out.write(samples);
        }
    }

    /** Lets the player threads work (30 s at most) while the clock moves on in 10 ms steps. */
    public static void until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            ShadowLooper.idleMainLooper();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Stops the director (as the stop button's handlers do) and waits for it. */
    public static void stop() {
        DirectorController.instance.stopAndNotify(null);
        until(() -> DirectorController.instance.playState == 0);
    }
}
