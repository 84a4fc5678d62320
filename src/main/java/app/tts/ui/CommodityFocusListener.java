/*
 * Hides the soft keyboard when the watched view loses focus, using the window token of the popup's
 * edInput field; gaining focus does nothing. The null check skips the call when the input method
 * service is unavailable.
 */
package app.tts.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dramevan.voicedirector.ui.main.popup.SelectCommodityPopup;

public final class CommodityFocusListener implements View.OnFocusChangeListener {
    public final SelectCommodityPopup popup;

    public CommodityFocusListener(SelectCommodityPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        if (!focused) {
            InputMethodManager imm = (InputMethodManager) popup.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(popup.binding14.edInput.getWindowToken(), 0);
            }
        }
    }
}
