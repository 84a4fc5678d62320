/*
 * On click, reads the comment at the row's bound position from the activity's qreply list and
 * posts ReplyEvent code 49 with that position, and with the comment's text as data.
 */
package app.listener;

import android.view.View;

import app.director.Comment;
import event.ReplyEvent;

public final class ItemTextClickListener implements View.OnClickListener {
    public final VoiceAdapter adapter;
    public final int position;

    public ItemTextClickListener(VoiceAdapter voiceAdapter, int position) {
        this.adapter = voiceAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VoiceAdapter voiceAdapter = this.adapter;
        int position = this.position;
        // The text is read at click time, so it reflects changes made after the row was bound; the
        // position must still be inside the list.
        String text = ((Comment) voiceAdapter.activity.qreply.getComments().get(position)).text;
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        ReplyEvent replyEvent = new ReplyEvent(49, position);
        replyEvent.data = text;
        eventBus.post(replyEvent);
    }
}
