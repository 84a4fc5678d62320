/*
 * Hides the soft keyboard when the watched view loses focus, using the window token of the voice
 * popup's input field.
 */
package app.tts.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dramevan.voicedirector.ui.main.popup.SelectVoicePopup;

public final class VoiceFocusChangeListener implements View.OnFocusChangeListener {

    public final SelectVoicePopup popup;

    public VoiceFocusChangeListener(SelectVoicePopup popup) {
        this.popup = popup;
    }
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        SelectVoicePopup popup = this.popup;
        int defaultInt = SelectVoicePopup.DEFAULT_POSITION;
        // Gaining focus does nothing. On loss, the input method service, when available, hides the
        // keyboard bound to edInput's window, with flags 0.
        if(!hasFocus) {
            InputMethodManager imm = (InputMethodManager) popup.getContext().getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(popup.contentBinding.edInput.getWindowToken(), 0);
            }
        }
    }
}
