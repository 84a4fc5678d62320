/*
 * Handles an emission for one tone row: only row position 5 shows a toast and stops playback of
 * its tone, and every other position does nothing.
 */
package app.listener;

import com.dramevan.voicedirector.update.bean.TTSToneBean;

import app.ui.util.AppUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class ToneSelectConsumer implements Consumer {
    public final TtsToneTask adapter;
    public final int position;
    public final TTSToneBean.TTSTone tone;

    public ToneSelectConsumer(TtsToneTask adapter, int position,
                              TTSToneBean.TTSTone tone) {
        this.adapter = adapter;
        this.position = position;
        this.tone = tone;
    }

    @Override
    public void accept(Object item) {
        // The emitted item is ignored; position and tone are fixed at construction.
        if (position == 5) {
            AppUtils.showToastResource(adapter.activity, 2131624531);
            adapter.activity.stopPlayback(tone);
        }
    }
}
