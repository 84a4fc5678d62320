/*
 * Binds the key words of the popup's reply into chips. Each chip is inflated from item_replies and
 * only its label is set. Items are fetched from popup.replyData on every request, so the adapter
 * keeps no list of its own.
 */
package qreply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.LinearImageBinding;
import app.director.DescribedItem;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.NewQReplyPopup;
import ui.controls.FilterableListAdapter;

import java.util.List;

/**
 * Lists the options (key words) of popup.replyData, one item_replies chip each.
 */
public final class OptionListAdapter extends FilterableListAdapter<DescribedItem> {
    public final NewQReplyPopup popup;
    public final Context context;

    public OptionListAdapter(NewQReplyPopup popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public final Context provideContext() {
        return context;
    }

    @Override
    public final View createItemView(LinearLayout container, int type) {
        // attachToRoot is false, so the container is used only for layout params and the adapter
        // adds the view itself.
        return LinearImageBinding.bind(LayoutInflater.from(container.getContext()).inflate(R.layout.item_replies, container, false)).root;
    }

    @Override
    public final void bindItem(View itemView, DescribedItem item, int position) {
        // Only the label changes; the view is looked up again through bind on each call.
        LinearImageBinding.bind(itemView).label.setText(item.description);
    }

    @Override
    public final List<DescribedItem> provideItems() {
        // Returns the reply's current words list each time rather than a stored copy.
        return popup.replyData.getWords();
    }
}
