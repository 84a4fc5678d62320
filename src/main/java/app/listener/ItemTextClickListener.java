package app.listener;

import android.view.View;

import app.director.Comment;
import events.ReplyEvent;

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
        // The text is read from the list at click time, so the captured position must still be in
        // range then.
        String text = ((Comment) voiceAdapter.activity.qreply.getItems().get(position)).text;
        qc.c_2 eventBus = qc.c_2.b();
        // Sends code 49 with both the position and the comment text.
        ReplyEvent replyEvent = new ReplyEvent(49, position);
        replyEvent.text = text;
        eventBus.f(replyEvent);
    }
}
