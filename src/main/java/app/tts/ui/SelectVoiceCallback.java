/*
 * Moves callbacks from SelectVoicePopup's preview player onto the Android main thread. Completion
 * is handed to a SelectVoiceObserver, and each state change goes to a SelectVoiceResultConsumer.
 * Each handler receives this callback and the voice it was created for.
 */
package app.tts.ui;

import app.director.TtsVoice;
import app.director2.PlayerListener;
import app.ui.callbacks.SelectVoiceObserver;

import com.dramevan.voicedirector.ui.main.popup.SelectVoicePopup;

/**
 * SelectVoicePopup 试听播放器回调，在主线程处理播放结果
 */
public final class SelectVoiceCallback extends PlayerListener {
    /**
     * Read by SelectVoiceResultConsumer to show a toast and reset the selection.
     */
    public final SelectVoicePopup popup;
    public final TtsVoice voiceItem;

    public SelectVoiceCallback(SelectVoicePopup popup, TtsVoice voiceItem) {
        this.popup = popup;
        this.voiceItem = voiceItem;
    }

    @Override
    public final void onPlayComplete() {
        // Both callbacks go through Observable.just(1) with observeOn(AndroidSchedulers.mainThread()), so handling runs on
        // that scheduler, not on the player's calling thread; the 1 only triggers it.
        io.reactivex.rxjava3.core.Observable.just(Integer.valueOf(1))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SelectVoiceObserver(2, this, this.voiceItem));
    }

    @Override
    public final void onPlayerState(int stateCode) {
        // stateCode is passed on unchanged; the consumer decides which codes matter.
        io.reactivex.rxjava3.core.Observable.just(Integer.valueOf(1))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SelectVoiceResultConsumer(this, stateCode, this.voiceItem));
    }
}
