/*
 * Cancel action of the type-switch dialog. It closes the window, clears the selected voice,
 * removes every voice of the reply and then updates the save button.
 */
package app.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.dramevan.voicedirector.NewQReplyActivity;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class ReplyClearClickListener implements View.OnClickListener {
    public final NewQReplyActivity activity;
    public final PopupWindow window;


    @Override
    public void onClick(View v) {
        final NewQReplyActivity activity = this.activity;
        final int flag = NewQReplyActivity.defaultFlag;
        final PopupWindow window = this.window;

        window.dismiss();
        activity.clearSelectedVoice(activity.selectedIndex);
        // The count is taken before clearing so the adapter is told the old range. For example, 3
        // voices remove positions 0 to 2.
        int val = activity.qreply.getVoices().size();
        activity.qreply.getVoices().clear();
        activity.replyAdapter.notifyItemRangeRemoved(0, val);
        activity.refreshSaveEnabled();
    }
}
