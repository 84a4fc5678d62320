/*
 * Listener-set event that delivers a playback error. The ExoPlaybackException given at
 * construction is stored as a PlaybackException and handed to onPlayerError on each listener,
 * which is cast to PlayerCommands.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.util.ListenerSet;

public final class OptionalCommandAction implements ListenerSet.Event {

  public OptionalCommandAction(
      PlayerCommands.PositionInfo oldPositionInfo,
      ExoPlaybackException c) {
    // An ExoPlaybackException is kept as a PlaybackException, the type onPlayerError takes.
    this.error = c;


  }

  public final PlaybackException error;


  @Override
  public final void invoke(Object listener) {
    // Every listener in one dispatch receives the same error instance.
    PlaybackException error = this.error;
    PlayerCommands l = (PlayerCommands) listener;
    l.onPlayerError(error);



  }


}
