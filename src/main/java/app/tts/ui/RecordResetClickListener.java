package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;

/**
 * 录音重置按钮点击监听器：清空录音数据并恢复初始界面
 */
public final class RecordResetClickListener implements View.OnClickListener {
    public final RecordAudioPopup popup;

    public RecordResetClickListener(RecordAudioPopup recordAudioPopup) {
        popup = recordAudioPopup;
    }

    @Override
    public final void onClick(View view) {
        RecordAudioPopup popup = this.popup;
        popup.releaseAudioTrack();
        // pcmChunks is cleared under chunkLock so it is not emptied while another holder of that
        // lock is using it.
        synchronized (popup.chunkLock) {
            popup.pcmChunks.clear();
        }
        // The take's file starts afresh, so it holds only what is recorded after the reset.
        popup.writer.cancel();
        popup.writer.open();
        popup.binding11.waveView.clearData();
        popup.binding11.waveView.redraw();
        // A zero recordedDuration gives the next take the full maxDuration in
        // RecordButtonClickListener.
        popup.recordedDuration = 0L;
        popup.binding11.recordButton.setClickable(true);
        popup.binding11.recordButton.setVisibility(View.VISIBLE);
        popup.binding11.timeText.setText("00:00:00");
        popup.binding11.controlLayout.setVisibility(View.INVISIBLE);
    }
}
