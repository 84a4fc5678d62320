package testsupport;

import android.text.TextUtils;

import app.director.User2;
import app.listener.AppPrefs;
import app.login.LoginImpl;
import com.dramevan.voicedirector.net.bean.request.PhoneLoginRequest;
import stubs.server.StubServer;

/** Signs a phone in through the app's own SMS login against the stub server; setUser stores the user and its TTS settings. */
public final class TestUser {
    public static User2 login(StubServer server, String phone) {
        LoginImpl.getInstance().requestSmsCode(phone);
        Await.until(() -> server.lastCode(phone) != null);
        LoginImpl.getInstance().smsLogin(new PhoneLoginRequest(phone, server.lastCode(phone), "2", "test"));
        Await.until(() -> !TextUtils.isEmpty(AppPrefs.prefs.getString("douyin_tts_token", "")));
        return LoginImpl.getInstance().getUser();
    }
}
