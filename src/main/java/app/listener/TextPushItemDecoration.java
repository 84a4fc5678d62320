/*
 * Adds a fixed bottom gap below every RecyclerView item, sized from a dimension resource of the
 * text push activity.
 */
package app.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.NewTextPushActivity;

public final class TextPushItemDecoration extends RecyclerView.ItemDecoration {
    public final com.dramevan.voicedirector.NewTextPushActivity activity;

    public TextPushItemDecoration(com.dramevan.voicedirector.NewTextPushActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {
        // The base call sets outRect to zero first, so bottom is the only non-zero offset.
        super.getItemOffsets(outRect, view, parent, state);
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        outRect.bottom = activity.getResources()
                .getDimensionPixelOffset(2131099730);
    }
}
