/*
 * Hides the soft keyboard when the reply popup's watched view loses focus, using the window token
 * of the popup's edInput. Gaining focus does nothing.
 */
package app.tts.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dramevan.voicedirector.ui.main.popup.SelectQReplyPopup;

public final class ReplyFocusChangeListener implements View.OnFocusChangeListener {
    public final SelectQReplyPopup popup;

    public ReplyFocusChangeListener(SelectQReplyPopup selectQReplyPopup) {
        this.popup = selectQReplyPopup;
    }

    @Override
    public final void onFocusChange(View view, boolean gainFocus) {
        SelectQReplyPopup this_ = this.popup;
        boolean hasFocus = gainFocus;
        int mode = SelectQReplyPopup.DEFAULT_POSITION;
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) this_.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null; in that case the keyboard is left as it is.
            if (imm != null) {
                imm.hideSoftInputFromWindow(this_.contentBinding.edInput.getWindowToken(), 0);
            }
        }
    }
}
