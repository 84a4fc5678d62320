/*
 * A click clears the owner's selection at its current selectedPosition, then posts
 * EventMessage(98, 98) on the default EventBus for other subscribers to handle.
 */
package app.director3;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import app.event.EventMessage;

public final class RefreshClickListener implements View.OnClickListener {

    public final ReplyListFragment owner;

    public RefreshClickListener(ReplyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ReplyListFragment owner = this.owner;
        owner.clearSelection(owner.selectedPosition);
        owner.adapter.getClass();
        EventBus.getDefault().post(new EventMessage(98, 98));
    }
}
