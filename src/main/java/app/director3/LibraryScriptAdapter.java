/*
 * Supplies FilterableListAdapter with the owner fragment's items list and activity, inflates each
 * row through RelativeDetailBinding and fills it from its item. Each bind also attaches the play,
 * touch and long-press listeners, handing them this adapter, the item or the holder, and the row
 * position.
 */
package app.director3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dramevan.voicedirector.R;

import java.util.List;

import app.binding.RelativeDetailBinding;
import app.director.Commodity;
import app.director.Describable;
import app.ui.util.DateFormats;
import ui.controls.FilterableListAdapter;

/**
 * Rows of CommodityListFragment: the owner's library items, each with a preview toggle and a
 * long-press menu.
 */
public final class LibraryScriptAdapter extends FilterableListAdapter {
    public final CommodityListFragment owner;

    public LibraryScriptAdapter(CommodityListFragment owner) {
        this.owner = owner;
    }

    /**
     * The fragment's list itself is returned, not a copy, so removals from owner.items show once
     * applyFilter runs.
     */
    @Override
    public final List<Commodity> provideItems() {
        return owner.items;
    }

    @Override
    public final Context provideContext() {
        return owner.getActivity();
    }

    @Override
    public final View createItemView(LinearLayout parent, int viewType) {
        return RelativeDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent).root;
    }

    @Override
    public final void bindItem(View v, Describable mData, int position) {
        Commodity item = (Commodity) mData;
        RelativeDetailBinding holder = RelativeDetailBinding.bind(v);
        holder.caption.setText(item.description);
        holder.badge.setVisibility(item.pinned ? View.VISIBLE : View.GONE);
        // Rows are numbered from 1: position 0 shows "1".
        holder.subtitle.setText(String.valueOf(position + 1));
        // A flagged voice disables the play icon, selects the title and shows voice_failure in
        // place of the total duration.
        holder.icon.setEnabled(!item.hasFlaggedVoice());
        holder.title.setSelected(item.hasFlaggedVoice());
        if (item.hasFlaggedVoice()) {
            holder.title.setText(R.string.voice_failure);
        } else {
            holder.title.setText(DateFormats.formatDuration(item.getTotalDuration()));
        }
        // Root selection and the badge both follow pinned.
        holder.root.setSelected(item.pinned);
        holder.icon.setOnClickListener(new PlayItemClickListener(this, item, position));
        holder.root.setOnTouchListener(new TouchRecorder(holder));
        holder.root.setOnLongClickListener(new ScriptMenuLongClick(this, position));
    }
}
