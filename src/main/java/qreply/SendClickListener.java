package qreply;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.NewQReplyPopup;

/**
 * Click on NewQReplyPopup's useInput: stops the attachment being previewed, then runs the
 * listener given to setSendClickListener.
 */
public final class SendClickListener implements View.OnClickListener {
    public final NewQReplyPopup popup;
    public final View.OnClickListener listener;

    public SendClickListener(NewQReplyPopup popup, View.OnClickListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        popup.clearSelection(popup.editingIndex);
        listener.onClick(v);
    }
}
