package app.ui.callbacks;

import app.playback.source.LoadDataSpec;
import app.playback.source.LoadInfo;
import app.playback.util.ListenerSet;

public final class LoadAction implements ListenerSet.Event {
  /**
   * The arguments are unused. Every listener gets onLoadStarted with no data.
   */
  public LoadAction(
      PlayerCommands.PositionInfo oldPositionInfo,
      LoadDataSpec dataSpec, LoadInfo loadInfo) {}

  @Override public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onLoadStarted();

  }
}
