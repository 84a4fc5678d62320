package app.ui.callbacks;

import app.playback.util.ListenerSet;

public final class NoArgAction implements ListenerSet.Event {

  /**
   * The argument is unused. Every listener gets onDrmKeysLoaded.
   */
  public NoArgAction(
      PlayerCommands.PositionInfo oldPositionInfo) {}

  @Override public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onDrmKeysLoaded();
  }
}
