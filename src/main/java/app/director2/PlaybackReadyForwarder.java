package app.director2;

import app.playback.c3_2;

public final class PlaybackReadyForwarder implements c3_2.b_2 {
    public final PlaybackHandler host;

    public PlaybackReadyForwarder(PlaybackHandler playbackHandler) {
        this.host = playbackHandler;
    }

    /**
     * Both arguments are ignored. Every call sends message 4 to the controller's handler.
     */
    @Override
    public final void r(int w, Object clock) {
        PlaybackHandler vp = this.host;
        vp.controller.handler.sendEmptyMessage(4);
    }
}
