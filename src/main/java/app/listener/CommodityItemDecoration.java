/*
 * Gives every item in the commodity list a bottom gap equal to the
 * record_tone_item_view_start_padding dimension, read in pixels from the activity's resources on
 * each layout pass. The left, top and right insets keep whatever the base class sets.
 */
package app.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.R;

public final class CommodityItemDecoration extends RecyclerView.ItemDecoration {

    public final NewCommodityActivity activity;

    public CommodityItemDecoration(NewCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.bottom = activity.getResources().getDimensionPixelOffset(R.dimen.record_tone_item_view_start_padding);
    }
}
