/*
 * When the adapter's popup closes, calls setBackgroundDim(false) on the activity that owns the
 * adapter, so the screen behind the popup is no longer dimmed.
 */
package app.listener;

import android.widget.PopupWindow;

import com.dramevan.voicedirector.NewQReplyAdapter;

public final class PopupDismissListener4 implements PopupWindow.OnDismissListener {

    public final NewQReplyAdapter owner;

    public PopupDismissListener4(NewQReplyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.activity.setBackgroundDim(false);
    }
}
