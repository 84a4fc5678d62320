/*
 * Handles a tap on a commodity row in the select-commodity popup. A pinned commodity is
 * deselected. Otherwise, under the popup's lock and only while no playback is active, the previous
 * selection is deselected and the row at the stored position is pinned and redrawn. A player then
 * starts on the voice picked by nextIndex, with a CommodityPopupTask as its callback. The new
 * player and commodity are stored on the popup, so the next tap can undo them.
 */
package app.tts.ui;

import android.net.Uri;
import android.view.View;

import app.director.Commodity;
import app.director.Voice;
import app.director2.SxsPlayerController;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.ui.main.popup.SelectCommodityPopup;

public final class CommodityClickListener implements View.OnClickListener {
    public final CommodityListAdapter holder;
    public final Commodity commodity;
    public final int position;

    public CommodityClickListener(CommodityListAdapter holder, Commodity commodity, int position) {
        this.holder = holder;
        this.commodity = commodity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SelectCommodityPopup popup = holder.popup;
        if (commodity.pinned) {
            popup.deselectCommodity(commodity);
        } else {
            // Locking on the popup makes the playback check and the player start one step for any
            // code that also synchronizes on this popup.
            synchronized (popup) {
                if (SxsPlayerController.isPlaybackActive()) {
                    AppUtils.showToastResource(popup.getContext(), 2131624391);
                } else {
                    popup.deselectCommodity(popup.selectedCommodity);
                    // The commodity is read from visibleCommodities at the bound position, not
                    // taken from the field, so position must still index that list.
                    Commodity selected = (Commodity) popup.visibleCommodities.get(position);
                    selected.pinned = true;
                    popup.adapter.notifyItemChanged(position);
                    popup.pendingTask = new SxsPlayerController(popup.getContext(),
                            Uri.parse(((Voice) selected.getVoices().get(selected.nextIndex())).getPath()),
                            new CommodityPopupTask(popup, selected));
                    popup.selectedCommodity = selected;
                }
            }
        }
    }
}
