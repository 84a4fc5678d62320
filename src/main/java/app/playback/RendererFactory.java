/*
 * Builds the renderer array, given a Handler and four renderer capability objects that are passed
 * straight through.
 */
package app.playback;

import android.os.Handler;

@Deprecated
public interface RendererFactory {
    Renderer[] createRenderers(Handler handler, PlaybackPlayer.RendererCapabilities capabilities1, PlaybackPlayer.RendererCapabilities capabilities2, PlaybackPlayer.RendererCapabilities capabilities3, PlaybackPlayer.RendererCapabilities capabilities4);
}
