/*
 * Long-press handler for a library script row that shows an Open/Delete popup for the item at that
 * position. Unlike the reply menu, both callbacks get the Commodity itself, looked up when the
 * menu opens, and the menu's callback is the window's dismiss method. The popup is 147 dp wide and
 * focusable. It opens at the recorded touch point when the row's tag holds a MotionEvent, else
 * below the row's centre.
 */
package app.director3;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.director.Commodity;
import app.util.DensityUtils;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.MenuPopup;

import java.util.ArrayList;
import java.util.List;

public final class ScriptMenuLongClick implements View.OnLongClickListener {
    public final LibraryScriptAdapter adapter;
    public final int position;

    public ScriptMenuLongClick(LibraryScriptAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        LibraryScriptAdapter adapter = this.adapter;
        int position = this.position;
        ArrayList<MenuPopup.MenuItem> ress = new ArrayList<>();
        // The item is resolved now, so later changes to the owner's list do not change which item
        // Open or Delete acts on.
        Commodity item = adapter.owner.items.get(position);
        ress.add(new MenuPopup.MenuItem(adapter.owner.getString(R.string.open), position,new ScriptMenuCallback(item)));
        ress.add(new MenuPopup.MenuItem(adapter.owner.getString(R.string.delete), position,new LibraryScriptDeleteCallback(adapter,item)));

        MenuPopup menuPopup = new MenuPopup(adapter.owner.getActivity(), ress);
        menuPopup.setBackgroundResource(R.drawable.fcard_label);
        PopupWindow popupWindow = new PopupWindow(menuPopup,
                DensityUtils.dpToPx(adapter.owner.getActivity(), 147), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setElevation(5f);
        menuPopup.setCallback(popupWindow::dismiss);
        // 有记录的触摸事件时在触摸点弹出，否则在控件下方居中弹出
        if(v.getTag()instanceof MotionEvent){
            MotionEvent event = (MotionEvent) v.getTag();
            // The tag is cleared so the recorded touch is used once; the next long press without a
            // fresh ACTION_DOWN uses the fallback position.
            v.setTag(null);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            int[] touchLocation = new int[2];
            // Touch coordinates are view-relative; adding the view's window origin puts the
            // popup's corner under the finger, so origin (0, 600) plus touch (80, 20) gives (80,
            // 620).
            v.getLocationInWindow(touchLocation);
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, touchLocation[0] + (int) event.getX(), touchLocation[1] + (int) event.getY());
        }
        else{
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Fallback position: a 1080 px wide, 160 px tall row at (0, 300) on screen puts the
            // corner at (540, 460).
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            popupWindow.showAtLocation(v,Gravity.NO_GRAVITY,location[0]+v.getWidth()/2,location[1]+v.getHeight());
        }
        // Consumes the long press, so no click follows it.
        return true;
    }
}
