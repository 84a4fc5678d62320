/*
 * Adds bottom spacing under each row of a RecyclerView in the reply fragment. Every row except the
 * last gets the item_text_margin dimension, and the last row gets 84 dp.
 */
package app.director3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;
import com.dramevan.voicedirector.R;

public final class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    public final NewQReplyFragment fragment;

    public SpacingItemDecoration2(NewQReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The view's adapter position is compared with the item count minus one. For example, with
        // 5 items, position 4 gets 84 dp and positions 0 to 3 get the margin.
        outRect.bottom = parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1
                ? fragment.getResources().getDimensionPixelOffset(R.dimen.item_text_margin)
                : DensityUtils.dpToPx(fragment.getContext(), 84);
    }
}
