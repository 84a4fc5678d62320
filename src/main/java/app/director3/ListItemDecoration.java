/*
 * Gives every row of the director list the same offsets whatever its position: margin_size_15 on
 * the left and right and margin_size_8 below. The values are read from the fragment's resources,
 * which needs the fragment to be attached.
 */
package app.director3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.R;

public final class ListItemDecoration extends RecyclerView.ItemDecoration {

    public final DirectorFragment fragment;

    public ListItemDecoration(DirectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = fragment.getResources().getDimensionPixelOffset(R.dimen.margin_size_15);
        outRect.right = fragment.getResources().getDimensionPixelOffset(R.dimen.margin_size_15);
        outRect.bottom = fragment.getResources().getDimensionPixelOffset(R.dimen.margin_size_8);
    }
}
