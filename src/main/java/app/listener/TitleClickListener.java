package app.listener;

import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.VIPResultActivity;
import com.dramevan.voicedirector.WebLiveActivity;

/**
 * Kind 0 opens the live page of the reply's platform in account-sync mode; the result updates the
 * platform text. Any other kind closes VIPResultActivity.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final Object activity;
    public final int kind;

    public TitleClickListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            NewQReplyActivity replyActivity = (NewQReplyActivity) activity;
            Intent intent = new Intent(replyActivity, WebLiveActivity.class);
            intent.putExtra("LivePlatformId", replyActivity.schemePlatformId);
            intent.putExtra("isAccountSyncMode", true);
            replyActivity.settingsLauncher.launch(intent);
            return;
        }
        ((VIPResultActivity) activity).finish();
    }
}
