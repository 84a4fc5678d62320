/*
 * Wraps a PlaybackHandler as an ExoPlayer PlayerMessage target. On delivery it reads the listener
 * of that handler's controller and ignores both message arguments.
 */
package app.director2;

import com.google.android.exoplayer2.PlayerMessage;

public final class CallbackForwarder implements PlayerMessage.Target {
    public final PlaybackHandler host;

    public CallbackForwarder(PlaybackHandler playbackHandler) {
        this.host = playbackHandler;
    }

    @Override
    public final void handleMessage(final int position, final Object volume) {
        PlaybackHandler handler = this.host;
        PlayerListener callback = handler.controller.listener;
    }
}
