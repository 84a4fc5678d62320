package app.login;

import android.content.SharedPreferences;
import android.util.Log;

import app.event.LiveEvent;
import app.json.JsonUtils;
import app.listener.AppPrefs;
import app.notifier.ErrorNotifier;
import b8.i_2;
import b8.q_2;
import com.dramevan.voicedirector.net.bean.request.EmptyObject;
import com.dramevan.voicedirector.net.bean.response.JsonResult;
import ga.n_2;
import qc.c_2;

public final class TokenUpdateMapper implements n_2 {
    public final LoginImpl login;

    @Override
    public Object apply(Object object) {
        LoginImpl login = this.login;
        JsonResult result = (JsonResult)object;
        Object objectEnhanced = null;
        // A login id of zero counts as logged in; only negative ids take the error branch and
        // return null.
        if (AppPrefs.getLoginId() >= 0) {
            Log.d("LoginImpl", "updateToken flat when spLoginId");
            i_2 jsonParser = new i_2();
            String accessToken = ((q_2) jsonParser.b(q_2.class, JsonUtils.parse(result.getData().toString()))).a.get("X-SW-Auth-Token").e();

            // The token is stored and event 513 posted before the follow-up request is built;
            // apply() updates memory at once and writes to disk later.
            SharedPreferences.Editor editor = AppPrefs.preferences.edit();
            editor.putString("sxs_access_token", accessToken).apply();
            AppPrefs.setTokenTime(System.currentTimeMillis());
            c_2.b().f(new LiveEvent(513));
            objectEnhanced = login.getApi().getUserInfoFreeTime(new EmptyObject());
        } else {
            Log.d("LoginImpl", "updateToken flat when spLoginId -1");
            ErrorNotifier.post(513, c_2.b());
        }
        return objectEnhanced;
    }

    public TokenUpdateMapper(LoginImpl login) {
        this.login = login;
    }
}
