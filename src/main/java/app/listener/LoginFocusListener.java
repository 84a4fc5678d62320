/*
 * Hides the soft keyboard through LoginActivity.hideKeyboard when the watched view loses focus on
 * the login screen. Gaining focus does nothing.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.LoginActivity;

public final class LoginFocusListener implements View.OnFocusChangeListener {
    public final LoginActivity activity;

    public LoginFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.hideKeyboard(view);
        }
    }
}
