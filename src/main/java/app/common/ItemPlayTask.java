package app.common;

import app.director.Commodity;
import app.director3.ItemCallbacks;

/**
 * Posted to the library list by ItemCallbacks. Kind 1: every voice of the item has played, so its
 * selection and player are cleared.
 */
public final class ItemPlayTask implements Runnable {
    public final int kind;
    public final ItemCallbacks owner;
    public final Commodity item;

    public ItemPlayTask(int kind, ItemCallbacks owner, Commodity item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            owner.host.clearSelection(item);
        }
    }
}
