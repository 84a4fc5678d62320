package app.listener;

import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.SplashActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The splash login check said the stored login is no longer valid: go to the login screen.
 */
public final class LoginRedirectConsumer implements Consumer<Object> {
    public final SplashActivity activity;

    public LoginRedirectConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        activity.navigateTo(LoginActivity.class);
    }
}
