/*
 * accept ignores its argument and only reads the static LoginImpl.baseUrl into a local.
 */
package app.login;

import io.reactivex.rxjava3.functions.Consumer;

public final class LoginErrorConsumer implements Consumer {
    @Override
    public void accept(Object object) {
        String baseUrl = LoginImpl.baseUrl;
    }
}
