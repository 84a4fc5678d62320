/*
 * Adds a fixed bottom gap below every item of the reply editor's RecyclerView, read from a
 * dimension resource.
 */
package app.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.NewQReplyActivity;

public final class QReplyItemDecoration extends RecyclerView.ItemDecoration {
    public final NewQReplyActivity activity;

    public QReplyItemDecoration(NewQReplyActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // super sets every offset to 0 first, so only the bottom edge gets space; the dimension is
        // read again for each item.
        rect.bottom = this.activity.getResources().getDimensionPixelOffset(2131099730);
    }
}
