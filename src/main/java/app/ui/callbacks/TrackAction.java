/*
 * Listener-set event that reports a position discontinuity. Each PlayerCommands listener gets the
 * no-argument legacy callback first, then onPositionDiscontinuity with the constructor's first
 * argument; the position arguments are not kept.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TrackAction implements ListenerSet.Event {

     public final int reason;

     public TrackAction(
         int i, Player.PositionInfo oldPosition,
         Player.PositionInfo newPosition,
         PlayerCommands.PositionInfo oldPositionInfo) {
       this.reason = i;
     }

  @Override public void invoke(Object listener) {
    int i = this.reason;
    PlayerCommands l = (PlayerCommands) listener;
    l.onPositionDiscontinuityLegacy();
    l.onPositionDiscontinuity(i);
  }
}
