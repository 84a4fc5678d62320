/*
 * Dismisses whatever BasePopup it was given, so any popup subclass can reuse it for a close
 * button.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.BasePopup;

public final class DismissPopupClickListener implements View.OnClickListener {
    public final BasePopup popup;

    public DismissPopupClickListener(BasePopup basePopup) {
        this.popup = basePopup;
    }

    @Override
    public final void onClick(View v) {
        int mode = BasePopup.NONE;
        this.popup.dismiss();
    }
}
