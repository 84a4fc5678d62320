/*
 * Listens to player callbacks for a commodity picked in a SelectCommodityPopup and moves each
 * callback onto the Android main thread before acting. onPlayerState passes the state to a
 * CommodityResultConsumer, and onPlayComplete passes control to a CommodityTaskCallback. Both
 * share this task's popup and item.
 */
package app.tts.ui;

import com.dramevan.voicedirector.ui.main.popup.SelectCommodityPopup;

import callbacks.CommodityTaskCallback;
import app.director.Commodity;
import io.reactivex.rxjava3.core.Observable;
import app.director2.PlayerListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class CommodityPopupTask extends PlayerListener {
    public final SelectCommodityPopup popup;
    public final Commodity item;

    public CommodityPopupTask(SelectCommodityPopup selectCommodityPopup, Commodity commodity) {
        super();
        this.popup = selectCommodityPopup;
        this.item = commodity;
    }

    @Override
    public final void onPlayerState(int state) {
        // Observable.just(1) emits a single value only so that the consumer runs on the main
        // thread, where the popup's views can be touched.
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommodityResultConsumer(this, state, this.item));
    }

    @Override
    public final void onPlayComplete() {
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommodityTaskCallback(this, this.item));
    }
}
