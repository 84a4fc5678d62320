/*
 * Removes one reply word from the activity's list when its delete icon is clicked, then reapplies
 * the list filter and refreshes whether saving is enabled.
 */
package app.listener;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {

    public final ReplyAdapter owner;
    public final int position;

    public DeleteClickListener(ReplyAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // position is the index captured when the row was bound. It must still be within the list,
        // or remove throws.
        owner.activity.qreply.getWords().remove(position);
        owner.activity.textAdapter.applyFilter(true);
        owner.activity.qreply.selected = true;
        owner.activity.refreshSaveEnabled();
    }

}
