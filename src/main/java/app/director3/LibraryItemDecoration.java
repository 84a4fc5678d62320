/*
 * Sets the bottom gap under each row of the fragment's library list, reading spacing from the
 * fragment's resources and context. Example: with 10 rows, positions 0 to 8 get list_item_spacing
 * and position 9 gets 84 dp.
 */
package app.director3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;
import com.dramevan.voicedirector.R;

public final class LibraryItemDecoration extends RecyclerView.ItemDecoration {
    public final CommodityListFragment fragment;

    public LibraryItemDecoration(CommodityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every row except the last gets list_item_spacing below it; the last row gets 84 dp.
        outRect.bottom = parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1
                ? fragment.getResources().getDimensionPixelOffset(R.dimen.list_item_spacing)
                : DensityUtils.dpToPx(fragment.getContext(), 84.0);
    }
}
