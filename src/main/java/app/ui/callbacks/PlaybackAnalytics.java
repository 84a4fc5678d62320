package app.ui.callbacks;

import android.os.Looper;
import android.util.SparseArray;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Sends player events to PlayerCommands listeners (EventDispatcher, ReleaseTask), keeping the
 * event time of each event flag.
 */
public final class PlaybackAnalytics {

  public final Clock clock;
  public final Player player;
  public final SparseArray<PlayerCommands.PositionInfo> eventTimes = new SparseArray<>();
  public final ListenerSet<PlayerCommands> listeners;

  public PlaybackAnalytics(Player player, Looper looper, Clock clock) {
    this.clock = clock;
    this.player = player;
    listeners = new ListenerSet<>(looper, clock, new EventDispatcher(this, player));
  }

  /** The current position of the player as an event time (no media period ids). */
  public PlayerCommands.PositionInfo createEventTime() {
    return new PlayerCommands.PositionInfo(clock.elapsedRealtime(), player.getCurrentTimeline(),
        player.getCurrentMediaItemIndex(), null, player.getContentPosition(), player.getCurrentTimeline(),
        player.getCurrentMediaItemIndex(), null, player.getCurrentPosition(), player.getTotalBufferedDuration());
  }

  public void sendEvent(PlayerCommands.PositionInfo eventTime, int eventFlag, ListenerSet.Event<PlayerCommands> event) {
    eventTimes.put(eventFlag, eventTime);
    listeners.sendEvent(eventFlag, event);
  }
}
