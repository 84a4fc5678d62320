/*
 * Forwards a click to the static InputCodePopup.requestCode for the popup it holds, so the request
 * logic stays in the popup class.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.InputCodePopup;

public final class InputCodeClickListener implements View.OnClickListener {
    public final InputCodePopup popup;

    public InputCodeClickListener(InputCodePopup inputCodePopup) {
        this.popup = inputCodePopup;
    }

    @Override
    public final void onClick(View v) {
        InputCodePopup.requestCode(this.popup);
    }
}
