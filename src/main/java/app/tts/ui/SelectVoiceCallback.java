package app.tts.ui;

import app.director.TtsVoice;
import app.director2.PlayerListener;
import app.ui.callbacks.SelectVoiceObserver;

import com.dramevan.voicedirector.ui.main.popup.SelectVoicePopup;

/**
 * SelectVoicePopup 试听播放器回调，在主线程处理播放结果
 */
public final class SelectVoiceCallback extends PlayerListener {
    public final SelectVoicePopup popup;
    public final TtsVoice voiceItem;

    public SelectVoiceCallback(SelectVoicePopup popup, TtsVoice voiceItem) {
        this.popup = popup;
        this.voiceItem = voiceItem;
    }

    @Override
    public final void onPlayComplete() {
        // Both callbacks go through da.o_2.just(1) with observeOn(ca.b_2.a()), so handling runs on
        // that scheduler, not on the player's calling thread; the 1 only triggers it.
        da.o_2.just(Integer.valueOf(1))
                .observeOn(ca.b_2.a())
                .subscribe(new SelectVoiceObserver(2, this, this.voiceItem));
    }

    @Override
    public final void onPlayerState(int stateCode) {
        da.o_2.just(Integer.valueOf(1))
                .observeOn(ca.b_2.a())
                .subscribe(new SelectVoiceResultConsumer(this, stateCode, this.voiceItem));
    }
}
