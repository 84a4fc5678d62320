/*
 * Handles a click on the input popup's action button. It closes the popup, then posts a
 * SetResultEvent on the default EventBus whose kind depends on whether the popup's edit field is
 * showing. The event code and data fixed at construction travel with the event.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;

import app.event.SetResultEvent;

public final class InputActionClickListener implements View.OnClickListener {

    public final int eventCode;

    public final Object data;

    public final InputTextPopup inputPopup;

    public InputActionClickListener(InputTextPopup inputPopup, int eventCode, Object data) {
        this.inputPopup = inputPopup;
        this.eventCode = eventCode;
        this.data = data;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InputTextPopup inputPopup = this.inputPopup;
        int eventCode = this.eventCode;
        Object data = this.data;
        int defaultInt = InputTextPopup.DEFAULT_TYPE;
        inputPopup.dismiss();
        // Visibility 0 is VISIBLE. With the edit field shown, the data rides in extra and the
        // payload stays null; otherwise the data itself is the payload.
        if(inputPopup.contentBinding.inputEdit.getVisibility() == 0) {
            SetResultEvent event = new SetResultEvent(513, eventCode, null);
            event.extra = data;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new SetResultEvent(520, eventCode, data));
        }
    }
}
