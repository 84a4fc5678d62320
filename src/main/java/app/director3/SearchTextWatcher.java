/*
 * Filters the quick-reply list on every text change. Each change runs a new ItemFilter over the
 * fragment's adapter with the current text, then notifies the adapter that its data changed. The
 * before and after callbacks do nothing.
 */
package app.director3;

import android.text.Editable;
import android.text.TextWatcher;

import ui.controls.ItemFilter;

public final class SearchTextWatcher implements TextWatcher {
    public final QReplyListFragment owner;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        final QReplyListFragment fragment = owner;
        final QReplyAdapter adapter = fragment.adapter;
        new ItemFilter(adapter).filter(charSequence);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    public SearchTextWatcher(QReplyListFragment owner) {
        this.owner = owner;
    }
}
