/*
 * Handles a player state code for a tone preview on the main thread. Only code 5 has an effect: it
 * shows a toast from a string resource and stops the fragment's playback for that tone, and every
 * other code is ignored.
 */
package app.tts.ui;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.update.bean.TTSToneBean;

public final class ToneTemplateConsumer implements Consumer {
    public final TonePresenter presenter;
    public final int code;
    public final TTSToneBean.TTSTone tone;

    public ToneTemplateConsumer(TonePresenter presenter, int code, TTSToneBean.TTSTone tone) {
        this.presenter = presenter;
        this.code = code;
        this.tone = tone;
    }

    @Override
    public void accept(Object o) {
        if (code == 5) {
            AppUtils.showToastResource(presenter.fragment.getContext(), 2131624531);
            presenter.fragment.stopPlayback(tone);
        }
    }
}
