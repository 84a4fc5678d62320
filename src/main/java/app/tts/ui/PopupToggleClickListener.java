/*
 * Forwards a click to the remote-notice popup's low-battery switch by toggling it. The switch's
 * own change listener then handles the new state.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.RemoteNoticePopup;

public final class PopupToggleClickListener implements View.OnClickListener {
    public final RemoteNoticePopup popup;

    public PopupToggleClickListener(RemoteNoticePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View click) {
        popup.binding13.lowBatterySwitch.toggle();
    }
}
