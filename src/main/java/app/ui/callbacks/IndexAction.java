/*
 * Listener-set event that calls onPlaybackStateChanged on each PlayerCommands listener; the
 * position info and state given to the constructor are not passed on.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.util.ListenerSet;

public final class IndexAction implements ListenerSet.Event {
  public IndexAction(
      PlayerCommands.PositionInfo oldPositionInfo, int state) {}


  @Override public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onPlaybackStateChanged();

  }
}
