/*
 * Gives each item in a NewQReplyActivity RecyclerView 4 dp of space on the left and right and 8 dp
 * below, converted to pixels with the application context. The top offset stays at the value set
 * by super.
 */
package app.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.NewQReplyActivity;

import app.util.DensityUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final NewQReplyActivity activity;

    public SpacingItemDecoration(NewQReplyActivity newQReplyActivity) {
        this.activity = newQReplyActivity;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.left = DensityUtils.dpToPx(this.activity.getApplicationContext(), 4.0d);
        rect.right = DensityUtils.dpToPx(this.activity.getApplicationContext(), 4.0d);
        rect.bottom = DensityUtils.dpToPx(this.activity.getApplicationContext(), 8.0d);
    }
}
