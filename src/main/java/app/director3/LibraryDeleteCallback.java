/*
 * Handles the Delete entry of a library reply's popup menu. It removes the reply at the chosen
 * position from the parent's list and deletes it via delete3. It then refreshes the list and the
 * empty state, and logs an analytics event titled with the reply's description.
 */
package app.director3;

import com.dramevan.voicedirector.ui.main.popup.MenuPopup;

import app.director.QReply;
import app.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

public final class LibraryDeleteCallback implements MenuPopup.ItemSelectListener {
    public final QReplyAdapter adapter;

    public LibraryDeleteCallback(QReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSelected(int position) {
        // The removed reply is kept so its description can still be logged after it has left the
        // list.
        QReply reply = adapter.parent.replies.remove(position);
        reply.delete3(adapter.parent.getActivity());
        adapter.parent.adapter.applyFilter(true);
        adapter.parent.updateEmptyState(adapter.parent.replies.size() == 0);
        Map<String, String> tMap = new HashMap<>();
        tMap.put("title", reply.description);
        Analytics.onEvent("library_reply_delete", tMap);
    }
}
