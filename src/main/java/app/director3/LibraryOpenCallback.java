/*
 * Handles the Open entry of a library reply's popup menu. It posts a LiveEvent built with 23 and
 * 54 on the default EventBus, carrying the reply at the selected position as its data.
 */
package app.director3;

import org.greenrobot.eventbus.EventBus;

import app.event.LiveEvent;

import com.dramevan.voicedirector.ui.main.popup.MenuPopup;

public final class LibraryOpenCallback implements MenuPopup.ItemSelectListener {
    public final QReplyAdapter adapter;

    public LibraryOpenCallback(QReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSelected(int position) {
        EventBus eventBus = EventBus.getDefault();
        LiveEvent event = new LiveEvent(23, 54);
        event.data = adapter.parent.replies.get(position);
        eventBus.post(event);
    }
}
