/*
 * Acts as both an Rx consumer and a popup dismiss listener, with kind deciding how target is cast.
 * As a consumer, kind 0 shows a toast and posts a BarrageBatchEvent(1024), while other kinds put
 * focus back on a NewTtsDialog's text field. As a dismiss listener, target must be a PopupWindow,
 * which is then dismissed.
 */
package app.listener;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.OpenVIPActivity;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;

import app.tts.ui.NewTtsDialog;
import app.ui.util.AppUtils;
import io.reactivex.rxjava3.functions.Consumer;
import event.BarrageBatchEvent;

public final class PopupCallback implements Consumer, BasePopup.DismissListener {
    public final int kind;
    public final Object target;

    public PopupCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                OpenVIPActivity openVIPActivity = (OpenVIPActivity) this.target;
                Integer num = (Integer) obj;
                // The toast uses the application context; the activity is used only to look up the
                // string.
                AppUtils.showToast(DirectorApp.instance, 0, openVIPActivity.getString(2131624264));
                org.greenrobot.eventbus.EventBus.getDefault().post(new BarrageBatchEvent(1024));
                return;
            default:
                NewTtsDialog newTtsDialog = (NewTtsDialog) this.target;
                Integer num2 = (Integer) obj;
                // The dialog's views are touched only while the fragment is still added; otherwise
                // the call does nothing. Non-empty text puts the cursor after its last character,
                // so 12 characters gives selection 12.
                if (newTtsDialog.isAdded()) {
                    newTtsDialog.binding.inputText.setFocusable(true);
                    newTtsDialog.binding.inputText.requestFocus();
                    if (!TextUtils.isEmpty(newTtsDialog.binding.inputText.getText())) {
                        EditText editText = newTtsDialog.binding.inputText;
                        editText.setSelection(editText.getText().length());
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onDismiss() {
        ((PopupWindow) this.target).dismiss();
    }
}
