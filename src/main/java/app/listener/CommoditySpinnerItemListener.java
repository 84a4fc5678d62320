/*
 * Handles a pick from the commodity title popup list by marking the activity as edited, refreshing
 * its save button, closing the popup and storing the picked title as the commodity path.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dramevan.voicedirector.NewCommodityActivity;

public final class CommoditySpinnerItemListener implements AdapterView.OnItemClickListener {
    public final NewCommodityActivity activity;
    public final PopupWindow popup;

    public CommoditySpinnerItemListener(NewCommodityActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dirty = true;
        activity.updateSaveButton();
        popup.dismiss();
        // Position 0 stores an empty path instead of titleList's first entry; for example,
        // position 2 stores titleList.get(2).
        activity.commodity.path = position > 0
                ? (String) activity.titleList.get(position)
                : "";
        activity.showTitle(position);
    }
}
