package app.ui.callbacks;

import app.playback.PlaybackException;
import app.playback.PlayerException;
import app.playback.util.ListenerSet;

public final class OptionalCommandAction implements ListenerSet.Event {

  public OptionalCommandAction(
      PlayerCommands.PositionInfo oldPositionInfo,
      PlayerException c) {
    // A PlayerException is kept as a PlaybackException, the type onPlayerError takes.
    this.error = c;


  }

  public final PlaybackException error;


  /**
   * The stored error is passed on unchanged to every listener.
   */
  @Override
  public final void invoke(Object listener) {
    PlaybackException error = this.error;
    PlayerCommands l = (PlayerCommands) listener;
    l.onPlayerError(error);



  }


}
