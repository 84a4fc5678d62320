package qreply;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.ui.main.popup.NewQReplyPopup;

import app.util.DensityUtils;

/**
 * Gives each option 4 dp on the left and right and 8 dp below, as SpacingItemDecoration does for
 * NewQReplyActivity's keyword list.
 */
public final class OptionItemDecoration extends RecyclerView.ItemDecoration {
    public final NewQReplyPopup popup;

    public OptionItemDecoration(NewQReplyPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.left = DensityUtils.dpToPx(this.popup.getContext(), 4.0d);
        rect.right = DensityUtils.dpToPx(this.popup.getContext(), 4.0d);
        rect.bottom = DensityUtils.dpToPx(this.popup.getContext(), 8.0d);
    }
}
