package app.listener;

import com.dramevan.voicedirector.NewQReplyActivity;

import ga.f_2;

public final class ReplyRefreshConsumer implements f_2 {
    public final NewQReplyActivity activity;

    public ReplyRefreshConsumer(NewQReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object item) {
        // If the adapter does not exist yet, the emitted item is ignored.
        if (activity.replyAdapter != null) {
            activity.replyAdapter.notifyDataSetChanged();
        }
    }
}
