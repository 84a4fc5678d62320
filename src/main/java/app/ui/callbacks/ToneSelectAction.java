/*
 * As a listener-set event, it calls onSeekBackIncrementChanged on each PlayerCommands listener. As
 * an RxJava Consumer, it ignores the emitted value and calls stopPlayback on the owner task's
 * activity with the stored tone. owner must be a TtsToneTask and tone a TTSToneBean.TTSTone; the
 * types are checked only when accept casts them.
 */
package app.ui.callbacks;

import com.dramevan.voicedirector.update.bean.TTSToneBean;

import app.listener.TtsToneTask;
import com.google.android.exoplayer2.util.ListenerSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class ToneSelectAction implements ListenerSet.Event,
                                                 Consumer {

  public ToneSelectAction(
      Object l,
      Object i) {

    this.owner = l;
    this.tone = i;

  }

  public final Object owner;

  public final Object tone;

  @Override
  public final void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;

    l.onSeekBackIncrementChanged();

  }

  @Override
  public void accept(Object keyID) {
    TtsToneTask task = (TtsToneTask) this.owner;
    TTSToneBean.TTSTone ttsTone = (TTSToneBean.TTSTone) tone;

    task.activity.stopPlayback(
        ttsTone);
  }
}
