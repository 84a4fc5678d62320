/*
 * RecyclerView decoration that gives each item left and right padding from a dimension resource of
 * the host fragment, with no bottom gap.
 */
package app.director3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final DirectorFragment host;

    public SpacingItemDecoration(final DirectorFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The superclass call resets all four offsets to zero, so top stays 0. The dimension is
        // looked up again for every item.
        outRect.left = host.getResources().getDimensionPixelOffset(2131100223);
        outRect.right = host.getResources().getDimensionPixelOffset(2131100223);
        outRect.bottom = 0;
    }
}
