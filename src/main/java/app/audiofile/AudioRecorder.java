package app.audiofile;

import android.media.AudioFormat;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.recorder.IdealRecorder;

/**
 * WAV file writer of the record popup. open() creates the file at outputPath and leaves room for
 * the 44-byte header; the popup appends PCM chunks to file; startRecord() writes the header,
 * closes the file and reports the path to the callback; cancel() closes and deletes it.
 */
public final class AudioRecorder {
    public RandomAccessFile file;
    public RecorderCallback callback;
    public IdealRecorder.RecordConfig config;
    public String outputPath;

    public AudioRecorder(RecorderCallback callback) {
        this.callback = callback;
    }

    public final void open() {
        try {
            File f = new File(outputPath);
            if (f.exists()) {
                f.delete();
            }
            file = new RandomAccessFile(f, "rw");
            file.write(new byte[44]);
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e.toString());
            }
        }
    }

    /**
     * Finishes the file: the header gets the sizes of the PCM written so far. Nothing happens
     * when no file is open.
     */
    public final void startRecord() throws IOException {
        RandomAccessFile f = file;
        if (f == null) {
            return;
        }
        file = null;
        long dataSize = f.length() - 44;
        int channels = config.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bits = config.audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        f.seek(0);
        f.write(wavHeader(dataSize, config.sampleRate, channels, bits));
        f.close();
        Log.d("AudioRecorder", "wav file saved " + outputPath + ", " + dataSize);
        if (callback != null) {
            callback.onSuccess(outputPath);
        }
    }

    public final void cancel() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = null;
        }
        if (outputPath != null) {
            new File(outputPath).delete();
        }
    }

    /**
     * Canonical 44-byte RIFF/WAVE header for PCM data of dataSize bytes.
     */
    public static byte[] wavHeader(long dataSize, int sampleRate, int channels, int bits) {
        long byteRate = (long) sampleRate * channels * bits / 8;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, dataSize + 36);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        putShort(h, 32, channels * bits / 8);
        putShort(h, 34, bits);
        putAscii(h, 36, "data");
        putInt(h, 40, dataSize);
        return h;
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, long v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
