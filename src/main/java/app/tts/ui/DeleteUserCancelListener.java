/*
 * Closes the DeleteUserPopup when its cancel view is clicked and posts no event, unlike kind 0 of
 * ActionClickListener, which also posts a DownloadEvent.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.DeleteUserPopup;

public final class DeleteUserCancelListener implements View.OnClickListener {
    public final DeleteUserPopup popup;

    public DeleteUserCancelListener(DeleteUserPopup deleteUserPopup) {
        this.popup = deleteUserPopup;
    }

    @Override
    public final void onClick(View v) {
        DeleteUserPopup this_ = this.popup;
        int mode = DeleteUserPopup.NONE3;
        this_.dismiss();
    }
}
