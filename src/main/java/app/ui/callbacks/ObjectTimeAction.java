/*
 * Listener-set event that calls onRenderedFirstFrame on each PlayerCommands listener; the object
 * kept in value is not passed to the listener.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ObjectTimeAction implements ListenerSet.Event {


  public ObjectTimeAction(
      PlayerCommands.PositionInfo oldPositionInfo, Object q, long timeToFirstAction) {
    this.value = q;
  }

  public final Object value;

  @Override public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onRenderedFirstFrame();
  }
}
