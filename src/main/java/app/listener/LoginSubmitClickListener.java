/*
 * Sends the login screen's SMS code request. It first checks the agreement box and the network. It
 * then disables the send button, starts a countdown task every second and asks LoginImpl for a
 * code for the typed phone number.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.LoginActivity;

import app.login.LoginImpl;
import app.ui.util.AppUtils;
import network.NetworkUtil;

import java.util.Timer;

public final class LoginSubmitClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks while the countdown is still running
        if (activity.countdownTimer == null) {
            if (!activity.binding.agreeCheckBox.isChecked()) {
                activity.showInputError();
            } else if (!NetworkUtil.isNetworkAvailable(activity)) {
                AppUtils.showToast(activity, 0, activity.getString(2131624241));
            } else {
                activity.binding.sendCodeButton.setEnabled(false);
                (activity.countdownTimer = new Timer()).schedule(new SmsCountdownTask(activity), 0L, 1000L);
                LoginImpl.getInstance().requestSmsCode(activity.binding.phoneInput.getText().toString());
            }
        }
    }
}
