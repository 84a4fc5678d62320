/*
 * Moves player callbacks for NewQReplyActivity onto the Android main thread, so the UI work done
 * by RefreshAction and DelayedRefreshConsumer runs there.
 */
package app.listener;

import app.director2.PlayerListener;
import app.ui.callbacks.RefreshAction;
import com.dramevan.voicedirector.NewQReplyActivity;

import lombok.AllArgsConstructor;

/**
 * Both callbacks run through Observable.just(1) with observeOn(AndroidSchedulers.mainThread()). onPlayerState passes the
 * state on, and only state 5 has an effect.
 */
@AllArgsConstructor
public final class ReplyPlayerListener extends PlayerListener {
    /**
     * The consumers reach the screen through this field via their owner reference.
     */
    public final NewQReplyActivity activity;


    @Override
    public void onPlayComplete() {
        final io.reactivex.rxjava3.core.Observable observable = io.reactivex.rxjava3.core.Observable.just(1);
        observable.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RefreshAction(this));
    }

    @Override
    public void onPlayerState(int state) {
        final io.reactivex.rxjava3.core.Observable observable = io.reactivex.rxjava3.core.Observable.just(1);
        // The state is stored in the consumer, so it is still known when the main thread later
        // runs it.
        observable.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DelayedRefreshConsumer(this, state));
    }
}
