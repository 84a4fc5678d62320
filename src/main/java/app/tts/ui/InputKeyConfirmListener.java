/*
 * Handles the confirm click of an InputKeyPopup in one of two modes, chosen by whether its input
 * field is visible. In text mode it rejects empty input with a toast and keeps the popup open;
 * otherwise it dismisses and posts SetResultEvent 514 with the text. In the other mode it
 * dismisses and posts 521 with the payload. Both events carry the caller's code.
 */
package app.tts.ui;

import android.content.Context;
import android.view.View;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.InputKeyPopup;

import org.greenrobot.eventbus.EventBus;
import app.event.SetResultEvent;
import app.ui.util.AppUtils;

public final class InputKeyConfirmListener implements View.OnClickListener {
    public final InputKeyPopup popup;
    public final Context context;
    public final int code;
    public final Object payload;

    public InputKeyConfirmListener(InputKeyPopup inputKeyPopup, Context context, int code) {
        this.popup = inputKeyPopup;
        this.context = context;
        this.code = code;
        this.payload = null;
    }

    @Override
    public final void onClick(View v) {
        InputKeyPopup this_ = this.popup;
        Context context = this.context;
        int i = this.code;
        Object payload = this.payload;

        if (this_.binding6.input.getVisibility() == View.VISIBLE) {
            String textStr = this_.binding6.input.getText().toString();
            // An empty string returns here before dismiss, so the popup stays open for the user to
            // correct it. Text of only spaces is not empty and passes.
            if (textStr.isEmpty()) {
                AppUtils.showToast(context, 0, context.getString(R.string.input_text_empty));
                return;
            }
            this_.dismiss();
            SetResultEvent event = new SetResultEvent(514, i, textStr);
            event.extra = payload;
            EventBus.getDefault().post(event);
            return;
        }
        this_.dismiss();
        SetResultEvent event = new SetResultEvent(521, i, payload);
        EventBus.getDefault().post(event);
    }
}
