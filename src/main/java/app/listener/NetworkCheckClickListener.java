/*
 * Blocks one reply action while playback runs. If the player controller reports playback as
 * active, the click only shows a toast. Otherwise it posts ReplyEvent code 33 with the arg of the
 * event given at construction.
 */
package app.listener;

import android.content.Context;
import android.view.View;

import app.director2.SxsPlayerController;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.NewQReplyActivity;
import event.ReplyEvent;

public final class NetworkCheckClickListener implements View.OnClickListener {
    public final NewQReplyActivity activity;
    public final ReplyEvent event;

    public NetworkCheckClickListener(NewQReplyActivity newQReplyActivity, ReplyEvent replyEvent) {
        this.activity = newQReplyActivity;
        this.event = replyEvent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.activity;
        ReplyEvent replyEvent = this.event;
        int defaultFlag = NewQReplyActivity.defaultFlag;
        context.getClass();
        // The check runs on each click, so the same listener can toast on one click and post on
        // the next.
        if (SxsPlayerController.isPlaybackActive()) {
            AppUtils.showToast(context, 0, context.getString(2131624392));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ReplyEvent(33, replyEvent.arg));
        }
    }
}
