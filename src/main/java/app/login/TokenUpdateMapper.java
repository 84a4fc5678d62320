/*
 * Maps a login reply to the next request in an RxJava chain. When the stored user id passes the
 * check, it pulls the X-SW-Auth-Token string out of the reply data, saves it with the current
 * login time, posts LiveEvent 513 and returns the getUserInfoFreeTime Observable. Otherwise it
 * posts error 513 and returns an empty Observable, so nothing more is emitted.
 */
package app.login;

import android.content.SharedPreferences;
import android.util.Log;

import app.event.LiveEvent;
import app.json.JsonUtils;
import app.listener.AppPrefs;
import app.util.ErrorNotifier;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dramevan.voicedirector.net.bean.request.EmptyObject;
import com.dramevan.voicedirector.net.bean.response.JsonResult;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import org.greenrobot.eventbus.EventBus;

public final class TokenUpdateMapper implements Function {
    public final LoginImpl login;

    @Override
    public Object apply(Object object) {
        LoginImpl login = this.login;
        JsonResult result = (JsonResult)object;
        Object next = null;
        // A login id of zero counts as logged in; only negative ids take the error branch and
        // return an empty stream.
        if (AppPrefs.getUserId() >= 0) {
            Log.d("LoginImpl", "updateToken flat when spLoginId");
            Gson jsonParser = new Gson();
            // The reply data is stringified, parsed and read as a JsonObject. If the key is
            // missing, get returns null and getAsString throws, so apply fails instead of
            // returning.
            String accessToken = jsonParser.fromJson(JsonUtils.parse(result.getData().toString()), JsonObject.class).get("X-SW-Auth-Token").getAsString();

            SharedPreferences.Editor editor = AppPrefs.prefs.edit();
            editor.putString("sxs_access_token", accessToken).apply();
            AppPrefs.setLoginTime(System.currentTimeMillis());
            EventBus.getDefault().post(new LiveEvent(513));
            next = login.getLoginApi().getUserInfoFreeTime(new EmptyObject());
        } else {
            Log.d("LoginImpl", "updateToken flat when spLoginId -1");
            ErrorNotifier.post(513, EventBus.getDefault());
            next = Observable.empty();
        }
        return next;
    }

    public TokenUpdateMapper(LoginImpl login) {
        this.login = login;
    }
}
