/*
 * Pads each attachment row of the popup's list from below, reading the gap from the popup's
 * resources every time offsets are requested.
 */
package qreply;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.ui.main.popup.NewQReplyPopup;

/**
 * Adds a bottom gap (activity_half_margin) under every attachment row, as QReplyItemDecoration
 * does for NewQReplyActivity.
 */
public final class AttachmentItemDecoration extends RecyclerView.ItemDecoration {
    public final NewQReplyPopup popup;

    public AttachmentItemDecoration(NewQReplyPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The base call zeroes rect, so only the bottom edge gets a gap.
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.bottom = this.popup.getResources().getDimensionPixelOffset(2131099730);
    }
}
