package app.director3;

import android.view.View;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.ui.main.popup.CustomerWeChatPopup;

/**
 * Listener of the profile's customer-service row (exportRow): the customer service's WeChat QR,
 * shown by the main screen.
 */
public final class ExportClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        BaseActivity activity = (BaseActivity) v.getContext();
        activity.showPopup(new CustomerWeChatPopup(activity, activity), null);
    }
}
