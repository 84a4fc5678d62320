/*
 * Closes the playback-device popup, then sends the user to one of two pages, depending on whether
 * LoginImpl reports a signed-in user.
 */
package app.tts.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.OpenVIPActivity;
import com.dramevan.voicedirector.ui.main.popup.PlaybackDevicePopup;

import app.login.LoginImpl;

public final class PlaybackVipClickListener implements View.OnClickListener {

    public final Context context;

    public final PlaybackDevicePopup popup;

    public PlaybackVipClickListener(PlaybackDevicePopup popup, Context context) {
        this.popup = popup;
        this.context = context;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlaybackDevicePopup popup = this.popup;
        Context context = this.context;
        int defaultHeight = PlaybackDevicePopup.DEFAULT_TYPE;
        popup.dismiss();
        // With no user, the login screen opens with next set to 1 through the hosting
        // BaseActivity. The context must therefore be a BaseActivity, or the cast throws
        // ClassCastException.
        if(LoginImpl.getInstance().getUser() == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("next", 1);
            BaseActivity activity = (BaseActivity) context;
            if(activity != null) {
                activity.launchNextPage(intent);
            }
        }else {
            // A signed-in user goes straight to the VIP page with selection 0, started from the
            // context directly.
            Intent intent2 = new Intent(context, OpenVIPActivity.class);
            intent2.putExtra("selection", 0);
            context.startActivity(intent2);
        }
    }
}
