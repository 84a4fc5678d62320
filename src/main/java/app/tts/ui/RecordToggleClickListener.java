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
            if (popup.binding11.previewLayout.isSelected()) {
                popup.releaseAudioTrack();
            } else if (popup.pcmChunks != null) {
                // audioTrack is checked while holding the popup's monitor, and a
                // RecordAudioPopupObserver is scheduled on Schedulers.io() only when audioTrack is null.
                synchronized (popup) {
                    if (popup.audioTrack == null) {
                        io.reactivex.rxjava3.core.Observable.just(Integer.valueOf(1)).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                .subscribe(new RecordAudioPopupObserver(popup));
                    }
                }
                // The button is marked selected even when no observer was scheduled, so the next
                // click goes to releaseAudioTrack.
                popup.binding11.playText.setText(2131624567);
                popup.binding11.countdownText.setText(2131624566);
                popup.binding11.countdownText.setVisibility(View.VISIBLE);
                popup.binding11.previewLayout.setSelected(true);
            }
        }
    }
}
