/*
 * Handles a click in one of two ways, chosen by the kind given at construction. Kind 0 dismisses a
 * DeleteUserPopup and posts a DownloadEvent; any other kind toggles play mode on a
 * UIPlayController.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.DeleteUserPopup;
import com.dramevan.voicedirector.ui.main.widget.UIPlayController;

import org.greenrobot.eventbus.EventBus;
import app.event.DownloadEvent;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    /**
     * kind and obj must match. Kind 0 needs a DeleteUserPopup and any other value needs a
     * UIPlayController, or the cast in onClick throws ClassCastException.
     */
    public ActionClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                DeleteUserPopup popup = (DeleteUserPopup) this.target;
                int mode = DeleteUserPopup.NONE3;
                popup.dismiss();
                EventBus.getDefault().post(new DownloadEvent(256));
                break;
            default:
                UIPlayController.togglePlayMode((UIPlayController) this.target, v);
                break;
        }
    }
}
