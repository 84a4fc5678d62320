/*
 * Spaces the horizontal VIP plan cards. The first item gets a 12 dp left inset, every later item a
 * 10 dp left inset, and the last item also gets a 12 dp right inset. Both sizes are converted to
 * pixels through DensityUtils on each pass.
 */
package app.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;
import com.dramevan.voicedirector.OpenVIPActivity;

public final class VipItemDecoration extends RecyclerView.ItemDecoration {

    public final OpenVIPActivity activity;

    public VipItemDecoration(OpenVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // getChildAdapterPosition can return NO_POSITION (-1) for a view being removed. That value
        // falls into the else branch and gets the 10 dp left inset.
        int position = recyclerView.getChildAdapterPosition(view);
        int startPadding = DensityUtils.dpToPx(activity.getApplicationContext(), 12.0);
        int endPadding = DensityUtils.dpToPx(activity.getApplicationContext(), 10.0);
        if (position == 0) {
            rect.left = startPadding;
        } else {
            // With a single item, position 0 takes only the first branch, so it gets no right
            // inset.
            if (position == recyclerView.getAdapter().getItemCount() - 1) {
                rect.right = startPadding;
            }
            rect.left = endPadding;
        }
    }
}
