/*
 * Runs one recording session for an IdealRecorder. init() sizes the buffer and opens an
 * AudioRecord from config; run() then reads PCM until running turns false, a read fails or
 * maxRecordTime passes. It shares the owner's listener, intervals, started flag and post() for
 * main-thread delivery. init() must succeed before run(), which uses the AudioRecord it opened.
 */
package app.capture;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.util.Log;

import java.util.Arrays;

import app.callbacks.RecordCallback;
import app.recorder.IdealRecorder;

/**
 * Capture loop of IdealRecorder. Each PCM chunk read from the AudioRecord goes to the listener's
 * onRawDataCaptured on this thread; the volume goes to onVolumeChanged every volumeInterval ms,
 * and onPause follows when the loop ends.
 */
public final class RecordThread implements Runnable {
    public final IdealRecorder owner;
    /**
     * Must be set before init(), which reads source, rate, channel and format from it.
     */
    public IdealRecorder.RecordConfig config;
    /**
     * Volatile so a stop request from another thread ends the loop at its next check.
     */
    public volatile boolean running;
    public Thread thread;
    public AudioRecord audioRecord;
    public int bufferSize;

    public RecordThread(IdealRecorder owner) {
        this.owner = owner;
    }

    @SuppressLint("MissingPermission")
    public final boolean init() {
        bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat);
        if (bufferSize <= 0) {
            Log.e("Recorder", "AudioRecord getMinBufferSize failed: " + bufferSize);
            return false;
        }
        try {
            audioRecord = new AudioRecord(config.audioSource, config.sampleRate, config.channelConfig, config.audioFormat, bufferSize);
        } catch (Exception e) {
            e.printStackTrace();
            audioRecord = null;
            return false;
        }
        // A constructed AudioRecord can still be unusable; it is released here, and false tells
        // the caller not to start.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            return false;
        }
        return true;
    }

    @Override
    public final void run() {
        AudioRecord record = audioRecord;
        long startTime = System.currentTimeMillis();
        // Starts at 0, so the first chunk always reports a volume.
        long lastVolumeTime = 0L;
        try {
            record.startRecording();
            byte[] buffer = new byte[bufferSize];
            while (running) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0) {
                    // A copy trimmed to the bytes read, because buffer is overwritten by the next
                    // read while the listener may keep the array.
                    byte[] pcm = Arrays.copyOf(buffer, read);
                    RecordCallback listener = owner.statusListener;
                    if (listener != null) {
                        listener.onRawDataCaptured(pcm);
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastVolumeTime >= owner.volumeInterval) {
                        lastVolumeTime = now;
                        final int volume = volumeOf(pcm, read);
                        owner.post(new Runnable() {
                            @Override
                            public void run() {
                                if (owner.statusListener != null) {
                                    owner.statusListener.onVolumeChanged(volume);
                                }
                            }
                        });
                    }
                    // Checked only after a chunk arrives; with maxRecordTime 60000, the loop ends
                    // on the first chunk read 60 s or more after start.
                    if (now - startTime >= owner.maxRecordTime) {
                        break;
                    }
                } else if (read < 0) {
                    Log.e("Recorder", "AudioRecord read failed: " + read);
                    break;
                }
            }
            record.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every exit, normal or thrown, so the recorder is released,
            // started is cleared and onPause is posted once.
            record.release();
            audioRecord = null;
            running = false;
            owner.started.set(false);
            owner.post(new Runnable() {
                @Override
                public void run() {
                    if (owner.statusListener != null) {
                        owner.statusListener.onPause();
                    }
                }
            });
        }
    }

    /**
     * Loudness of 16-bit little-endian PCM in dB, 10·log10 of the mean square: silence is 0,
     * speech is about 40 to 70.
     */
    public static int volumeOf(byte[] pcm, int length) {
        // Two bytes per sample; an odd trailing byte is dropped.
        int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0.0;
        for (int i = 0; i < samples; i++) {
            // The low byte is masked and the high byte left signed, so the shift keeps the sign:
            // bytes F0 FF give 240 | -256 = -16.
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double mean = sum / samples;
        // Means below 1 return 0 instead of a negative dB. Example: samples 16 and -16 give a mean
        // of 256, and 10·log10(256) ≈ 24.08, so 24.
        return mean < 1.0 ? 0 : (int) (10.0 * Math.log10(mean));
    }
}
