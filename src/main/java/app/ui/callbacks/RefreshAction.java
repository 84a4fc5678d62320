package app.ui.callbacks;

import app.listener.ReplyPlayerListener;
import com.google.android.exoplayer2.util.ListenerSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class RefreshAction implements ListenerSet.Event,
                                            Consumer {

  public RefreshAction(Object o){
    owner = o;
  }
  public final Object owner;
  /**
   * The listener must be a PlayerCommands, and only onPlayerReleased is called.
   */
  @Override
  public final void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onPlayerReleased();

  }

  /**
   * The argument is ignored. owner must be a ReplyPlayerListener, and its activity's selection is
   * cleared at the current selected index.
   */
  @Override
  public void accept(Object keyID) {
    ReplyPlayerListener task =
        (ReplyPlayerListener) owner;
    task.activity.clearSelectedVoice(
        task.activity.selectedIndex);
  }
}
