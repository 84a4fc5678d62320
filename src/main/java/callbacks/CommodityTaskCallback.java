package callbacks;

import app.director.Commodity;
import app.tts.ui.CommodityPopupTask;

/**
 * Runs on the main thread when a commodity preview has played to the end and unpins it.
 */
public final class CommodityTaskCallback implements io.reactivex.rxjava3.functions.Consumer {
    public final CommodityPopupTask task;
    public final Commodity item;

    public CommodityTaskCallback(CommodityPopupTask task, Commodity item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public final void accept(Object o) {
        task.popup.deselectCommodity(item);
    }
}
