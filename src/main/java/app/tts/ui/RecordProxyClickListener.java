package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;

/**
 * 录音代理按钮点击监听器：将点击转发给 binding11.resetButton
 */
public final class RecordProxyClickListener implements android.view.View.OnClickListener {
    public final RecordAudioPopup popup;

    public RecordProxyClickListener(RecordAudioPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // Runs resetButton's own listener, so both buttons share one handler; if resetButton has
        // no listener, nothing happens.
        popup.binding11.resetButton.callOnClick();
    }
}
