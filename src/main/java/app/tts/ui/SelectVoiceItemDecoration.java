/*
 * Sets the bottom offset of every item in the SelectVoicePopup list to one dimension resource,
 * giving uniform spacing below each row.
 */
package app.tts.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.ui.main.popup.SelectVoicePopup;

/**
 * SelectVoicePopup 列表 item 底部间距设置（gap = 2131099730）
 */
public final class SelectVoiceItemDecoration extends RecyclerView.ItemDecoration {
    public final SelectVoicePopup popup;

    public SelectVoiceItemDecoration(SelectVoicePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation zeroes the rect, so left, top and right stay 0 and only bottom
        // is set.
        super.getItemOffsets(rect, view, parent, state);
        Resources res = popup.getResources();
        rect.bottom = res.getDimensionPixelOffset(2131099730);
    }
}
