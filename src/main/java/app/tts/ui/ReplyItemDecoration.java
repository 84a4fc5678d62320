/*
 * Adds a bottom gap of the h_20 dimension under every item of the quick-reply popup's list, read
 * from the popup's resources.
 */
package app.tts.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.SelectQReplyPopup;

public final class ReplyItemDecoration extends RecyclerView.ItemDecoration {
    public final SelectQReplyPopup popup;

    public ReplyItemDecoration(SelectQReplyPopup popupIn) {
        this.popup = popupIn;
    }
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super sets all four offsets to zero first, so only the bottom gap is non-zero.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = this.popup.getResources().getDimensionPixelOffset(R.dimen.h_20);
    }
}
