package app.director2;

import com.dramevan.voicedirector.ui.main.widget.UIPlayController;

import ga.f_2;

import app.playback.c3_2;

/**
 * Like UiMessageConsumer, the casts assume cnt is the type each callback expects.
 */
public final class UiStatusConsumer implements c3_2.b_2, f_2 {
    public final Object cnt;

    public UiStatusConsumer(Object cont) { this.cnt = cont; }

    @Override
    public final void r(int w, Object cmdId) {
        PlaybackHandler vp = (PlaybackHandler) cnt;
        PlayerListener callback = vp.controller.listener;
    }

    @Override
    public final void accept(Object uiCnt) {
        // uiCnt has to be a String, or the cast throws.
        UIPlayController.startCardPop((UIPlayController) cnt, (String) uiCnt);
    }
}
