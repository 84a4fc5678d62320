/*
 * Handles two clicks selected by kind. Kind 0 builds a text-input popup for the settings screen,
 * with a title, a content text and two button labels from string resources, and shows it through
 * the activity's showPopup. Any other kind dismisses a QR code popup.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import com.dramevan.voicedirector.SettingActivity;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import com.dramevan.voicedirector.ui.main.popup.QrCodePopup;

public final class PopupClickListener2 implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a SettingActivity for kind 0 and a QrCodePopup otherwise. The constructor takes the
     * target first and the kind second.
     */
    public final KeyEvent.Callback target;

    public PopupClickListener2(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SettingActivity settingActivity = (SettingActivity) this.target;
                int defaultCode = SettingActivity.DEFAULT_CODE;
                settingActivity.getClass();
                InputTextPopup inputTextPopup = new InputTextPopup(settingActivity, settingActivity, 258, null);
                inputTextPopup.setTitle(settingActivity.getString(2131624097));
                inputTextPopup.setContent(settingActivity.getString(2131624505));
                inputTextPopup.setButtonTexts(settingActivity.getString(2131624504), settingActivity.getString(2131624508));
                settingActivity.showPopup(inputTextPopup, null);
                return;
            default:
                BasePopup qrCodePopup = (QrCodePopup) this.target;
                int defaultInt = QrCodePopup.DEFAULT_TYPE;
                qrCodePopup.dismiss();
                return;
        }
    }
}
