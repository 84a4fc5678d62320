package app.pay;

import app.login.LoginImpl;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * After a paid Alipay order, reloads the user so the VIP state the server now reports is shown.
 */
public final class PaySuccessConsumer implements Consumer<Object> {
    @Override
    public void accept(Object o) {
        LoginImpl.getInstance().getUserInfo();
    }
}
