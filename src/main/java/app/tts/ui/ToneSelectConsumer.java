/*
 * Runs on the main thread when ToneTask's player reports completion and stops the dialog's preview
 * of this tone, whatever value was emitted.
 */
package app.tts.ui;

import com.dramevan.voicedirector.update.bean.TTSToneBean;

import io.reactivex.rxjava3.functions.Consumer;

public final class ToneSelectConsumer implements Consumer {
    public final ToneTask task;
    public final TTSToneBean.TTSTone tone;

    public ToneSelectConsumer(ToneTask toneTask, TTSToneBean.TTSTone tone) {
        this.task = toneTask;
        this.tone = tone;
    }

    @Override
    public final void accept(Object t) {
        ToneTask this_ = this.task;
        TTSToneBean.TTSTone tone = this.tone;

        Integer result = (Integer) t;
        this_.owner.stopPreview(tone);
    }
}
