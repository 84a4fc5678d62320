/*
 * Serves two roles. As a listener-set event it calls onAudioDecoderReleased on each PlayerCommands
 * listener. As an RxJava Function it turns a login JsonResult into the next request: apply reads
 * the auth token from the result's data, stores the token and the current time in AppPrefs, and
 * returns the owner's user-info call so the stream can chain to it.
 */
package app.ui.callbacks;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.request.EmptyObject;
import com.dramevan.voicedirector.net.bean.response.JsonResult;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.listener.AppPrefs;
import app.login.LoginImpl;
import com.google.android.exoplayer2.util.ListenerSet;
import io.reactivex.rxjava3.functions.Function;
import app.json.JsonUtils;

public final class LoginAction implements ListenerSet.Event, Function {

  public LoginAction(Object o) {
    this.owner = o;

  }

  public final Object owner;

  @Override
  public final void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;

    l.onAudioDecoderReleased();

  }

  @Override
  public final Object apply(Object objectID) {
    // owner must be a LoginImpl and the argument a JsonResult, or these casts throw
    // ClassCastException.
    LoginImpl login = (LoginImpl) this.owner;
    JsonResult result = (JsonResult) objectID;
    // If the X-SW-Auth-Token key is missing, Gson's JsonObject.get returns null and the
    // getAsString call throws.
    String token = new Gson().fromJson(
        JsonUtils.parse(result.getData().toString()), JsonObject.class)
        .get("X-SW-Auth-Token").getAsString();
    Log.d("LoginImpl", "smsLogin token");
    AppPrefs.prefs.edit().putString("sxs_access_token", token).apply();
    AppPrefs.setLoginTime(System.currentTimeMillis());
    return login.getLoginApi().getUserInfoFreeTime(new EmptyObject());
  }
}
