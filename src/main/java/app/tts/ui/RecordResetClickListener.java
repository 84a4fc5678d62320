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
        popup.stopPlay();
        // recordedData is cleared under dataLock so it is not emptied while another holder of that
        // lock is using it.
        synchronized (popup.dataLock) {
            popup.recordedData.clear();
        }
        popup.waveView.clearData();
        popup.waveView.redraw();
        // A zero recordedDuration gives the next take the full maxDuration in
        // RecordButtonClickListener.
        popup.recordedDuration = 0L;
        popup.binding.recordButton.setClickable(true);
        popup.binding.recordButton.setVisibility(View.VISIBLE);
        popup.binding.timeText.setText("00:00:00");
        popup.binding.resultLayout.setVisibility(View.INVISIBLE);
    }
}
