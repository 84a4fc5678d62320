/*
 * Adds bottom space under each row of the reply list: the list_item_spacing dimension for every
 * row but the last, and 84 dp for the last.
 */
package app.director3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.R;

import app.util.DensityUtils;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final ReplyListFragment fragment;

    public ItemSpacingDecoration(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With 5 items, position 4 gets 84 dp and positions 0 to 3 get the dimension. The adapter
        // must be set, because getItemCount is read on it.
        int position = parent.getChildAdapterPosition(view);
        // the last item gets extra bottom space
        outRect.bottom = position != parent.getAdapter().getItemCount() - 1
                ? fragment.getResources().getDimensionPixelOffset(R.dimen.list_item_spacing)
                : DensityUtils.dpToPx(fragment.getContext(), 84.0);
    }
}
