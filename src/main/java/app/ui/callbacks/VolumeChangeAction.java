/*
 * As a listener-set event, it calls onMetadata on each PlayerCommands listener without the
 * Metadata given to its constructor. As an RxJava Consumer, it casts each emitted value to Integer
 * and hands it to UIPlayController.handleVolumeChange.
 */
package app.ui.callbacks;

import com.dramevan.voicedirector.ui.main.widget.UIPlayController;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ListenerSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class VolumeChangeAction implements ListenerSet.Event,
                                                 Consumer {

  public VolumeChangeAction() {}

  public VolumeChangeAction(
      PlayerCommands.PositionInfo oldPositionInfo, Metadata metadata) {
  }

  @Override
  public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onMetadata();

  }

  @Override
  public void accept(Object keyID) {
    // An emitted value that is not an Integer throws ClassCastException before the handler is
    // reached.
    UIPlayController.handleVolumeChange(
        (Integer) keyID);
  }
}
