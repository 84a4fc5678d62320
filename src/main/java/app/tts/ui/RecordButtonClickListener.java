/*
 * Drives the main record button of a RecordAudioPopup. Clicks less than a second after the
 * previous one are ignored, and any preview playback is released before the recorder is stopped or
 * started. Starting requires both microphone and storage permission. It configures the popup's
 * shared IdealRecorder before calling start(); without permission, both results go to the popup's
 * listener.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;

import app.recorder.IdealRecorder;
import permission.PermissionNames;

/**
 * 录音主按钮点击监听器：录音中则停止录音，否则检查权限后开始录音
 */
public final class RecordButtonClickListener implements View.OnClickListener {
    public final RecordAudioPopup popup;

    public RecordButtonClickListener(RecordAudioPopup recordAudioPopup) {
        popup = recordAudioPopup;
    }

    @Override
    public final void onClick(View view) {
        RecordAudioPopup popup = this.popup;
        long currentTimeMillis = System.currentTimeMillis();
        // Debounce example: after a handled click at 10000 ms, a click at 10800 ms is dropped and
        // one at 11000 ms is handled; lastClickTime is shared with the popup's other listeners.
        if (currentTimeMillis - popup.lastClickTime >= 1000L) {
            popup.lastClickTime = currentTimeMillis;
            // Preview playback is released first, so it never runs alongside a recording that
            // starts or stops here.
            popup.releaseAudioTrack();
            if (popup.recording) {
                popup.stopRecorder();
            } else {
                // Microphone and storage permission must both return 0 to start; otherwise
                // the popup's listener, if set, receives both results.
                boolean audioGranted = androidx.core.content.ContextCompat.checkSelfPermission(popup.getContext(), "android.permission.RECORD_AUDIO") == 0;
                boolean storageGranted = androidx.core.content.ContextCompat.checkSelfPermission(popup.getContext(), PermissionNames.storage()) == 0;
                if (audioGranted && storageGranted) {
                    IdealRecorder recorder = popup.recorder;
                    // The recorder gets only the remaining budget, e.g. maxDuration 60000 minus
                    // recordedDuration 15000 leaves 45000, in those fields' units.
                    recorder.maxRecordTime = popup.maxDuration - popup.recordedDuration;
                    recorder.config = popup.recorderConfig;
                    // All recorder settings, including the status listener, are assigned before
                    // start() so the new recording uses them.
                    recorder.volumeInterval = 1000L;
                    recorder.statusListener = popup.recordCallback;
                    recorder.start();
                } else {
                    RecordAudioPopup.RecordListener permissionCallback = popup.listener;
                    if (permissionCallback != null) {
                        permissionCallback.requestPermissions(audioGranted, storageGranted);
                    }
                }
            }
        }
    }
}
