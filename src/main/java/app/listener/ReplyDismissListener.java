/*
 * Removes the background dim from a NewQReplyActivity once a popup shown over it is dismissed.
 */
package app.listener;

import android.widget.PopupWindow;

import com.dramevan.voicedirector.NewQReplyActivity;

public final class ReplyDismissListener implements PopupWindow.OnDismissListener {

    public final NewQReplyActivity activity;

    public ReplyDismissListener(NewQReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.setBackgroundDim(false);
    }

}
