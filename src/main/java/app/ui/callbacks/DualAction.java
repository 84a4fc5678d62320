/*
 * Listener-set event that casts each listener to PlayerCommands and calls
 * onDecoderInitializedLegacy, then onVideoDecoderInitialized, in that fixed order.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.util.ListenerSet;

public final class DualAction implements ListenerSet.Event {

  public DualAction(
      PlayerCommands.PositionInfo oldPositionInfo, String decoderName, long state, long ONE_DAY) {


  }

  @Override public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onDecoderInitializedLegacy();

    l.onVideoDecoderInitialized();
  }
}
