/*
 * Listener-set event carrying a VideoSize. Dispatch passes the stored size to each PlayerCommands
 * listener's onVideoSizeChanged, then calls the no-argument legacy variant.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

public final class MediaAction implements ListenerSet.Event {

  public MediaAction(
      PlayerCommands.PositionInfo oldPositionInfo, VideoSize vc) {
    this.item = vc;
  }
  /**
   * The VideoSize given at construction; every dispatch reads the same instance.
   */
  public final VideoSize
      item;

  @Override public void invoke(Object listener) {
    VideoSize
        videoSize =
        this.item;
    PlayerCommands l = (PlayerCommands) listener;
    l.onVideoSizeChanged(videoSize);
    int width = videoSize.width;
    l.onVideoSizeChangedLegacy();
  }

}
