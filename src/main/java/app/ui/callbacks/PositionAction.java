/*
 * Listener-set event that calls onBandwidthEstimate on each PlayerCommands listener with the
 * stored position info, int and long; the fourth constructor argument is not kept.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionAction implements ListenerSet.Event {

  public PositionAction(
      PlayerCommands.PositionInfo oldPositionInfo,
      int state, long timeToFirstAction, long ONE_DAY) {
    // The second constructor argument becomes index and the third becomes positionMs; invoke
    // passes them as the second and third callback arguments.
    this.info = oldPositionInfo;
    this.index = state;
    this.positionMs = timeToFirstAction;
  }
  public final PlayerCommands.PositionInfo info;
  public final int index;
  public final long positionMs;



  @Override
  public final void invoke(Object listener) {
    PlayerCommands.PositionInfo positionDiscontinuityEvent =
        this.info;
    int j = this.index;
    long j5 = this.positionMs;
    PlayerCommands l = (PlayerCommands) listener;
    l.onBandwidthEstimate(positionDiscontinuityEvent, j, j5);
  }
}
