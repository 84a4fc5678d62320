/*
 * Runs on the main thread after a tone preview completes and stops the fragment's playback for
 * that tone, which clears its player and selection state.
 */
package app.tts.ui;

import io.reactivex.rxjava3.functions.Consumer;
import com.dramevan.voicedirector.update.bean.TTSToneBean;

public final class ToneSelectConsumer2 implements Consumer {
    public final TonePresenter presenter;
    public final TTSToneBean.TTSTone tone;

    public ToneSelectConsumer2(TonePresenter presenter, TTSToneBean.TTSTone tone) {
        this.presenter = presenter;
        this.tone = tone;
    }

    @Override
    public void accept(Object o) {
        presenter.fragment.stopPlayback(tone);
    }
}
