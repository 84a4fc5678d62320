/*
 * Confirms the input popup and reports the result on the default EventBus, keyed by the request
 * code given at construction. When the edit field is hidden, the popup closes and a plain result
 * carries the stored data. When the field is shown, the typed text must be non-empty; it goes out
 * as the payload, with the stored data in extra.
 */
package app.tts.ui;

import android.content.Context;
import android.view.View;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;

import app.event.SetResultEvent;
import app.ui.util.AppUtils;

public final class InputConfirmClickListener implements View.OnClickListener {

    public final Context context;

    public final int requestCode;

    public final Object data;

    public final InputTextPopup inputPopup;

    public InputConfirmClickListener(InputTextPopup inputPopup, Context context, int requestCode, Object data) {
        this.inputPopup = inputPopup;
        this.context = context;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InputTextPopup inputPopup = this.inputPopup;
        Context context = this.context;
        int requestCode = this.requestCode;
        Object data = this.data;
        // A hidden field has no text to check, so the popup closes and reports at once.
        if(inputPopup.contentBinding.inputEdit.getVisibility() != 0) {
            inputPopup.dismiss();
            org.greenrobot.eventbus.EventBus.getDefault().post(new SetResultEvent(521, requestCode, data));
            return;
        }
        String input = inputPopup.contentBinding.inputEdit.getText().toString();
        // Empty input keeps the popup open and shows a hint toast; nothing is posted, so the user
        // can type and confirm again.
        if(input.isEmpty()) {
            AppUtils.showToast(context, 0, context.getString(R.string.str_input_text_hint));
            return;
        }
        inputPopup.dismiss();
        SetResultEvent event = new SetResultEvent(514, requestCode, input);
        event.extra = data;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
