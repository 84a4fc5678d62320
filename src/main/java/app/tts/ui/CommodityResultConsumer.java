/*
 * Runs on the main thread with a player state reported by CommodityPopupTask. State 5 shows a
 * network error toast in the popup's context and deselects this commodity in the popup.
 */
package app.tts.ui;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.SelectCommodityPopup;

import app.director.Commodity;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.util.AppUtils;

public final class CommodityResultConsumer implements Consumer {
    public final CommodityPopupTask task;
    public final int type;
    public final Commodity item;

    public CommodityResultConsumer(CommodityPopupTask task, int type, Commodity item) {
        this.task = task;
        this.type = type;
        this.item = item;
    }

    @Override
    public final void accept(Object t) {
        CommodityPopupTask this_ = this.task;
        int type = this.type;
        Commodity item = this.item;

        Integer result = (Integer) t;
        // Every state other than 5 reaches this consumer and leaves the popup unchanged, so the
        // selection stays as it was.
        if (type == 5) {
            AppUtils.showToastResource(this_.popup.getContext(), R.string.network_error);
            int mode = SelectCommodityPopup.DEFAULT_VALUE;
            this_.popup.deselectCommodity(item);
        }
    }
}
