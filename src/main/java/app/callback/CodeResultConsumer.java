package app.callback;

import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.SplashActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * kind 3: the splash login check failed (neither valid nor expired), so the user signs in again.
 */
public final class CodeResultConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public CodeResultConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 3:
                ((SplashActivity) target).navigateTo(LoginActivity.class);
                break;
            default:
                break;
        }
    }
}
