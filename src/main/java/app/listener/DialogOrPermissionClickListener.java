/*
 * Click listener whose kind picks between two uses of the held target. Kind 0 dismisses it as a
 * Dialog; any other value treats it as an AccessibilityFragment. The field is typed as
 * View.OnCreateContextMenuListener, which both Dialog and Fragment implement, so either can be
 * passed to the constructor.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import app.director3.AccessibilityFragment;
import app.event.EventMessage;
import com.dramevan.voicedirector.SxsAccessibilityService;

public final class DialogOrPermissionClickListener implements View.OnClickListener {

    public final int kind;
    public final View.OnCreateContextMenuListener target;

    public DialogOrPermissionClickListener(View.OnCreateContextMenuListener listener, int kind) {
        this.kind = kind;
        target = listener;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                return;
            default:
                AccessibilityFragment fragment = (AccessibilityFragment) target;
                // When the accessibility service is off, event 43 is posted on the default
                // EventBus for a subscriber to handle. When it is already on, the system
                // accessibility settings open instead.
                if (!SxsAccessibilityService.isServiceEnabled(fragment.getContext())) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(43));
                } else {
                    SxsAccessibilityService.openAccessibilitySettings(fragment.getActivity());
                }
        }
    }
}
