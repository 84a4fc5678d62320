/*
 * Stores a reply row's position as the adapter's selection, then broadcasts the reply on the
 * default EventBus as an EventMessage with codes 42 and 97.
 */
package app.director3;

import android.view.View;

import app.director.QReply;
import app.event.EventMessage;
import org.greenrobot.eventbus.EventBus;

public final class ItemSelectListener implements View.OnClickListener {

    public final QReply item;
    public final NewQReplyFragment.ItemAdapter holder;
    public final int position;

    public ItemSelectListener(NewQReplyFragment.ItemAdapter holder, int position, QReply item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Only the stored field changes, and this listener makes no notify call on the adapter.
        holder.selectedPosition = position;

        EventMessage message = new EventMessage(42, 97);
        message.data = item;
        EventBus.getDefault().post(message);
    }
}
