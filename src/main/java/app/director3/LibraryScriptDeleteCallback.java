package app.director3;

import app.director.Commodity;
import com.dramevan.voicedirector.ui.main.popup.MenuPopup;

/**
 * "Delete" entry of the library script menu. The item is removed from the list and deleted from
 * the database with its voices.
 */
public final class LibraryScriptDeleteCallback implements MenuPopup.ItemSelectListener {
    public final LibraryScriptAdapter adapter;
    public final Commodity item;

    public LibraryScriptDeleteCallback(LibraryScriptAdapter adapter, Commodity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onSelected(int position) {
        CommodityListFragment owner = adapter.owner;
        // A playing item is stopped before it goes away.
        owner.clearSelection(item.pinned ? item : null);
        owner.items.remove(item);
        item.delete2(owner.getActivity());
        adapter.applyFilter(true);
        owner.updateEmptyState(owner.items.size() == 0);
    }
}
