/*
 * Handles a click in one of two ways chosen by kind: 0 finishes a TTSDiyActivity, and any other
 * value closes a SelectCommodityPopup and posts its items as a result event.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import app.director.Commodity;
import com.dramevan.voicedirector.TTSDiyActivity;
import com.dramevan.voicedirector.ui.main.popup.SelectCommodityPopup;
import org.greenrobot.eventbus.EventBus;
import app.event.SetResultEvent;

import java.util.ArrayList;

public final class ClickAction implements View.OnClickListener {

    public final int kind;
    public final KeyEvent.Callback target;

    public ClickAction(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TTSDiyActivity diya = (TTSDiyActivity) target;
                diya.finish();
                break;
            default:
                SelectCommodityPopup popup = (SelectCommodityPopup) target;
                popup.dismiss();
                // Each Commodity is cloned into a new list before the popup's list is cleared.
                // Because of this, the posted event keeps its entries after clear runs on the
                // original.
                ArrayList<Commodity> values = new ArrayList<Commodity>();
                for (Commodity commodity : (ArrayList<Commodity>) popup.items) {
                    values.add(commodity.clone());
                }
                EventBus.getDefault().post(new SetResultEvent(516, values));
                popup.items.clear();
        }
    }

}
