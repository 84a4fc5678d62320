/*
 * Listener-set event whose dispatch casts each listener to PlayerCommands and calls
 * onAudioSinkError with no arguments.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ErrorAction implements ListenerSet.Event {
  public ErrorAction(
      PlayerCommands.PositionInfo oldPositionInfo, Exception error) {}

  @Override public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onAudioSinkError();
  }
}
