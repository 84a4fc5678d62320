/*
 * Listener-set event that calls onLoadingChanged and then onIsLoadingChanged on each
 * PlayerCommands listener; neither call receives the constructor's arguments.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.util.ListenerSet;

public
final class ResetAction
    implements
    ListenerSet.Event {
  public ResetAction(
      PlayerCommands.PositionInfo oldPositionInfo, boolean isTimelineChanged) {}

  @Override
  public final void invoke(
      Object listener) {
    PlayerCommands
        l =
        (PlayerCommands) listener;
    l.onLoadingChanged();

    l.onIsLoadingChanged();
  }
}
