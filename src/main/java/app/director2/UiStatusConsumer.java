/*
 * Serves two roles by casting its target. As a PlayerMessage target it treats it as a
 * PlaybackHandler and reads its controller's listener. As an RxJava Consumer it passes the String
 * value to UIPlayController.startCardPop.
 */
package app.director2;

import com.dramevan.voicedirector.ui.main.widget.UIPlayController;

import io.reactivex.rxjava3.functions.Consumer;

import com.google.android.exoplayer2.PlayerMessage;

public final class UiStatusConsumer implements PlayerMessage.Target, Consumer {
    public final Object cnt;

    public UiStatusConsumer(Object cont) { this.cnt = cont; }

    @Override
    public final void handleMessage(int w, Object cmdId) {
        PlaybackHandler vp = (PlaybackHandler) cnt;
        PlayerListener callback = vp.controller.listener;
    }

    @Override
    public final void accept(Object uiCnt) {
        ((UIPlayController) cnt).startCardPop((String) uiCnt);
    }
}
