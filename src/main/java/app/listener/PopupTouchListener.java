/*
 * Decides whether a touch on a popup's view is consumed.
 */
package app.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.BasePopup;

public final class PopupTouchListener implements View.OnTouchListener {
    public final BasePopup popup;

    public PopupTouchListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect bounds = new Rect();
        v.getLocalVisibleRect(bounds);
        // The touch is consumed only when the popup forbids closing on outside touch and the point
        // lies outside the view's visible rect; for example, a touch at (-5, 10) is consumed when
        // outside-touch closing is forbidden.
        return !popup.canCloseOnOutsideTouch()
                && !bounds.contains((int) event.getX(), (int) event.getY());
    }
}
