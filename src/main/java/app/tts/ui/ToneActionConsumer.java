/*
 * Runs on the main thread with a player state reported by ToneTask. State 5 shows a network error
 * toast in the dialog's context and stops the preview of this tone; other states change nothing.
 */
package app.tts.ui;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.TTSToneBean;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.util.AppUtils;

public final class ToneActionConsumer implements Consumer {
    public final ToneTask task;
    public final int type;
    public final TTSToneBean.TTSTone tone;

    public ToneActionConsumer(ToneTask toneTask, int type, TTSToneBean.TTSTone tone) {
        this.task = toneTask;
        this.type = type;
        this.tone = tone;
    }

    @Override
    public final void accept(Object t) {
        ToneTask this_ = this.task;
        int type = this.type;
        TTSToneBean.TTSTone tone = this.tone;

        Integer result = (Integer) t;
        if (type == 5) {
            AppUtils.showToastResource(this_.owner.getContext(), R.string.network_error);
            this_.owner.stopPreview(tone);
        }
    }
}
