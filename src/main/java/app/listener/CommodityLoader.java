/*
 * PlayerListener for the commodity screen that moves each callback's UI work to a subscriber.
 * State changes go to CommodityErrorConsumer, which carries the status. Completion goes to
 * CommodityLoadObserver. Both subscribers reach the screen through this object's activity field.
 */
package app.listener;

import app.director2.PlayerListener;
import app.observer.CommodityLoadObserver;
import com.dramevan.voicedirector.NewCommodityActivity;

/**
 * Moves player callbacks onto the scheduler from AndroidSchedulers.mainThread() before any UI work.
 */
public final class CommodityLoader extends PlayerListener {

    public final NewCommodityActivity activity;

    public CommodityLoader(NewCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerState(int status) {
        // The emitted 1 only triggers the subscriber; the status travels inside the consumer
        // instead.
        io.reactivex.rxjava3.core.Observable.just(Integer.valueOf(1))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CommodityErrorConsumer(this, status));
    }

    @Override
    public void onPlayComplete() {
        io.reactivex.rxjava3.core.Observable.just(Integer.valueOf(1))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CommodityLoadObserver(this));
    }
}
