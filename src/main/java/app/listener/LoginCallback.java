/*
 * Acts on the result of a verification step. Code 1 performs the SMS login with the stored phone
 * number and code, code 0 posts an IntObjectBox event, and other codes are ignored.
 */
package app.listener;

import app.login.IntObjectBox;
import app.login.LoginImpl;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.net.bean.request.PhoneLoginRequest;
import org.greenrobot.eventbus.EventBus;
import system.SystemPropertyUtils;
import text.StringUtils;

public final class LoginCallback implements LoginImpl.ResultCallback {

    public final String phone;
    public final String code;

    public LoginCallback(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    @Override
    public final void onResult(int resultCode, Object resultData) {
        if (resultCode == 1) {
            String brand = SystemPropertyUtils.get("ro.product.brand");
            // The last request field joins the channel and the device brand with a hyphen. For
            // example, channel c and brand b give "c-b".
            String channelName = AppUtils.getChannel(DirectorApp.instance);
            LoginImpl.getInstance().smsLogin(new PhoneLoginRequest(this.phone, this.code, "2", StringUtils.join(channelName, "-", brand)));
        } else if (resultCode == 0) {
            EventBus.getDefault().post(new IntObjectBox());
        }
    }

}
