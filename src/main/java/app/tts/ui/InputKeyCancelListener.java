/*
 * Handles the cancel click of an InputKeyPopup. It dismisses the popup, then posts a
 * SetResultEvent carrying the caller's code. When the input field is visible the event has code
 * 513 and no text; otherwise it has 520 and the payload.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.InputKeyPopup;

import org.greenrobot.eventbus.EventBus;
import app.event.SetResultEvent;

public final class InputKeyCancelListener implements View.OnClickListener {
    public final InputKeyPopup popup;
    public final int code;
    public final Object payload;

    /**
     * code is copied unchanged into whichever event onClick posts.
     */
    public InputKeyCancelListener(InputKeyPopup inputKeyPopup, int code) {
        this.popup = inputKeyPopup;
        this.code = code;
        this.payload = null;
    }

    @Override
    public final void onClick(View v) {
        InputKeyPopup this_ = this.popup;
        int i = this.code;
        Object payload = this.payload;
        int mode = InputKeyPopup.NONE4;

        this_.dismiss();
        // The field's visibility is read after dismiss, so the binding's views must still be
        // reachable once the popup has closed.
        if (this_.binding6.input.getVisibility() == View.VISIBLE) {
            SetResultEvent event = new SetResultEvent(513, i, (String) null);
            event.extra = payload;
            EventBus.getDefault().post(event);
        } else {
            EventBus.getDefault().post(new SetResultEvent(520, i, payload));
        }
    }
}
