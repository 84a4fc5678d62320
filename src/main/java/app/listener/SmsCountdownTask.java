/*
 * Counts down the resend-code button on each timer run and updates its label on the UI thread.
 * Once the count passes zero, it stops the timer, restores the send label and enables the button
 * again.
 */
package app.listener;

import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.R;

import java.util.TimerTask;

public final class SmsCountdownTask extends TimerTask {

    public final LoginActivity activity;
    public int secondsLeft;

    public SmsCountdownTask(LoginActivity activity) {
        this.activity = activity;
        secondsLeft = 60;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                // The label shows the current value and then decrements it, so runs display 60
                // down to 0. The run that displays 0 drops the value to -1, so that same run
                // cancels the timer and replaces the label.
                activity.binding.sendCodeButton.setText(activity.getString(R.string.login_retry, secondsLeft--));
                if (secondsLeft < 0) {
                    if (activity.countdownTimer != null) {
                        activity.countdownTimer.cancel();
                        activity.countdownTimer = null;
                    }
                    activity.binding.sendCodeButton.setText(R.string.login_send_sms);
                    activity.binding.sendCodeButton.setEnabled(true);
                }
            }

        });
    }

}
