/*
 * Redraws a NewQReplyActivity's reply list whenever an item arrives; the item itself is ignored.
 */
package app.listener;

import com.dramevan.voicedirector.NewQReplyActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class ReplyRefreshConsumer implements Consumer {
    public final NewQReplyActivity activity;

    public ReplyRefreshConsumer(NewQReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object item) {
        // The adapter may not exist yet, and then nothing happens.
        if (activity.replyAdapter != null) {
            activity.replyAdapter.notifyDataSetChanged();
        }
    }
}
