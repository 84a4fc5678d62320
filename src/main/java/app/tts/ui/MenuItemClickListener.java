/*
 * Handles a click on one MenuPopup row. It closes the popup, looks up the item at the stored
 * position in the owner's items list and passes that item's id to the item's own callback.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.MenuPopup;
import com.dramevan.voicedirector.ui.main.popup.MenuPopupAdapter;

/**
 * 弹出菜单项点击监听器：关闭菜单并回调对应菜单项
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final MenuPopupAdapter menu;
    public final int position;

    public MenuItemClickListener(MenuPopupAdapter menuPopupAdapter, int i) {
        menu = menuPopupAdapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // The popup is dismissed before the callback runs, so the callback works with the menu
        // already closed.
        menu.owner.dismiss();
        MenuPopup.MenuItem item = (MenuPopup.MenuItem) menu.owner.items.get(position);
        item.callback.onSelected(item.id);
    }
}
