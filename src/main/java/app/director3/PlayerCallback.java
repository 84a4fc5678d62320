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
        // Both callbacks move their work to ca.b_2.a() before touching the fragment. Completion
        // goes to LoopConsumer and state changes go to ResultConsumer2.
        da.o_2.just(1)
                .observeOn(ca.b_2.a())
                .subscribe(new LoopConsumer(1, this));
    }

    @Override
    public final void onPlayerState(int state) {
        da.o_2.just(1)
                .observeOn(ca.b_2.a())
                .subscribe(new ResultConsumer2(this, state));
    }
}
