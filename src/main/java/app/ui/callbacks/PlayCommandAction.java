/*
 * Listener-set event that calls onMediaMetadataChanged on each PlayerCommands listener; the
 * metadata given to the constructor is not passed on.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayCommandAction implements ListenerSet.Event {

  public PlayCommandAction(
      PlayerCommands.PositionInfo oldPositionInfo, MediaMetadata metadata) {}

  @Override public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onMediaMetadataChanged();
  }

}
