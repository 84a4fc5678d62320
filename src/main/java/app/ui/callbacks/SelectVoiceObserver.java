package app.ui.callbacks;

import app.director.TtsVoice;
import app.tts.ui.SelectVoiceCallback;

/**
 * Runs on the main thread after a voice preview of SelectVoicePopup has played to the end (kind 2,
 * owner a SelectVoiceCallback) and clears that voice's playing state.
 */
public final class SelectVoiceObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final Object owner;
    public final TtsVoice voice;

    public SelectVoiceObserver(int kind, Object owner, TtsVoice voice) {
        this.kind = kind;
        this.owner = owner;
        this.voice = voice;
    }

    @Override
    public final void accept(Object o) {
        ((SelectVoiceCallback) owner).popup.resetSelectedVoice(voice);
    }
}
