/*
 * Spaces the try-mode list items: every item gets equal left and right insets from one dimension
 * resource and a bottom gap from another.
 */
package app.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.TryModeActivity;

public final class TryModeItemDecoration extends RecyclerView.ItemDecoration {
    public final TryModeActivity activity;

    public TryModeItemDecoration(TryModeActivity tryModeActivity) {
        this.activity = tryModeActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // super resets all four offsets to 0, so the top edge stays 0 and only the three edges set
        // below get space.
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.left = this.activity.getResources().getDimensionPixelOffset(2131100223);
        rect.right = this.activity.getResources().getDimensionPixelOffset(2131100223);
        rect.bottom = this.activity.getResources().getDimensionPixelOffset(2131099732);
    }
}
