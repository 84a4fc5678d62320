package app.playback;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;

import java.util.ArrayList;

import app.recorder.IdealRecorder;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Runs on an IO thread: plays the PCM chunks recorded so far through an AudioTrack kept in
 * popup.audioTrack. stopPlay releases that track, which ends the loop; at the natural end the
 * preview UI is reset on the main thread.
 */
public final class RecordAudioPopupObserver implements Consumer {
    public final RecordAudioPopup popup;

    public RecordAudioPopupObserver(RecordAudioPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void accept(Object obj) {
        final RecordAudioPopup popup = this.popup;
        IdealRecorder.RecordConfig config = popup.recorderConfig;
        int channel = config.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int bufferSize = AudioTrack.getMinBufferSize(config.sampleRate, channel, config.audioFormat);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, config.sampleRate, channel, config.audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        synchronized (popup) {
            popup.audioTrack = track;
            track.play();
        }
        ArrayList chunks;
        synchronized (popup.chunkLock) {
            chunks = new ArrayList(popup.pcmChunks);
        }
        for (Object chunk : chunks) {
            synchronized (popup) {
                if (popup.audioTrack != track) {
                    return;
                }
            }
            byte[] pcm = (byte[]) chunk;
            track.write(pcm, 0, pcm.length);
        }
        synchronized (popup) {
            if (popup.audioTrack != track) {
                return;
            }
        }
        popup.post(new Runnable() {
            @Override
            public void run() {
                popup.releaseAudioTrack();
            }
        });
    }
}
