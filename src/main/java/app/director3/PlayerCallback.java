package app.director3;

import app.director2.PlayerListener;
import app.listener.LoopConsumer;

public final class PlayerCallback extends PlayerListener {

    public final ReplyListFragment fragment;

    public PlayerCallback(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPlayComplete() {
        // Both callbacks move their work to AndroidSchedulers.mainThread() before touching the fragment. Completion
        // goes to LoopConsumer and state changes go to ResultConsumer2.
        io.reactivex.rxjava3.core.Observable.just(1)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoopConsumer(1, this));
    }

    @Override
    public final void onPlayerState(int state) {
        io.reactivex.rxjava3.core.Observable.just(1)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer2(this, state));
    }
}
