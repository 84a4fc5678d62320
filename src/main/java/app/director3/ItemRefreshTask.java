/*
 * Runs on the main thread after ItemCallbacks posts a player state. State 5 shows the idle toast
 * and clears the host's selection of this item, reaching the host through the owning
 * ItemCallbacks.
 */
package app.director3;

import com.dramevan.voicedirector.R;

import app.director.Commodity;
import app.ui.util.AppUtils;

public final class ItemRefreshTask implements Runnable {

    public final ItemCallbacks owner;
    public final Commodity item;
    public final int index;

    public ItemRefreshTask(ItemCallbacks owner, int index, Commodity item) {
        this.owner = owner;
        this.index = index;
        this.item = item;
    }

    @Override
    public final void run() {
        ItemCallbacks owner = this.owner;
        int i = index; Commodity item = this.item;
        if (i == 5) {
            AppUtils.showToastResource(owner.host.getActivity(), R.string.idle);
            owner.host.clearSelection(item);
        } else {
            owner.getClass();
        }
    }

}
