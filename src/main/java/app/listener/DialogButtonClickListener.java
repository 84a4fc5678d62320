/*
 * A single click listener shared by several buttons. The kind given at construction decides how
 * target is cast and used, so kind and target type must match or the cast throws
 * ClassCastException.
 */
package app.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;
import com.dramevan.voicedirector.ui.main.widget.UIPlayController;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;


    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // Kind 0 expects a PopupWindow. RecordTypeCheckListener builds it this way, so its
                // sure button only closes the dialog.
                final PopupWindow window = (PopupWindow) target;
                final int id = NewQReplyActivity.defaultFlag;
                window.dismiss();
                break;
            }
            case 1: {
                final BasePopup popup = (BasePopup) target;
                final int id = BasePopup.NONE;
                popup.dismiss();
                break;
            }
            default: {
                // Any kind other than 0 or 1 treats target as a UIPlayController and passes it the
                // clicked view to toggle playback.
                UIPlayController.togglePlayback((UIPlayController) target, v);
                break;
            }
        }
    }
}
