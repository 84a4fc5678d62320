package app.director3;

import android.view.View;

import qc.EventBus;
import app.event.EventMessage;

public final class ShowSettingsClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        int[] ids = ItemChooserFragment.ITEM_LABEL_IDS;
        // The click only posts message 48 on the bus. No view or fragment state is read.
        EventBus.getDefault().f(new EventMessage(48));
    }

}
