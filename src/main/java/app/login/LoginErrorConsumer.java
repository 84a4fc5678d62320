package app.login;

import ga.f_2;

/**
 * Never casts or inspects its argument, so any input, including null, is accepted.
 */
public final class LoginErrorConsumer implements f_2 {
    @Override
    public void accept(Object object) {
        String baseUrl = LoginImpl.baseUrl;
    }
}
