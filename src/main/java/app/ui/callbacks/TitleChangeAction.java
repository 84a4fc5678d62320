/*
 * As a listener-set event, it calls onVideoDecoderReleased on each PlayerCommands listener. As an
 * RxJava Consumer, it casts each received value to Integer and passes it to
 * UIPlayController.handleTitleChange.
 */
package app.ui.callbacks;

import com.dramevan.voicedirector.ui.main.widget.UIPlayController;

import com.google.android.exoplayer2.util.ListenerSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class TitleChangeAction implements ListenerSet.Event,
                                                 Consumer {

  public TitleChangeAction() {}

  public TitleChangeAction(
      PlayerCommands.PositionInfo oldPositionInfo, String d) {
  }

  @Override
  public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onVideoDecoderReleased();

  }

  @Override
  public void accept(Object keyID) {
    // A received value that is not an Integer throws ClassCastException before the handler runs.
    UIPlayController.handleTitleChange(
        (Integer) keyID);
  }
}
