/*
 * Runs after a listener set finishes an iteration. It hands each PlayerCommands listener the
 * player, plus a TrackSelectionSnapshot built from that iteration's flags and the analytics'
 * eventTimes. Both fields are fixed at construction and read on every call.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

public
final class EventDispatcher
    implements
    ListenerSet.IterationFinishedEvent {

  public EventDispatcher(
      PlaybackAnalytics analytics, Player player) {
    this.analytics = analytics;
    this.player = player;
  }

  public final PlaybackAnalytics
      analytics;

  public final Player
      player;

  @Override
  public final void invoke(
      Object listener, FlagSet flags) {
    PlaybackAnalytics analytics = this.analytics;
    Player
        player =
        this.player;
    PlayerCommands l = (PlayerCommands) listener;
    // A new snapshot is built for each listener. Its constructor keeps only the eventTimes entries
    // whose keys are in flags, and it throws if any flag has no entry.
    l.onEvents(player, new PlayerCommands.
        TrackSelectionSnapshot(
        flags, analytics.eventTimes));
  }
}
