package app.director3;

import android.view.View;

import qc.EventBus;
import app.event.EventMessage;

public final class RefreshClickListener implements View.OnClickListener {

    public final ReplyListFragment owner;

    public RefreshClickListener(ReplyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ReplyListFragment owner = this.owner;
        // The current selection is cleared before message 98 is posted, so the list is already
        // deselected when listeners react.
        owner.clearSelection(owner.selectedPosition);
        owner.adapter.getClass();
        EventBus.getDefault().f(new EventMessage(98, 98));
    }
}
