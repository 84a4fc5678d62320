/*
 * Click handler for one extra action: it reads the ListItem at its fixed position and passes the
 * adapter's current selectedIndex, not that position, to the item's listener.
 */
package ui.controls;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener{
    public final ItemListAdapter adapter;
    public final int position;

    public ItemClickListener(ItemListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v){
        adapter.items.get(position)
                .listener.onItemClick(adapter.selectedIndex);
    }
}
