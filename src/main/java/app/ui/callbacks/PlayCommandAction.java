package app.ui.callbacks;

import app.playback.MediaMetadata;
import app.playback.util.ListenerSet;

public final class PlayCommandAction implements ListenerSet.Event {

  /**
   * Both arguments are unused. Every listener gets onMediaMetadataChanged.
   */
  public PlayCommandAction(
      PlayerCommands.PositionInfo oldPositionInfo, MediaMetadata metadata) {}

  @Override public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onMediaMetadataChanged();
  }

}
