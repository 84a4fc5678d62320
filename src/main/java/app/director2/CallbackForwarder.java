package app.director2;

import app.playback.c3_2;

public final class CallbackForwarder implements c3_2.b_2 {
    public final PlaybackHandler host;

    /**
     * Keeps the PlaybackHandler whose controller's listener r looks up on each call.
     */
    public CallbackForwarder(PlaybackHandler playbackHandler) {
        this.host = playbackHandler;
    }

    @Override
    public final void r(final int position, final Object volume) {
        PlaybackHandler handler = this.host;
        PlayerListener callback = handler.controller.listener;
    }
}
