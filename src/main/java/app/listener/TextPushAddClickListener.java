/*
 * Guards adding a text push comment. At 500 comments or more a toast is shown; otherwise a
 * ReplyEvent built with 47 is posted on the default EventBus.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.NewTextPushActivity;

import app.ui.util.AppUtils;
import event.ReplyEvent;
import org.greenrobot.eventbus.EventBus;

public final class TextPushAddClickListener implements View.OnClickListener {
    public final NewTextPushActivity activity;

    public TextPushAddClickListener(NewTextPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The check uses >=, so 499 existing comments still allow one more.
        if (activity.pushData.getComments().size() >= 500) {
            AppUtils.showToast(activity, 0, activity.getString(2131624466));
        } else {
            EventBus.getDefault().post(new ReplyEvent(47));
        }
    }
}
