package app.director3;

import android.view.View;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.ui.main.popup.RemoteNoticePopup;

/**
 * Listener of the profile's remote-notice row (exportAll, shown only to a signed-in user): the
 * remote notices popup, shown by the main screen.
 */
public final class ExportAllClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        BaseActivity activity = (BaseActivity) v.getContext();
        activity.showPopup(new RemoteNoticePopup(activity, activity), null);
    }
}
