/*
 * Gives each row the RecyclerView lays out a bottom offset taken from the
 * record_tone_item_view_start_padding dimension through the popup's resources; the other three
 * sides stay zero.
 */
package app.tts.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.SelectCommodityPopup;

/**
 * Gives every row of SelectCommodityPopup the same bottom gap.
 */
public final class CommodityItemDecoration extends RecyclerView.ItemDecoration {
    public final SelectCommodityPopup popup;

    public CommodityItemDecoration(SelectCommodityPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        // This is read on every call rather than cached, and getDimensionPixelOffset truncates the
        // pixel value to an int.
        rect.bottom = popup.getResources().getDimensionPixelOffset(R.dimen.record_tone_item_view_start_padding);
    }
}
