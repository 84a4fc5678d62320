/*
 * Listener-set event that reports a load start. Dispatch casts each listener to PlayerCommands and
 * calls onLoadStarted with no arguments, so the load info given to the constructor never reaches
 * the listener.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class LoadAction implements ListenerSet.Event {
  public LoadAction(
      PlayerCommands.PositionInfo oldPositionInfo,
      LoadEventInfo dataSpec, MediaLoadData loadInfo) {}

  @Override public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onLoadStarted();

  }
}
