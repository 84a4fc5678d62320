package qreply;

import com.dramevan.voicedirector.ui.main.popup.NewQReplyPopup;

import event.ReplyEvent;
import org.greenrobot.eventbus.EventBus;
import ui.controls.ItemListAdapter;

/**
 * The add-attachment action of NewQReplyPopup: like NewQReplyActivity's add button, it stops the
 * attachment being previewed and posts ReplyEvent 34 (the new-voice chooser). The voices it yields
 * come back through the popup's onSetResultEvent.
 */
public final class AddItemClickListener implements ItemListAdapter.OnItemSelectListener {
    public final NewQReplyPopup popup;

    public AddItemClickListener(NewQReplyPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(int position) {
        popup.clearSelection(popup.editingIndex);
        EventBus.getDefault().post(new ReplyEvent(34));
    }
}
