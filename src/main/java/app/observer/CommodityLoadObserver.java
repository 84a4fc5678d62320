package app.observer;

import app.listener.CommodityLoader;
import com.dramevan.voicedirector.NewCommodityActivity;

/**
 * Runs on the main thread when the commodity's voice preview has played to the end and clears the
 * current selection.
 */
public final class CommodityLoadObserver implements io.reactivex.rxjava3.functions.Consumer {

    public final CommodityLoader owner;

    public CommodityLoadObserver(CommodityLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        NewCommodityActivity activity = owner.activity;
        activity.clearSelection(activity.selectedIndex);
    }
}
