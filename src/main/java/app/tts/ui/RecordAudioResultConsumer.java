/*
 * Closes the RecordAudioPopup when the stream it subscribes to emits; the emitted value is
 * ignored.
 */
package app.tts.ui;

import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;

/**
 * 收到结果后关闭 RecordAudioPopup
 */
public final class RecordAudioResultConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final RecordAudioPopup popup;

    public RecordAudioResultConsumer(RecordAudioPopup recordAudioPopup) {
        popup = recordAudioPopup;
    }

    @Override
    public final void accept(Object obj) {
        popup.dismiss();
    }
}
