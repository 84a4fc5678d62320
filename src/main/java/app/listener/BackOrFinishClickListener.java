/*
 * One click handler shared by two screens, with kind choosing the action: kind 0 runs the reply
 * screen's back handling, and any other kind finishes the live web screen.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.WebLiveActivity;

public final class BackOrFinishClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public BackOrFinishClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // The cast holds only when the activity passed with kind 0 is a NewQReplyActivity.
        if (kind == 0) {
            NewQReplyActivity replyActivity = (NewQReplyActivity) activity;
            replyActivity.onBackPressed();
            return;
        }

        Activity liveActivity = (WebLiveActivity) activity;
        liveActivity.finish();
    }
}
