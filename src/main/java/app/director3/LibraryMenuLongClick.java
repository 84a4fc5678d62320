/*
 * Long-press handler for a library reply row. It builds an Open/Delete popup menu bound to the
 * row's position and shows it in a focusable PopupWindow 147 dp wide with wrap-content height.
 * When the row's tag holds a recorded MotionEvent, the popup opens at the finger's position;
 * otherwise it opens at the horizontal centre of the row's bottom edge.
 */
package app.director3;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.listener.PopupCallback;
import app.util.DensityUtils;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.MenuPopup;

import java.util.ArrayList;
import java.util.List;

public final class LibraryMenuLongClick implements View.OnLongClickListener {
    public final QReplyAdapter adapter;
    public final int position;

    public LibraryMenuLongClick(QReplyAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        QReplyAdapter adapter = this.adapter;
        int position = this.position;
        ArrayList<MenuPopup.MenuItem> ress = new ArrayList<>();
        // Both entries carry only the position; each callback reads the parent's replies list when
        // it is selected, not when the menu is built.
        ress.add(new MenuPopup.MenuItem(adapter.parent.getString(R.string.open), position,new LibraryOpenCallback(adapter)));
        ress.add(new MenuPopup.MenuItem(adapter.parent.getString(R.string.delete), position,new LibraryDeleteCallback(adapter)));

        MenuPopup menuPopup = new MenuPopup(adapter.parent.getActivity(), ress);
        menuPopup.setBackgroundResource(R.drawable.fcard_label);
        PopupWindow popupWindow = new PopupWindow(menuPopup,
                DensityUtils.dpToPx(adapter.parent.getActivity(), 147), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setElevation(5f);
        menuPopup.setCallback(new PopupCallback(1, popupWindow));
        // 有记录的触摸事件时在触摸点弹出，否则在控件下方居中弹出
        if(v.getTag()instanceof MotionEvent){
            MotionEvent event = (MotionEvent) v.getTag();
            // Clearing the tag makes the recorded touch single-use, so a later long press without
            // a fresh touch uses the below-row position.
            v.setTag(null);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            int[] touchLocation = new int[2];
            v.getLocationInWindow(touchLocation);
            // getX/getY are relative to the view, so adding the view's window origin gives window
            // coordinates; a view at (0, 400) touched at (120, 30) opens the popup at (120, 430).
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, touchLocation[0] + (int) event.getX(), touchLocation[1] + (int) event.getY());
        }
        else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // Places the popup's top-left corner at the middle of the row's bottom edge, in screen
            // coordinates.
            popupWindow.showAtLocation(v,Gravity.NO_GRAVITY,location[0]+v.getWidth()/2,location[1]+v.getHeight());
        }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
