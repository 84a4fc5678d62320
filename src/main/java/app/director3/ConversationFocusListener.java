/*
 * Focus listener for a QReplyListFragment view: losing focus hides the soft keyboard through the
 * fragment's hideKeyboard, and gaining focus does nothing.
 */
package app.director3;

import android.view.View;

public final class ConversationFocusListener implements View.OnFocusChangeListener {
    public final QReplyListFragment owner;

    public ConversationFocusListener(QReplyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        QReplyListFragment fragment = owner;
        if (!focused) {
            fragment.hideKeyboard(view);
        }
    }
}
