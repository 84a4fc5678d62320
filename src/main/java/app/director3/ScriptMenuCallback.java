package app.director3;

import org.greenrobot.eventbus.EventBus;

import app.director.Commodity;
import app.event.LiveEvent;
import com.dramevan.voicedirector.ui.main.popup.MenuPopup;

/**
 * "Open" entry of the library script menu: asks for a new name for the item (LiveEvent 23/54),
 * answered by CommodityListFragment's 514/54 handler.
 */
public final class ScriptMenuCallback implements MenuPopup.ItemSelectListener {
    public final Commodity item;

    public ScriptMenuCallback(Commodity item) {
        this.item = item;
    }

    @Override
    public final void onSelected(int position) {
        LiveEvent event = new LiveEvent(23, 54);
        event.data = item;
        EventBus.getDefault().post(event);
    }
}
