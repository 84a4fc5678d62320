package app.listener;

import app.director2.PlayerListener;
import app.observer.CommodityLoadObserver;
import com.dramevan.voicedirector.NewCommodityActivity;

/**
 * Moves player callbacks onto the scheduler from ca.b_2.a() before any UI work.
 */
public final class CommodityLoader extends PlayerListener {

    public final NewCommodityActivity activity;

    public CommodityLoader(NewCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerState(int status) {
        // The emitted 1 is only a trigger. The status is captured in the consumer.
        da.o_2.just(Integer.valueOf(1))
                .observeOn(ca.b_2.a())
                .subscribe(new CommodityErrorConsumer(this, status));
    }

    @Override
    public void onPlayComplete() {
        da.o_2.just(Integer.valueOf(1))
                .observeOn(ca.b_2.a())
                .subscribe(new CommodityLoadObserver(this));
    }
}
