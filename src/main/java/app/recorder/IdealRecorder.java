/*
 * Singleton microphone recorder, reached through Holder.instance. start() claims an atomic flag,
 * checks the RECORD_AUDIO permission, gives the shared RecordThread the current config and runs it
 * on a new Thread. The start notice and errors raised here are posted to the main looper, so the
 * status listener sees them on the UI thread. context must be set before start(), or start throws
 * IllegalStateException.
 */
package app.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.RecordCallback;
import app.capture.RecordThread;

/**
 * Shared microphone recorder. start() runs a RecordThread that hands the PCM chunks and the
 * volume to the status listener; the run ends after maxRecordTime ms or when the thread is
 * stopped.
 */
public final class IdealRecorder {
    public Context context;
    public RecordConfig config = new RecordConfig();
    public RecordCallback statusListener;
    public long maxRecordTime = Long.MAX_VALUE;
    public long volumeInterval = 200L;
    /**
     * Set by start's compareAndSet; while it is true, further start calls return false. The
     * failed-setup paths in start reset it.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * One RecordThread is reused for every run; each start gives it the current config and a fresh
     * Thread.
     */
    public final RecordThread recordThread = new RecordThread(this);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class Holder {
        public static final IdealRecorder instance = new IdealRecorder();
    }

    /**
     * Microphone, 16 kHz, mono, 16-bit PCM.
     */
    public static final class RecordConfig {
        public int audioSource = MediaRecorder.AudioSource.MIC;
        public int sampleRate = 16000;
        public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    }

    /**
     * Refused while a run is going on. Without RECORD_AUDIO permission, or when the AudioRecord
     * cannot be set up, the listener gets recordError and nothing starts.
     */
    public final boolean start() {
        if (context == null) {
            throw new IllegalStateException("请先在Application或Activity中调用 IdealRecorder.getInstance.init() 初始化！");
        }
        // compareAndSet checks and claims the flag in one step, so two concurrent start calls
        // cannot both pass.
        if (!started.compareAndSet(false, true)) {
            Log.e("IdealRecorder", "Start failed , Because the Ideal Recorder already started");
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != 0) {
            Log.e("IdealRecorder", "set recorder failed,because no RECORD_AUDIO permission was granted");
            // The flag is released before the error is reported, so a later start can try again
            // once permission is granted.
            started.set(false);
            notifyError(3, "no RECORD_AUDIO permission");
            return false;
        }
        RecordThread t = recordThread;
        t.config = config;
        if (!t.init()) {
            started.set(false);
            notifyError(1, "AudioRecord initialize failed");
            return false;
        }
        t.running = true;
        // The notice is queued on the main looper, so it may reach the listener after the record
        // thread has already begun.
        post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onStartRecord();
                }
            }
        });
        Log.d("Recorder", "doRecordStart");
        (t.thread = new Thread(t)).start();
        Log.d("IdealRecorder", "Ideal Recorder Started");
        return true;
    }

    /**
     * The listener is read when the Runnable runs, not when it is posted, so a listener cleared in
     * between gets nothing.
     */
    public final void notifyError(final int errorCode, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.recordError(errorCode, msg);
                }
            }
        });
    }

    public final void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
