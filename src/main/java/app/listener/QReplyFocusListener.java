/*
 * Runs when the keyword input loses focus. It hides the keyboard, splits the typed text into
 * keywords and reconciles them in place with the QReply's word list, reusing the existing
 * DescribedItem objects. It then refreshes the list and marks the reply changed and selected.
 * Finally it shows the edit box when no words remain, and the keyword list otherwise.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.dramevan.voicedirector.NewQReplyActivity;

import app.director.DescribedItem;
import app.director.QReply;

import java.util.ArrayList;

public final class QReplyFocusListener implements View.OnFocusChangeListener {
    public final NewQReplyActivity activity;

    public QReplyFocusListener(NewQReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.hideKeyboard(view);
            // Split the typed text into keywords on ASCII and full-width punctuation or new lines
            String[] parts = activity.binding.keywordInput.getText().toString().trim().split("[,;:\uff0c\u3002\u3001\uff1b\uff1a\n]+");
            // Pieces that are blank after trimming are dropped, and the kept pieces are trimmed
            // when they are written below.
            ArrayList<String> list = new ArrayList<>();
            for (String part : parts) {
                if (!TextUtils.isEmpty(part.trim())) {
                    list.add(part);
                }
            }
            int size = activity.qreply.getWords().size();
            // With as many keywords as items or more, the existing items are overwritten in order
            // and the extra keywords are appended. For example, 2 items and 3 keywords rewrite
            // items 0 and 1 and add a third.
            if (list.size() >= size) {
                for (int i = 0; i < size; i++) {
                    ((DescribedItem) activity.qreply.getWords().get(i)).description = list.get(i).trim();
                }
                for (; size < list.size(); size++) {
                    DescribedItem item = new DescribedItem();
                    item.description = list.get(size).trim();
                    activity.qreply.getWords().add(item);
                }
            } else {
                // With fewer keywords, the surplus items are removed from the front and the rest
                // are overwritten. For example, 4 items and 1 keyword remove 3 items and rewrite
                // the one left. Empty input empties the list.
                for (int i = 0; i < size - list.size(); i++) {
                    activity.qreply.getWords().remove(0);
                }
                for (int i = 0; i < list.size(); i++) {
                    ((DescribedItem) activity.qreply.getWords().get(i)).description = list.get(i).trim();
                }
            }
            activity.textAdapter.applyFilter(true);
            activity.hasChanges = true;
            activity.refreshSaveEnabled();
            QReply reply = activity.qreply;
            reply.selected = true;
            if (reply.getWords().isEmpty()) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                activity.binding.editLayout.setVisibility(0);
                activity.binding.keywordLayout.setVisibility(8);
            } else {
                activity.binding.editLayout.setVisibility(8);
                activity.binding.keywordLayout.setVisibility(0);
            }
        }
    }
}
