/*
 * Filters the library adapter by the search text on every text change, then tells the list to
 * redraw. The before and after callbacks do nothing.
 */
package app.director3;

import android.text.Editable;
import android.text.TextWatcher;

import ui.controls.ItemFilter;

public final class SearchTextWatcher2 implements TextWatcher
{
	public final CommodityListFragment fragment;

	public SearchTextWatcher2(CommodityListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence t, int start, int before, int count)
	{
		final LibraryScriptAdapter adapter = fragment.adapter;
		// ItemFilter filters the adapter's items by the typed text.
		new ItemFilter(adapter).filter(t);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
	}
}
