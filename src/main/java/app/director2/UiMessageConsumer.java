/*
 * Serves two roles by casting its target. As a PlayerMessage target it treats it as a
 * PlaybackHandler and sends empty message 4 to its controller's handler. As an RxJava Consumer it
 * passes the String value to UIPlayController.stopCardPop.
 */
package app.director2;

import com.dramevan.voicedirector.ui.main.widget.UIPlayController;

import io.reactivex.rxjava3.functions.Consumer;

import com.google.android.exoplayer2.PlayerMessage;

public final class UiMessageConsumer implements PlayerMessage.Target, Consumer {
    public final Object target;

    public UiMessageConsumer(Object widget) {
        target = widget;
    }

    @Override
    public final void handleMessage(final int playbackState, final Object msg) {
        PlaybackHandler handler = (PlaybackHandler) target;
        handler.controller.handler.sendEmptyMessage(4);
    }

    @Override
    public final void accept(Object v) {
        ((UIPlayController) target).stopCardPop((String) v);
    }
}
