/*
 * Posts EventMessage(48) on the default EventBus on each click; ItemChooserFragment attaches it to
 * its title.
 */
package app.director3;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import app.event.EventMessage;

public final class ShowSettingsClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        int[] ids = ItemChooserFragment.ITEM_LABEL_IDS;
        EventBus.getDefault().post(new EventMessage(48));
    }

}
