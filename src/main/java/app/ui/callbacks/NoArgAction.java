/*
 * Listener-set event that calls onDrmKeysLoaded on each listener, after casting the listener to
 * PlayerCommands.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.util.ListenerSet;

public final class NoArgAction implements ListenerSet.Event {

  public NoArgAction(
      PlayerCommands.PositionInfo oldPositionInfo) {}

  @Override public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onDrmKeysLoaded();
  }
}
