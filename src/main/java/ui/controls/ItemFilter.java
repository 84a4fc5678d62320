/*
 * Filter behind FilterableListAdapter: it rebuilds the adapter's filtered list in place from
 * provideItems and hands that same list back when results are published.
 */
package ui.controls;

import android.widget.Filter;

import app.director.Describable;

import java.util.List;

public final class ItemFilter extends Filter{
    public final FilterableListAdapter adapter;

    public ItemFilter(FilterableListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {

        FilterResults    results;
        List             filteredItems;

        // The adapter's list object is cleared and refilled rather than replaced, so rows read it
        // while this runs off the main thread.
        filteredItems = adapter.getFilteredItems();
        adapter.filterText = charSequence;

        // Matching is a case-sensitive substring test on getDescription, so "ab" keeps "cab" but
        // not "AB"; null or empty text restores every item.
        if (charSequence != null && !charSequence.toString().isEmpty()) {

            String text = charSequence.toString();
            List<? extends Describable> items = adapter.provideItems();

            filteredItems.clear();
            for (int i = 0; i < items.size(); i++) {

                if (items.get(i).getDescription().contains(text)) {
                    filteredItems.add(items.get(i));
                }
            }
        }
        else {
            filteredItems.clear();
            filteredItems.addAll(adapter.provideItems());
        }

        results = new Filter.FilterResults();
        results.values = filteredItems;
        return results;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {

        adapter.filteredItems = (List) filterResults.values;
        // The adapter refreshes only when applyFilter asked for it, and clearing the flag keeps a
        // later unrequested run from refreshing.
        if (adapter.pendingNotify) {
            adapter.notifyDataSetChanged();
            adapter.pendingNotify = false;
        }
    }
}
