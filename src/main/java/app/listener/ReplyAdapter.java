/*
 * Lists the reply words of a NewQReplyActivity, reading them live from the activity's qreply so
 * the adapter keeps no copy. Each row shows the word's description and a delete icon. The icon
 * gets a DeleteClickListener for that row's position.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.GridLayoutBinding;
import app.binding.LinearImageBinding;
import app.director.DescribedItem;
import app.director.Describable;
import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.R;
import ui.controls.FilterableListAdapter;

import java.util.List;

public final class ReplyAdapter extends FilterableListAdapter {

    public final NewQReplyActivity activity;
    public final Context context;

    public ReplyAdapter(NewQReplyActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final Context provideContext() {
        return context;
    }

    /**
     * Type 1 inflates the add-replies layout and any other type inflates the reply row. Both are
     * inflated without attaching to the container, so the caller adds them itself.
     */
    @Override
    public final View createItemView(final LinearLayout container, int type) {
        if (type == 1) {
            GridLayoutBinding binding = GridLayoutBinding.bind(LayoutInflater.from(container.getContext()).inflate(R.layout.item_add_replies, container, false));
            return binding.root;
        }
        LinearImageBinding binding = LinearImageBinding.bind(LayoutInflater.from(container.getContext()).inflate(R.layout.item_replies, container, false));
        return binding.root;
    }

    @Override
    public final void bindItem(View itemView, Describable item, final int position) {
        DescribedItem replyItem = (DescribedItem) item;
        // bind looks up the row's child views on the already inflated item, so itemView has to
        // come from the item_replies layout.
        LinearImageBinding binding = LinearImageBinding.bind(itemView);
        binding.label.setText(replyItem.description);
        // A new listener is created on every bind, so the position it captures matches the row's
        // current index.
        binding.icon.setOnClickListener(new DeleteClickListener(this, position));
    }

    @Override
    public final List<DescribedItem> provideItems() {
        // Returns the activity's own list, so removals made by DeleteClickListener appear here
        // once applyFilter runs.
        return activity.qreply.getWords();
    }

}
