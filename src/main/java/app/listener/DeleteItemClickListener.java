/*
 * Deletes one voice row from the commodity list when its delete button is clicked, then keeps the
 * activity's selection, player and list views in step. The adapter and position are captured when
 * the listener is made, and the voice is removed from the activity's commodity voice list. The
 * adapter is then told about the removed row and the rows that shifted after it. Last, the
 * commodity is marked shuffled and the activity dirty, and the save button state is refreshed.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.NewCommodityActivity;

import app.director.Voice;
import app.director2.SxsPlayerController;

public final class DeleteItemClickListener implements View.OnClickListener {
    public final CommodityListAdapter adapter;
    public final int position;

    public DeleteItemClickListener(CommodityListAdapter commodityListAdapter, int i) {
        this.adapter = commodityListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        CommodityListAdapter commodityListAdapter = this.adapter;
        int i = this.position;
        commodityListAdapter.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        NewCommodityActivity newCommodityActivity = commodityListAdapter.activity;
        long j = newCommodityActivity.startTime;
        // The debounce time is stored on the activity, so it covers clicks on every row.
        // Ignore repeated clicks within 500 ms
        if (currentTimeMillis - j >= 500) {
            newCommodityActivity.startTime = currentTimeMillis;
            // position must still be a valid index into the voice list; remove shifts every later
            // voice down by one.
            Voice voice = (Voice) newCommodityActivity.commodity.getVoices().remove(i);
            // Deleting the checked voice clears the selection and releases the active player while
            // holding the activity's monitor, then drops the holder reference.
            if (voice.checked) {
                voice.checked = false;
                synchronized (commodityListAdapter.activity) {
                    NewCommodityActivity newCommodityActivity2 = commodityListAdapter.activity;
                    newCommodityActivity2.selectedIndex = -1;
                    SxsPlayerController playerController = newCommodityActivity2.activeHolder;
                    if (playerController != null) {
                        playerController.release(true);
                    }
                    commodityListAdapter.activity.activeHolder = null;
                }
            } else {
                // Otherwise, a selection after the removed row moves up by one so it keeps
                // pointing at the same voice. Example: selectedIndex 5 with row 2 deleted becomes
                // 4; a selection at or before the row, or none (-1), stays as it is.
                int i2 = newCommodityActivity.selectedIndex;
                if (!(i2 == -1 || i2 <= i)) {
                    newCommodityActivity.selectedIndex = i2 - 1;
                }
            }
            if (commodityListAdapter.activity.selectedList.contains(voice)) {
                voice.cleanup(commodityListAdapter.activity.getApplicationContext());
            }
            commodityListAdapter.activity.adapter.applyFilter(false);
            commodityListAdapter.activity.adapter.notifyItemRemoved(i);
            NewCommodityActivity newCommodityActivity3 = commodityListAdapter.activity;
            // Rebinds every row from position to the new end of the list. Example: 10 voices,
            // delete row 3, 9 remain, so rows 3 to 8 (6 rows) are refreshed and their positions
            // are current.
            newCommodityActivity3.adapter.notifyItemRangeChanged(i, newCommodityActivity3.commodity.getVoices().size() - i);
            NewCommodityActivity newCommodityActivity4 = commodityListAdapter.activity;
            newCommodityActivity4.commodity.shuffled = true;
            newCommodityActivity4.dirty = true;
            newCommodityActivity4.updateSaveButton();
        }
    }
}
