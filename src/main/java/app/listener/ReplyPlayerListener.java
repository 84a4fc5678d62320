package app.listener;

import app.director2.PlayerListener;
import app.ui.callbacks.RefreshAction;
import com.dramevan.voicedirector.NewQReplyActivity;

import lombok.AllArgsConstructor;

/**
 * Both callbacks run through da.o_2.just(1) with observeOn(ca.b_2.a()). onPlayerState passes the
 * state on, and only state 5 has an effect.
 */
@AllArgsConstructor
public final class ReplyPlayerListener extends PlayerListener {
    public final NewQReplyActivity activity;


    @Override
    public void onPlayComplete() {
        final da.o_2 observable = da.o_2.just(1);
        observable.observeOn(ca.b_2.a()).subscribe(new RefreshAction(this));
    }

    @Override
    public void onPlayerState(int state) {
        final da.o_2 observable = da.o_2.just(1);
        observable.observeOn(ca.b_2.a()).subscribe(new DelayedRefreshConsumer(this, state));
    }
}
