/*
 * Receives player callbacks for the preview of one tone and moves each onto the main thread
 * through a one-item Observable. State codes go to ToneTemplateConsumer and completion goes to
 * ToneSelectConsumer2. Both of them stop the fragment's playback for this tone, the first only for
 * code 5.
 */
package app.tts.ui;

import app.director2.PlayerListener;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.dramevan.voicedirector.update.bean.TTSToneBean;

public final class TonePresenter extends PlayerListener {
    public final TtsDialogFragment fragment;
    public final TTSToneBean.TTSTone tone;

    public TonePresenter(TtsDialogFragment fragment, TTSToneBean.TTSTone tone) {
        this.fragment = fragment;
        this.tone = tone;
    }

    @Override
    public void onPlayerState(int code) {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToneTemplateConsumer(this, code, tone));
    }

    @Override
    public void onPlayComplete() {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToneSelectConsumer2(this, tone));
    }
}
