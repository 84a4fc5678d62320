/*
 * Posts the text of the comment at one fixed row to the EventBus as ReplyEvent 49 when clicked;
 * TextPushAdapter creates one of these per bound row.
 */
package app.listener;

import android.view.View;

import event.ReplyEvent;
import org.greenrobot.eventbus.EventBus;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final TextPushAdapter adapter;
    public final int position;

    public ItemSelectClickListener(TextPushAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so it reflects whatever comment sits at this index now,
        // not at bind time.
        String content = adapter.activity.pushData.getComments().get(position).text;
        ReplyEvent event = new ReplyEvent(49, position);
        event.data = content;
        EventBus.getDefault().post(event);
    }
}
