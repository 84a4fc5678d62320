package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;

import app.playback.RecordAudioPopupObserver;

/**
 * 录音试听切换按钮点击监听器：播放中则停止，否则在 IO 线程开始播放录音
 */
public final class RecordToggleClickListener implements View.OnClickListener {
    public final RecordAudioPopup popup;

    public RecordToggleClickListener(RecordAudioPopup recordAudioPopup) {
        popup = recordAudioPopup;
    }

    @Override
    public final void onClick(View view) {
        RecordAudioPopup popup = this.popup;
        long currentTimeMillis = System.currentTimeMillis();
        // 500 ms debounce, with lastClickTime shared with the record button.
        if (currentTimeMillis - popup.lastClickTime >= 500L) {
            popup.lastClickTime = currentTimeMillis;
            if (popup.binding.playButton.isSelected()) {
                popup.stopPlay();
            } else if (popup.recordedData != null) {
                // player is checked while holding the popup's monitor, and a
                // RecordAudioPopupObserver is scheduled on ab.a_2.d only when player is null.
                synchronized (popup) {
                    if (popup.player == null) {
                        da.o_2.just(Integer.valueOf(1)).observeOn(ab.a_2.d)
                                .subscribe(new RecordAudioPopupObserver(popup));
                    }
                }
                // The button is marked selected even when no observer was scheduled, so the next
                // click goes to stopPlay.
                popup.binding.playLabel.setText(2131624567);
                popup.binding.playHint.setText(2131624566);
                popup.binding.playHint.setVisibility(View.VISIBLE);
                popup.binding.playButton.setSelected(true);
            }
        }
    }
}
