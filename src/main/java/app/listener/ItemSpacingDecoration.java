/*
 * Adds a fixed gap below every item of a RecyclerView in NewQReplyActivity, including the last
 * item.
 */
package app.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.R;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final NewQReplyActivity activity;


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // super leaves the rect at zero, so only the bottom needs setting. The dimension is read
        // from resources on every layout pass.
        outRect.bottom = activity.getResources().getDimensionPixelOffset(R.dimen.space_12);
    }
}
