package qreply;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.NewQReplyPopup;

import app.director.DaoManager;

/**
 * The save button (tvAdd) of NewQReplyPopup: stores popup.replyData as ReplySubmitListener does for
 * NewQReplyActivity (update when it has an id, otherwise insert into the library with status 1),
 * then closes the popup.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final NewQReplyPopup popup;

    public SaveClickListener(NewQReplyPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.saved = true;
        popup.replyData.selected = false;
        popup.replyData.attachSession(DaoManager.getDaoSession(popup.getContext().getApplicationContext()));
        if (popup.replyData.qReplyId != null) {
            popup.replyData.update2(popup.getContext().getApplicationContext());
        } else {
            popup.replyData.status = 1;
            popup.replyData.insert3(popup.getContext().getApplicationContext());
        }
        popup.dismiss();
    }
}
