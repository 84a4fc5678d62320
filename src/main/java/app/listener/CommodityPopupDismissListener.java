/*
 * Clears the host adapter's activity background dim when the popup window it is registered on is
 * dismissed.
 */
package app.listener;

import android.widget.PopupWindow;

public final class CommodityPopupDismissListener implements PopupWindow.OnDismissListener {

    public final CommodityListAdapter host;


    public CommodityPopupDismissListener(CommodityListAdapter host) {
        this.host = host;
    }


    @Override
    public final void onDismiss() {
        this.host.activity.setBackgroundDim(false);
    }
}
