/*
 * ExoPlayer PlayerMessage target that, on delivery, sends empty message 4 to the handler of its
 * PlaybackHandler's controller, ignoring the message arguments.
 */
package app.director2;

import com.google.android.exoplayer2.PlayerMessage;

public final class PlaybackReadyForwarder implements PlayerMessage.Target {
    public final PlaybackHandler host;

    public PlaybackReadyForwarder(PlaybackHandler playbackHandler) {
        this.host = playbackHandler;
    }

    @Override
    public final void handleMessage(int w, Object clock) {
        PlaybackHandler vp = this.host;
        vp.controller.handler.sendEmptyMessage(4);
    }
}
