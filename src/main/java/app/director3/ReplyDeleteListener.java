/*
 * Deletes a reply by its list position from the fragment's scheme. It then refreshes the adapter,
 * marks the scheme active, shows the empty state once the list is empty, and logs
 * "reply_delete_click" with the reply's description as its title.
 */
package app.director3;

import android.view.View;

import app.analytics.Analytics;
import app.director.QReply;
import ui.controls.ItemListAdapter;

import java.util.HashMap;
import java.util.Map;

public final class ReplyDeleteListener implements ItemListAdapter.OnItemSelectListener {

    public final NewQReplyFragment fragment;

    public ReplyDeleteListener(NewQReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {

        // position must be a valid index into the replies list, or remove throws. The removed
        // reply is kept for the analytics title.
        QReply comment = fragment.scheme.getReplies().remove(position);

        fragment.adapter.applyFilter(true);
        fragment.scheme.active = true;

        if (fragment.scheme.getReplies().size() == 0) {
            // This branch only ever shows the empty state and never hides it.
            fragment.binding.emptyState.content.setVisibility(View.VISIBLE);
        }

        Map<String, String> params = new HashMap<>();
        params.put("title", comment.description);
        Analytics.onEvent("reply_delete_click", params);
    }
}
